/*
 * Gathers static helpers used around native ads: typed reads and writes of the "prefs"
 * SharedPreferences file, connectivity checks, loading a native ad into a shared field, and
 * binding an ad's assets to a NativeAdView. loadNativeAd fills nativeAd only when a load succeeds.
 * Each binder takes a NativeAd, fills and registers the asset views, and finishes with
 * setNativeAd. The binders differ in how they find views: one uses the generated NativeAdBinding,
 * the other looks views up by id and also registers a media view.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.databinding.NativeAdBinding
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

object NativeAdLoader {

    @JvmField var adCycle = 1
    @JvmField var nativeAdBackup: NativeAd? = null
    /**
     * Replaced by each successful loadNativeAd; a failed load leaves the previous ad in place.
     */
    @JvmField var nativeAd: NativeAd? = null

    /**
     * Picks the SharedPreferences getter from the runtime type of default, so the default fixes T:
     * getPref(ctx, "k", 0) reads an Int. Any other type, such as Float, gives null here, and the
     * default is returned.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getPref(ctx: Context, key: String?, default: T): T {
        val sharedPref: SharedPreferences = ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE)

        val r = when (default) {
            is Boolean -> {
                sharedPref.getBoolean(key, default)
            }

            is Int -> {
                sharedPref.getInt(key, default)
            }

            is Long -> {
                sharedPref.getLong(key, default)
            }

            is String -> {
                sharedPref.getString(key, default)
            }

            else -> {
                null
            }
        }


        // The elvis covers the else branch's null and getString's nullable result by falling back
        // to default.
        return (r ?: default) as T

    }

    /**
     * From API 29 the active network's capabilities decide. The result is true for Wi-Fi, Ethernet
     * or cellular transport, and false when there is no active network or no capabilities. Older
     * versions use the deprecated NetworkInfo, where a network that is still connecting also
     * counts.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Use a version-compatible approach based on the API level
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    ?: return false

            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } else {
            // Fallback for older APIs
            val activeNetwork = connectivityManager.activeNetworkInfo
            return activeNetwork?.isConnectedOrConnecting == true
        }
    }

    /**
     * Runs the same checks as isNetworkAvailable, so it returns the same result for the same
     * network state.
     */
    @JvmStatic
    fun isInternetConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Use a version-compatible approach based on the API level
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    ?: return false

            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } else {
            // Fallback for older APIs
            val activeNetwork = connectivityManager.activeNetworkInfo
            return activeNetwork?.isConnectedOrConnecting == true
        }
    }

    /**
     * Writes only Boolean, Int or String values; any other type, including Long, adds nothing to
     * the editor. apply() updates the in-memory preferences at once and writes to disk in the
     * background.
     */
    @JvmStatic
    fun savePref(ctx: Context, key: String?, value: Any) {
        val sharedPref: SharedPreferences = ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE)

        val editor = sharedPref.edit()

        when (value) {
            is Boolean -> {
                editor.putBoolean(key, value)
            }

            is Int -> {
                editor.putInt(key, value)
            }

            is String -> {
                editor.putString(key, value)
            }
        }

        editor.apply()
        Log.e("QWQWQW", "Saved")
    }


    /**
     * Starts one asynchronous native ad request for App.nativeAdUnitId and returns immediately.
     * Code reading nativeAd right after this call still sees the previous ad, or null if none has
     * loaded.
     */
    @JvmStatic
    fun loadNativeAd(activity: Activity) {
        Log.e("123123123", "nativeloader: ${App.nativeAdUnitId}")

        val adLoader = AdLoader.Builder(activity, App.nativeAdUnitId)
            .forNativeAd { ad -> nativeAd = ad }
            .withAdListener(object : AdListener() {
                // Failures are only logged, leaving nativeAd unchanged.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("5423434", loadAdError.toString())
                }

                // Each click logs an ad_clicked_main event to Firebase Analytics before the
                // default handling.
                override fun onAdClicked() {
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                    val params = Bundle().apply {
                        putString("ad_clicked_main", "clicked")
                    }
                    firebaseAnalytics.logEvent("ad_clicked_main", params)

                    super.onAdClicked()
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Registers the headline, call-to-action and icon views on the NativeAdView, then calls
     * setNativeAd last so the SDK tracks them. A missing body or call to action hides its view but
     * keeps its space (INVISIBLE), while a missing icon collapses it (GONE).
     */
    @JvmStatic
    fun bindNativeAd(
        ad: NativeAd,
        unifiedAdBinding: NativeAdBinding,
    ) {
        val adView: NativeAdView = unifiedAdBinding.root
        val headlineView: TextView = unifiedAdBinding.headline
        adView.headlineView = headlineView

        val callToActionView: Button = unifiedAdBinding.callToAction
        adView.callToActionView = callToActionView

        val imageView: ImageView = unifiedAdBinding.icon
        adView.iconView = imageView
        headlineView.text = ad.headline

        val body: String? = ad.body
        val bodyView: TextView = unifiedAdBinding.body
        if (body == null) {
            bodyView.visibility = View.INVISIBLE
        } else {
            bodyView.visibility = View.VISIBLE
            bodyView.text = ad.body
        }

        if (ad.callToAction == null) {
            callToActionView.visibility = View.INVISIBLE
        } else {
            callToActionView.visibility = View.VISIBLE
            callToActionView.text = ad.callToAction
        }

        if (ad.icon == null) {
            imageView.visibility = View.GONE
        } else {
            imageView.setImageDrawable(ad.icon?.drawable)
            imageView.visibility = View.VISIBLE
        }

        adView.setNativeAd(ad)
    }

    /**
     * Looks up asset views by id inside adView itself, so its layout must contain those ids;
     * missing assets are set to GONE. The media view is only registered here, and setNativeAd
     * fills it with the ad's media.
     */
    @JvmStatic
    fun populateNativeAdView(ad: NativeAd, adView: NativeAdView) {
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.mediaView = adView.findViewById(R.id.ad_media)

        // Populate the views. This example only shows a few; expand as needed.
        (adView.headlineView!! as TextView).text = ad.headline
        if (ad.body == null) {
            adView.bodyView!!.visibility = View.GONE
        } else {
            (adView.bodyView as TextView).text = ad.body
            (adView.bodyView as TextView).visibility = View.VISIBLE
        }

        if (ad.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                ad.icon!!.drawable
            )
            (adView.iconView as ImageView).visibility = View.VISIBLE
        }

        if (ad.callToAction == null) {
            adView.callToActionView!!.visibility = View.GONE
        } else {
            (adView.callToActionView as Button).text = ad.callToAction
            (adView.callToActionView as Button).visibility = View.VISIBLE
        }

        adView.setNativeAd(ad)
    }
}
