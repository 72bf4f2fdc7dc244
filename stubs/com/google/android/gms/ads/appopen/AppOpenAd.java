// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served here: only the members the app calls.
// load() reports "no fill". A test may hand the app its own AppOpenAd subclass; show() reports it shown.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        LoadAdError.postNoFill(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /**
     * Nothing is displayed and only the showed callback fires; the SDK also reports dismissal once
     * the user closes the ad.
     */
    public void show(Activity activity) {
        if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {}

        public void onAdFailedToLoad(LoadAdError error) {}
    }
}
