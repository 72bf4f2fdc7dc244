/*
 * Finishes the flow for an interstitial that AdManager.showInterstitial loaded on demand. On
 * dismissal or failure to show, it clears the ad references on App and Splash, closes
 * AdManager.loadingDialog, starts the pending Intent and runs the callback. Only dismissal resets
 * App.appOpenShowCount and stamps AdManager.lastAdTime, restarting the interval gate; both paths
 * re-enable App.isAppOpenAdEnabled.
 */
package app.ads

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlin.jvm.internal.Ref
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Splash

class InterstitialCallback(
    val didRun: Ref.BooleanRef,
    val activity: Activity,
    val intent: Intent?,
    val callback: (() -> Unit)?,
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {

        Splash.interstitialAd = null
        didRun.element = true
        App. appOpenShowCount = 0
        App.isAppOpenAdEnabled = true

        AdManager.lastAdTime = System.currentTimeMillis() // Update time
        App.lastAdDismissTime = System.currentTimeMillis() // Update time
        // ✅ Dismiss loading dialog
        if (!activity.isFinishing && AdManager.loadingDialog!!.isShowing) {
            AdManager.loadingDialog?.dismiss()

        }

        if (intent != null) {
            activity.startActivity(intent)
        }

        App.interstitialAd = null
        callback?.invoke()
    }

    /**
     * Leaving lastAdTime and appOpenShowCount untouched keeps the gate open, so the next
     * showInterstitial call loads a new ad straight away.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Splash.interstitialAd = null
        Log.d("Interstitial", "Ad failed to show.")
        didRun.element = true
        App.isAppOpenAdEnabled = true

        if (!activity.isFinishing && AdManager.loadingDialog!!.isShowing) {
            AdManager.loadingDialog?.dismiss()
        }

        App.lastAdDismissTime = System.currentTimeMillis()

        if (intent != null) {
            activity.startActivity(intent)
        }

        App.interstitialAd = null

        callback?.invoke()
    }

    override fun onAdShowedFullScreenContent() {
        Log.d("Interstitial", "Ad showed fullscreen content.")

    }
}
