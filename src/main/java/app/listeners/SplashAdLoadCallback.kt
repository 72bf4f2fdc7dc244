/*
 * Handles a loaded interstitial ad on the splash screen. It stores the ad in Splash.interstitialAd
 * with a SplashAdCallback attached, then opens the next screen only if the splash is resumed.
 */
package app.listeners

import android.util.Log
import androidx.lifecycle.Lifecycle
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Splash
import app.core.ExperimentTools

class SplashAdLoadCallback(private val splash: Splash) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        Log.d("Interstitial", "Ad was loaded.")
        // Passing null removes every pending callback and message on that main handler.
        ExperimentTools.getMainHandler().removeCallbacksAndMessages(null)
        Splash.interstitialAd = interstitialAd
        interstitialAd.fullScreenContentCallback = SplashAdCallback(splash)

        // Check if Splash is in foreground
        if (splash.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            Splash.openNextScreen(splash)
        }
    }
}
