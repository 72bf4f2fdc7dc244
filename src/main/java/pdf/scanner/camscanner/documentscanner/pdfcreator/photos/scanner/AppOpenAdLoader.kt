package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Load callback for the app open ad. Both outcomes clear isLoadingAd, and only success stores the
 * ad.
 */
class AppOpenAdLoader (val app : App.AppOpenAdManager): AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d("LOG_TAG", loadAdError.message)
        app.isLoadingAd = false
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        // Called when an app open ad has loaded.
        Log.d("LOG_TAG", "Ad was loaded.")
        app.ad = ad
        app.isLoadingAd = false
    }
}
