// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served here: only the members the app calls.
// Every load in this stand-in ends with noFill(): there is no ad server.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /**
     * Helper of this stub only; the SDK's LoadAdError has no such factory.
     */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    /** Runs the load's failure report later on the main thread, as the SDK does. */
    public static void postNoFill(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
