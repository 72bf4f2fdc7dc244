/*
 * Receives the ads SDK's initialisation callback and writes one debug log line; it ignores the
 * status, so adapter states are never inspected.
 */
package listeners

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Completion of MobileAds.initialize in App.onCreate; nothing waits on it, so it is only logged.
 */
class AdInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        Log.d("MobileAds", "Ads initialised")
    }
}
