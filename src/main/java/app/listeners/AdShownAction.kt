/*
 * Decides what follows the splash screen. Given whether to show an ad and the next activity class,
 * it either shows the loaded interstitial or starts that activity and finishes the splash. A trip
 * to InAppActivity after the first run also raises a stored counter.
 */
package app.listeners

import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import app.core.ExperimentTools
import app.prefs.SharedPrefsHolder
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Splash

class AdShownAction(
    private val preferences: SharedPreferences,
    private val splash: Splash
) : (Boolean, Class<*>) -> Unit {
    override fun invoke(showAd: Boolean, classAfterAD: Class<*>) {
        Log.i("ExperimentTools", "classAfterAdFromSplash => : showAd = $showAd")
        if (classAfterAD == InAppActivity::class.java) {
            // A missing isFirstRun key reads as true, so nothing is counted until the key is
            // stored as false.
            if (!preferences.getBoolean("isFirstRun", true)) {
                val appCount = ExperimentTools.getInAppShownCount()
                // fails if the experiment preferences were never initialised
                App.experimentSettings
                val editor1 = SharedPrefsHolder.pref.edit()
                editor1.putLong("inAppShown", appCount + 1).apply()
            }
        }
        if (showAd) {
            ExperimentTools.nextActivityClass = classAfterAD
            val mInterstitialAd = Splash.interstitialAd
            // With an ad loaded, nothing is started here and the saved class waits for the step
            // after the ad. With none loaded, the activity starts at once.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(splash)
                return
            }
            splash.startActivity(Intent(splash, classAfterAD))
            splash.finish()
            return
        }
        splash.startActivity(Intent(splash, classAfterAD))
        splash.finish()
    }
}
