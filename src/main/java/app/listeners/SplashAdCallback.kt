package app.listeners

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Splash

class SplashAdCallback(private val splash: Splash) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // Clear the interstitial ad object so that you don't show the same ad used here.
        App.appOpenShowCount = 0
        Log.d("Interstitial", "Ad was dismissed.")
        Splash.interstitialAd = null
        // Both dismissal and show failure continue to the next screen, so a failed ad never leaves
        // the user on the splash.
        Splash.openNextScreen(splash)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when fullscreen content failed to show.
        // Make sure to set your reference to null so you don't show it a second time.
        Log.d("Interstitial", "Ad failed to show.")
        Splash.interstitialAd = null
        Splash.openNextScreen(splash)
    }

    override fun onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d("Interstitial", "Ad showed fullscreen content.")
    }
}
