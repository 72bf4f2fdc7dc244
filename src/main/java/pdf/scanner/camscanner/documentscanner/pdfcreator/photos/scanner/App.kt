/*
 * Sets up the app process: at start it wires Firebase Remote Config, Analytics, the Mobile Ads SDK
 * and a private preferences file, and keeps app-wide ad settings in the companion object. It
 * registers itself for activity callbacks to track the started screen in currentActivity, and for
 * process ON_START to decide whether an app open ad is shown. AppOpenAdManager holds at most one
 * loaded AppOpenAd, guarded by isLoadingAd and ad, and shows it over a full-screen loading dialog.
 * A show needs a loaded ad, no stored purchase flag, a network, enough time since the last
 * dismissal and a show count of at least three; otherwise a load may be started for a later
 * foreground.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.view.Window

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import app.ads.NativeAdLoader
import app.callbacks.CallbackDispatcher
import app.prefs.SharedPrefsHolder
import listeners.AdInitListener
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SelectLanguageActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Splash
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.WelcomeActivity

class App : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {
    companion object {
        /**
         * Set in onCreate to the SharedPrefsHolder object only after its pref is pointed at the
         * "experiment" preferences file.
         */
        lateinit var experimentSettings: SharedPrefsHolder
        @JvmField val purchases = ArrayList<Purchase>()
        @JvmField var bannerAdUnitId: String = ""
        var rewardedAdUnitId: String = ""
        @JvmField var nativeAdUnitId: String = ""
        @JvmField var interstitialAdUnitId: String = ""
        @JvmField var splashInterstitialAdId: String = ""
        @JvmField var inAppKey: String = ""
        @JvmField var isClickSubscription = false
        var testAdUnitId: String = ""


        @JvmField var isInitialized = false
        @JvmField var appOpenAdUnitId: String = ""

        /**
         * Written when an app open ad is dismissed, and compared with adIntervalMillis on each
         * return to the foreground; 0 means no dismissal yet in this process.
         */
        @JvmField var lastAdDismissTime: Long = 0L
        @JvmField var isAppOpenAdEnabled = true
        @JvmField var interstitialAd: InterstitialAd? = null
        /**
         * Read on every process ON_START, so it must have been set by onActivityStarted before the
         * first foreground event.
         */
        lateinit var currentActivity: Activity
        lateinit var appOpenAdManager: AppOpenAdManager
        lateinit var firebaseAnalytics: FirebaseAnalytics
        /**
         * Minimum gap in milliseconds between a dismissal and the next app open show, here 50
         * seconds.
         */
        @JvmField var adIntervalMillis = 50_000L
        /**
         * The foreground check blocks a show while this is below 3, and a dismissal sets it back
         * to 0.
         */
        @JvmField var appOpenShowCount = 0
        @JvmField var subscriptionProductId = "weekly_sub"

    }

    object FirebaseAnalyticsHolder {
        @JvmStatic fun getAnalytics(): FirebaseAnalytics {
            return firebaseAnalytics
        }
    }

    override fun onCreate() {
        super.onCreate()

        // remoteConfig must be set before the defaults, settings and fetch calls below use it.
        remoteConfig = FirebaseRemoteConfig.getInstance()
        registerActivityLifecycleCallbacks(this)

        MobileAds.initialize(this, AdInitListener())
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // The pref must be assigned before experimentSettings hands SharedPrefsHolder to other
        // code.
        SharedPrefsHolder.pref = getSharedPreferences("experiment", Context.MODE_PRIVATE)
        experimentSettings = SharedPrefsHolder


        appOpenAdUnitId = "YOUR_APP_OPEN_AD_UNIT_ID"
        interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID"

        // Defaults from the XML resource answer config reads until a fetch has been activated.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(60)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Fetch completion is passed to CallbackDispatcher with this app and 0.
        remoteConfig.fetchAndActivate().addOnCompleteListener(CallbackDispatcher(this, 0))

        // From here on onMoveToForeground runs when the process comes to the foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // onActivityStarted and onMoveToForeground both read appOpenAdManager, so it has to exist
        // before the first activity starts.
        appOpenAdManager = AppOpenAdManager()


    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        // Update currentActivity only if ad is NOT currently showing
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {

        Log.d("213123123", currentActivity.toString())

        val activity = currentActivity
        // On these onboarding and purchase screens an ad is only preloaded, never shown, so the
        // first real screen has one ready.
        if (activity is Splash || activity is InAppActivity || activity is WelcomeActivity ||
            activity is SelectLanguageActivity
        ) {
            appOpenAdManager.loadAd(activity)
            return
        }

        // "purchase" set to true in preferences turns off app open ads entirely; with no network
        // the ad could not be served.
        if (!NativeAdLoader.getPref(this@App, "purchase", false) && NativeAdLoader.isNetworkAvailable(this)) {
            if (isAppOpenAdEnabled) {
                // No ad is shown over the document scanning activity.
                if (currentActivity !is GmsDocumentScanningDelegateActivity) {
                    if (!NativeAdLoader.getPref(
                            currentActivity, "purchase", false
                        ) && NativeAdLoader.isNetworkAvailable(currentActivity)
                    ) {
                        val now = System.currentTimeMillis()
                        // Example: dismissal at T and foreground at T+30,000 gives 30,000 <
                        // 50,000, so nothing is shown; at T+60,000 the time test passes, but the
                        // show still needs appOpenShowCount of 3 or more.
                        if (now - lastAdDismissTime < adIntervalMillis || appOpenShowCount < 3) {
                            Log.d(
                                "AppOpenAdManager",
                                "Ad not shown. Only ${(now - lastAdDismissTime) / 1000} seconds have passed since the last dismissal."
                            )
                            return
                        }

                        appOpenAdManager.showAdIfAvailable(
                            currentActivity, object : DismissListener {
                                override fun onDismissed() {
                                    appOpenShowCount = 0
                                }
                            })
                    }
                }
            }
        }

    }

    /**
     * isLoadingAd and ad together ensure a single request at a time and a single ad held until it
     * is shown or fails.
     */
    inner class AppOpenAdManager {
        var isLoadingAd = false
        var isShowingAd = false
        var ad: AppOpenAd? = null

        fun loadAd(activity: Activity) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || ad != null) {
                return
            }

            // Purchasers never request ads.
            if (NativeAdLoader.getPref(
                    activity, "purchase", false
                )
            ) {
                return
            }

            if (!NativeAdLoader.isNetworkAvailable(activity)) {
                return
            }

            // Set before the async load so a second call during the request returns early; both
            // callbacks clear it.
            isLoadingAd = true
            val request = AdRequest.Builder().build()
            AppOpenAd.load(
                activity,
                appOpenAdUnitId,
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(appOpenAd: AppOpenAd) {
                        // Called when an app open ad has loaded.
                        ad = appOpenAd
                        isLoadingAd = false
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // Called when an app open ad has failed to load.
                        isLoadingAd = false
                    }
                })
        }

        /**
         * Shows the ad if one isn't already showing.
         *
         * @param activity the activity that shows the app open ad
         */
        fun showAdIfAvailable(activity: Activity, listener: DismissListener) {
            // Full-screen loading dialog shown behind the ad
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The later white background set in the window block replaces this transparent one.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(R.layout.ad_loading_dialog)
            dialog.window?.let {
                // Filling the whole window hides the app screen behind the ad while it opens.
                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                it.setBackgroundDrawable(ColorDrawable(Color.WHITE))
            }

            if (isShowingAd) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.")
                return
            }

            if (ad == null) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.")
                // A missing ad starts a load and ends this foreground without an ad; the next
                // foreground may show it.
                loadAd(activity)
                return
            }

            // The callback is attached before show so dismissal and failure both clear ad and
            // isShowingAd, close the dialog and start a new load.
            ad?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    ad = null
                    isShowingAd = false
                    // Only a dismissal records the time and notifies the listener; a failed show
                    // leaves lastAdDismissTime unchanged.
                    lastAdDismissTime = System.currentTimeMillis()
                    dialog.dismiss()
                    listener.onDismissed()
                    loadAd(activity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    ad = null
                    isShowingAd = false
                    dialog.dismiss()
                    loadAd(activity)
                }
            }
            // Showing a dialog on a finishing or destroyed activity would fail, so both the dialog
            // and the ad are skipped in that case, and the ad stays for a later show.
            if (ad != null && !activity.isFinishing && !activity.isDestroyed) {
                // Set before show so onActivityStarted stops replacing currentActivity while the
                // ad is on screen.
                isShowingAd = true
                dialog.show()
                ad?.show(activity)
            }
        }

    }

    /**
     * Called once an app open ad is dismissed; onMoveToForeground uses it to reset
     * appOpenShowCount.
     */
    interface DismissListener {
        fun onDismissed()
    }

    fun logTestIdCalled(context: Context) {
        // The stored count, or the in-memory value when none is stored, plus one; example: nothing
        // stored and a field of 0 gives 1, which is saved and logged.
        testIdCalledCount = NativeAdLoader.getPref(context, "TestIdCalled", testIdCalledCount) + 1
        NativeAdLoader.savePref(context, "TestIdCalled", testIdCalledCount)

        val bundle = Bundle().apply {
            putInt("TestIdCalled", testIdCalledCount)
        }

        FirebaseAnalytics.getInstance(context).logEvent("TestIdCalled", bundle)
    }


    /**
     * In-memory copy of the "TestIdCalled" count, updated with each logTestIdCalled call.
     */
    var testIdCalledCount = 0

    lateinit var remoteConfig: FirebaseRemoteConfig



}
