/*
 * Launcher screen that starts a subscription check, applies the saved locale and, for unpaid users
 * with a network, loads the native, app open and interstitial ads before handing navigation to
 * ExperimentTools.navigateFromSplash. The ads are kept in companion fields so later screens can
 * show them. ExperimentTools.nextActivityClass is the shared record of where to go once a
 * full-screen ad closes: onCreate clears it, and openNextScreen and the app open ad's close
 * handler read it. openNextScreen reads the preferences field, so it can only run after onCreate.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import app.ads.NativeAdLoader
import app.callbacks.CallbackDispatcher
import app.callbacks.SortMenuListener
import app.core.BaseActivity
import app.core.ExperimentTools
import app.listeners.AdShownAction
import app.listeners.SetLocaleCoroutine
import app.listeners.SplashAdLoadCallback2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import prefs.Preferences

/**
 * The launcher. It applies the saved language, checks the subscription through billing (the
 * "purchase" preference, SortMenuListener), reads the trial length, loads the splash interstitial
 * and goes on through ExperimentTools.navigateFromSplash with AdShownAction.
 */
class Splash : BaseActivity() {
    companion object {
        /**
         * Static so the following screens can show it; openNextScreen takes a null here, together
         * with a recorded class, to mean the splash ad is over.
         */
        @JvmField var interstitialAd: InterstitialAd? = null
        /** Loaded here, shown when the language screen is left (SplashNavigationCallback). */
        @JvmField var appOpenAd: AppOpenAd? = null

        /**
         * After the splash ad (dismissed or failed), goes to the screen recorded before it was
         * shown; otherwise (the ad has just loaded, or a delayed follow-up runs) picks the next
         * screen now.
         */
        @JvmStatic
        fun openNextScreen(splash: Splash) {
            val next = ExperimentTools.nextActivityClass
            // Both must hold: a screen was recorded before the ad, and the ad reference has been
            // cleared. Otherwise, for example while the ad is still only loaded, navigation is
            // decided again with false where onCreate passes adRequested, so this second call no
            // longer waits for an ad.
            if (next != null && interstitialAd == null) {
                splash.startActivity(Intent(splash, next))
                splash.finish()
            } else {
                ExperimentTools.navigateFromSplash(
                    splash, splash.preferences.getBoolean("isFirstRun", true), true, false,
                    AdShownAction(splash.preferences, splash)
                )
            }
        }
    }

    /** Free-trial length of the subscription in days, from its SKU details ("0": none known). */
    @JvmField var trialPeriod = "0"
    /**
     * The "PREFERENCE" file, which holds isFirstRun; language lives in "settings", and purchase
     * and ad ids in "prefs".
     */
    lateinit var preferences: SharedPreferences
    private lateinit var billingClient: BillingClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Run before setContentView, so any locale it sets is in place when the layout is
        // inflated.
        SetLocaleCoroutine(this)()
        setContentView(R.layout.activity_splash)
        preferences = getSharedPreferences("PREFERENCE", MODE_PRIVATE)
        // Cleared so that a class recorded during an earlier launch cannot send openNextScreen or
        // the app open ad's close handler to a stale screen.
        ExperimentTools.nextActivityClass = null
        checkSubscription()

        var adRequested = false
        // A recorded purchase or no network skips all three ad loads; adRequested then stays
        // false, and navigation does not wait for an ad.
        if (!NativeAdLoader.getPref(this, "purchase", false) && NativeAdLoader.isNetworkAvailable(this)) {
            NativeAdLoader.loadNativeAd(this)
            loadAppOpenAd()
            // A stored splash unit id takes precedence; an absent or empty one falls back to
            // App.interstitialAdUnitId.
            val adId = Preferences.getString(this, "ad_id_splash", "").ifEmpty { App.interstitialAdUnitId }
            InterstitialAd.load(this, adId, AdRequest.Builder().build(), SplashAdLoadCallback2(this))
            adRequested = true
        }
        // While the splash ad may still come, navigation waits for it (or for the delayed follow-up).
        ExperimentTools.navigateFromSplash(
            this, preferences.getBoolean("isFirstRun", true), true, adRequested, AdShownAction(preferences, this)
        )
    }

    private fun checkSubscription() {
        // The purchases-updated listener ignores its calls, because this client only queries and
        // never buys; enablePendingPurchases must be called before build or the billing library
        // refuses to build.
        billingClient = BillingClient.newBuilder(this).setListener { _, _ -> }.enablePendingPurchases().build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // On any setup result other than OK nothing is queried, so trialPeriod stays "0"
                // and the stored purchase flag is not refreshed.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
                val params = SkuDetailsParams.newBuilder()
                    .setSkusList(listOf(App.subscriptionProductId))
                    .setType(BillingClient.SkuType.SUBS)
                    .build()
                // Two independent asynchronous queries, one for the subscription's SKU details and
                // one for the owned subscriptions; their callbacks may arrive in either order and
                // after navigation has started.
                billingClient.querySkuDetailsAsync(params, CallbackDispatcher(this@Splash, 0))
                billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, SortMenuListener(this@Splash, 0))
            }

            // A dropped connection is not retried, so the queries are not repeated during this
            // activity's life.
            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun loadAppOpenAd() {
        // Reached only from onCreate's unpaid, online branch, and loaded in portrait orientation.
        AppOpenAd.load(this, App.appOpenAdUnitId, AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    // Only stored here; the ad is shown elsewhere, and this callback handles its
                    // closing.
                    appOpenAd = ad
                    // Whoever shows it has recorded ExperimentTools.nextActivityClass; go there after it.
                    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() = leave()
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) = leave()
                        // Runs on both dismissal and failure to show, so a broken ad never strands
                        // the user. It clears the static so the same ad is not shown twice, opens
                        // the recorded class if there is one, and finishes App.currentActivity,
                        // which is the screen in front when the ad closes and is not necessarily
                        // this splash.
                        private fun leave() {
                            appOpenAd = null
                            val activity = App.currentActivity
                            ExperimentTools.nextActivityClass?.let { activity.startActivity(Intent(activity, it)) }
                            activity.finish()
                        }
                    }
                }
            })
    }

    override fun onDestroy() {
        // billingClient is set in every onCreate, so the lateinit is initialized whenever
        // onDestroy follows a created activity.
        billingClient.endConnection()
        super.onDestroy()
    }
}
