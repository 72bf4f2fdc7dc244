/*
 * Decides whether to show a full-screen interstitial ad before moving on, and each path that ends
 * the flow starts the optional Intent and runs the optional callback. showInterstitial first
 * adopts an ad that Splash holds, then gates on the time since lastAdTime and on
 * App.appOpenShowCount. An ad already held is shown at once with an inline
 * FullScreenContentCallback. Otherwise a blocking loading dialog is shown while a new ad loads,
 * and a loaded ad gets an InterstitialCallback. The companion's lastAdTime and loadingDialog are
 * shared with InterstitialCallback, and both sides write the ad and counter fields on App and
 * Splash.
 */
package app.ads

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.ViewGroup
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.jvm.internal.Ref
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Splash

class AdManager {

    companion object InterstitialHelper {

        /**
         * Starts at 0, so the first interval check passes. Either callback sets it when an ad is
         * dismissed, so the gap is measured from the close, not from the open.
         */
        @JvmField var lastAdTime: Long = 0  // Stores last ad display time
        @JvmField var loadingDialog: ProgressDialog? = null
        val adRequest: AdRequest = AdRequest.Builder().build()

        @JvmStatic
        fun showInterstitial(
            ctx: Activity,
            intent: Intent?,
            callback: (() -> Unit)?,
        ) {
            // ✅ If splash ad exists but interstitialAd is null, set it
            if (Splash.interstitialAd != null && App.interstitialAd == null) {
                // Adopting the splash ad lets the branch below show it rather than load another.
                App.interstitialAd = Splash.interstitialAd
            }

            // Ensure the interval between ads is respected
            val shouldShowAd =
                System.currentTimeMillis() - lastAdTime >= App.adIntervalMillis && App.appOpenShowCount >= 3

            // Mutable flag shared with the callbacks, including InterstitialCallback; each path
            // that ends the flow sets it to true.
            val didRun = Ref.BooleanRef()

            // Check interstitial
            if (shouldShowAd ) {

                val loadCallback = object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        Log.d("Interstitial", "Ad was loaded.")
                        App.interstitialAd = interstitialAd
                        interstitialAd.show(ctx)
                        App.isAppOpenAdEnabled = false
                        // InterstitialCallback takes over from here: it restores
                        // isAppOpenAdEnabled, closes loadingDialog (which stays up behind the ad)
                        // and navigates.
                        App.interstitialAd?.setFullScreenContentCallback(
                            InterstitialCallback(
                                didRun,
                                ctx,
                                intent,
                                callback
                            )
                        )
                    }

                    // Ends the flow without an ad. Resetting appOpenShowCount to 0 means three
                    // more skipped calls are needed before the next attempt, while lastAdTime
                    // stays unchanged.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d("Interstitial", adError.message)
                        didRun.element = true
                        App.interstitialAd = null
                        App.appOpenShowCount = 0
                        App.lastAdDismissTime = System.currentTimeMillis()
                        if (!ctx.isFinishing && loadingDialog!!.isShowing) {
                            loadingDialog?.dismiss()
                        }

                        if (intent != null) {
                            ctx.startActivity(intent)
                        }
                        callback?.invoke()
                    }
                }

                // An ad already held in App.interstitialAd is shown directly with this inline
                // callback, and no loading dialog is created on this path.
                if (App.interstitialAd != null) {
                    App.interstitialAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            Splash.interstitialAd = null
                            didRun.element = true
                            App.appOpenShowCount = 0
                            App.isAppOpenAdEnabled = true

                            lastAdTime = System.currentTimeMillis() // Update time
                            App.lastAdDismissTime = System.currentTimeMillis() // Update time
                            // ✅ Dismiss loading dialog
                            if (!ctx.isFinishing && loadingDialog?.isShowing == true) {
                                loadingDialog?.dismiss()
                            }
                            if (intent != null) {
                                ctx.startActivity(intent)
                            }

                            // Clearing the held ad sends the next qualifying call through the load
                            // path.
                            App.interstitialAd = null
                            callback?.invoke()


                        }

                        // Unlike dismissal, this path leaves appOpenShowCount and lastAdTime
                        // unchanged. The gate therefore stays open, and the next call goes
                        // straight to loading a new ad.
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Splash.interstitialAd = null
                            App.interstitialAd = null
                            Log.d("Interstitial", "Ad failed to show.")
                            didRun.element = true
                            if (!ctx.isFinishing && loadingDialog?.isShowing == true) {
                                loadingDialog?.dismiss()
                            }
                            App.lastAdDismissTime = System.currentTimeMillis()
                            if (intent != null) {
                                ctx.startActivity(intent)
                            }
                            callback?.invoke()

                        }

                        override fun onAdShowedFullScreenContent() {
                            Log.d("Interstitial", "Ad showed fullscreen content.")
                        }
                    })
                    App.interstitialAd!!.show(ctx)
                } else {
                    // The user waits on this full-screen, non-cancellable overlay until a load or
                    // ad callback closes it.
                    val progressDialog = ProgressDialog(ctx)
                    progressDialog.show() // Must be called before accessing its content
                    progressDialog.setContentView(R.layout.ad_loading_dialog)
                    progressDialog.setCancelable(false) // Disable outside tap to cancel

                    // Optionally customize size or background
                    progressDialog.window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // Stored so onAdFailedToLoad and InterstitialCallback can dismiss it.
                    loadingDialog = progressDialog

                    InterstitialAd.load(
                        ctx,
                        App.interstitialAdUnitId,
                        adRequest,
                        loadCallback

                    )
                }
            } else {
                // Reached when less than App.adIntervalMillis has passed or appOpenShowCount is
                // below 3. For example, with a count of 2 this call only navigates and raises it
                // to 3, so the next call can show an ad once the interval has passed.
                if (intent != null) {
                    ctx.startActivity(intent)
                }
                App.appOpenShowCount++
                callback?.invoke()
            }
        }
    }
}
