/*
 * Handles a loaded splash interstitial. It cancels pending main-handler work, stores the ad where
 * AdShownAction reads it, logs an analytics event and attaches SplashAdCallback2. It moves on only
 * if the splash is in front.
 */
package app.listeners

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.core.ExperimentTools
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Splash

class SplashAdLoadCallback2(splash: Splash) : InterstitialAdLoadCallback() {
      val splash: Splash

    init {
        this.splash = splash
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // Passing null removes every pending callback and message on that handler, not just one.
        ExperimentTools.getMainHandler().removeCallbacksAndMessages(null)
        Log.d("Interstitial", "Ad was loaded.")
        Splash.interstitialAd = interstitialAd
        val analyticsParams = Bundle()
        analyticsParams.putString("SplashFirst", "SplashFirst")
        App.FirebaseAnalyticsHolder.getAnalytics()
            .logEvent("SplashFirst", analyticsParams)
        val loadedAd = Splash.interstitialAd
        if (loadedAd != null) {
            loadedAd.fullScreenContentCallback = SplashAdCallback2(splash)
        }

        // If the splash is paused or stopped, no navigation happens here, and the stored ad stays
        // in place.
        if (splash.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            Splash.openNextScreen(splash)
        }
    }
}
