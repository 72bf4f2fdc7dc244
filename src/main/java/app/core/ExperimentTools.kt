/*
 * Picks the screen that follows the splash from remotely set experiment values. navigateFromSplash
 * combines the sequencer variant, the stored in-app shown count and the consent and ad flags. It
 * then either hands a target activity class to the caller's navigator and queues a NavigateDelayed
 * task after 7000 ms, or only queues one after 3000 ms. Every post goes through one main-looper
 * Handler.
 */
package app.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.prefs.SharedPrefsHolder
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SelectLanguageActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.WelcomeActivity

object ExperimentTools {

    /**
     * Selects the branch in navigateFromSplash; only "ZERO", "ONE" and "TWO" match, and any other
     * value leaves the method posting and navigating nothing.
     */
    @JvmField var sequencer = "ONE"
    /**
     * Compared via toLong() against the in-app shown count, so it must hold a whole number or
     * navigateFromSplash throws NumberFormatException.
     */
    @JvmField var sequencerCount = "2"
    var firstRunFlag = true
    @JvmField var nextActivityClass: Class<*>? = null
    /** Remote config "bClose": the in-app screen's close control sits on the right. */
    @JvmField var isInAppCloseRight = false
    /**
     * Bound to the main looper, so tasks posted from navigateFromSplash run on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun getMainHandler() : Handler  = mainHandler

    @JvmStatic fun getInAppShownCount() : Long {
        // fails early when the experiment preferences are not set up yet
        App.experimentSettings
        val pref = SharedPrefsHolder.pref
        // Yields 0 until "inAppShown" has been written.
        return pref.getLong("inAppShown", 0)
    }


    fun navigateFromSplash(context: Context, isFirstTime : Boolean, isUmpResultReady: Boolean, isAdAvailable: Boolean, navigator: (Boolean, Class<*>) -> Unit) {
        // These copies only feed the log line; the branching below reads sequencer and
        // sequencerCount again.
        val tempSequencer = sequencer
        val tempSequencerCount = sequencerCount
        val tempInAppShownCount = getInAppShownCount()
        Log.i("ExperimentTools", "navigateFromSplashToOnwards: experimental Value at request time are \n sequencer = $tempSequencer" +
                " \n sequencerCount = $tempSequencerCount \n inAppShowTimeCounter = $tempInAppShownCount")
        // A BaseActivity splash will now finish itself when it next starts any screen other than
        // the ad activity, leaving it out of the back stack.
        if(context is BaseActivity) {
            context.finishOnNextStart = true
        }

        when(sequencer) {
            "ZERO" -> {

                // The navigator is called here only when the consent result is ready and no ad is
                // available; otherwise just the 3000 ms task is posted.
                if(isUmpResultReady && !isAdAvailable) {
                    if(isFirstTime) {
                        //Language screen
                        FirebaseEventHelper.logEvent(context, "Language_screen(1st_Open)")
                        navigator(true, SelectLanguageActivity::class.java)
                    } else {
                        // Example: not first run, count 1, sequencerCount "2" gives 1 < 2 and
                        // picks InAppActivity; at count 2 WelcomeActivity is picked.
                        if(getInAppShownCount() < sequencerCount.toLong()) {
                            //In App screen
                            FirebaseEventHelper.logEvent(context, "In_App_screen_First(1st_Open)")
                            navigator(true, InAppActivity::class.java)
                        } else {
                            navigator(true, WelcomeActivity::class.java)
                        }

                    }
                    // Posted after the navigator call too; each branch passes its own code, 0 to
                    // 6.
                    getMainHandler().postDelayed(NavigateDelayed(context, isFirstTime, 2), 7000)
                } else {
                    //normal follow up
                    getMainHandler().postDelayed(NavigateDelayed(context, isFirstTime, 0), 3000)
                }
            }

            "ONE" -> {
                if(isUmpResultReady && !isAdAvailable) {
                    // Unlike "ZERO", the in-app limit is checked before first-run status, so a
                    // first-time user under the limit gets InAppActivity.
                    if(getInAppShownCount() < sequencerCount.toLong()) {
                        //In App screen
                        if(getInAppShownCount() < sequencerCount.toLong()) {
                            FirebaseEventHelper.logEvent(context, "In_App_screen_First(1st_Open)")
                            navigator(false, InAppActivity::class.java)
                        }
                        else if(isFirstTime) {
                            FirebaseEventHelper.logEvent(context, "Language_screen(1st_Open)")
                            navigator(false, SelectLanguageActivity::class.java)
                        } else {
                            navigator(false, WelcomeActivity::class.java)
                        }

                        getMainHandler().postDelayed(NavigateDelayed(context, isFirstTime, 3), 7000)
                    } else {
                        //Language screen
                        if(isFirstTime) {
                            FirebaseEventHelper.logEvent(context, "Language_screen(1st_Open)")
                        }

                        // Reached once the limit is met: first runs go to SelectLanguageActivity,
                        // later runs to WelcomeActivity, with the navigator flag true instead of
                        // false.
                        navigator(true, if(isFirstTime) SelectLanguageActivity::class.java else WelcomeActivity::class.java)
                        getMainHandler().postDelayed(NavigateDelayed(context, isFirstTime, 4), 7000)
                    }

                } else {
                    //normal follow up
                    getMainHandler().postDelayed(NavigateDelayed(context, isFirstTime, 5), 3000)
                }
            }

            "TWO" -> {

                if(isUmpResultReady && !isAdAvailable) {
                    if(isFirstTime) {
                        //Language screen
                        FirebaseEventHelper.logEvent(context, "Language_screen(1st_Open)")
                    }

                    navigator(true, if(isFirstTime) SelectLanguageActivity::class.java else WelcomeActivity::class.java)
                    getMainHandler().postDelayed(NavigateDelayed(context, isFirstTime, 1), 7000)
                } else {
                    //normal follow up
                    getMainHandler().postDelayed(NavigateDelayed(context, isFirstTime, 6), 3000)
                }
            }
        }
    }
}
