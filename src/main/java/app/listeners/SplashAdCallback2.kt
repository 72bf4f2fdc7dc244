/*
 * Follows the splash interstitial once it is shown. On dismissal or on failure to show, it drops
 * the static ad reference and opens the next screen, so either outcome moves on.
 */
package app.listeners

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Splash

class SplashAdCallback2(splash: Splash) : FullScreenContentCallback() {
      val splash: Splash

    init {
        this.splash = splash
    }

    override fun onAdDismissedFullScreenContent() {
        // Only a dismissal, not a failure, resets App.appOpenShowCount to 0.
        App.appOpenShowCount = 0
        Log.d("Interstitial", "Ad was dismissed.interstitial_id_splash_first")
        // Clearing the reference stops AdShownAction from showing this used ad again, since it
        // shows whatever Splash.interstitialAd holds.
        Splash.interstitialAd = null
        Splash.openNextScreen(splash)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.d("Interstitial", "Ad failed to show.interstitial_id_splash_first")
        Splash.interstitialAd = null
        Splash.openNextScreen(splash)
    }

       override fun onAdShowedFullScreenContent() {
           Log.d("Interstitial", "Ad showed fullscreen content.interstitial_id_splash_first")
    }
}
