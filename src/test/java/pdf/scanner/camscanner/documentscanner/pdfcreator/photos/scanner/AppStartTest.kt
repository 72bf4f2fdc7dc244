/*
 * Robolectric tests of App start-up: the remote config defaults that take effect once the main
 * looper runs, the app open ad manager's refusal to show over a finishing screen, and the rules
 * for showing an app open ad when the process returns to the foreground. The tests move screens
 * through pause, stop, restart and resume, idling the looper so ProcessLifecycleOwner's delayed
 * background event is delivered. stopScreens returns every screen to stopped after each test,
 * because that owner is shared by all of them.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner

import android.app.Activity
import android.content.Context
import android.os.Looper
import app.core.ExperimentTools
import com.google.android.gms.ads.appopen.AppOpenAd
import java.time.Duration
import androidx.lifecycle.Lifecycle
import androidx.startup.InitializationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.WelcomeActivity
import prefs.Preferences

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Advances the main looper's clock by ms and runs what falls due; with 0 it runs only the
     * tasks that are already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun startRunsTheRemoteConfigHandlerOnItsDefaults() {
        // A sentinel value, so the assertions prove the handler ran in this test instead of
        // keeping a value from another; adIntervalMillis is zeroed for the same reason.
        ExperimentTools.sequencer = "unset"
        App.adIntervalMillis = 0
        idle()
        assertEquals("TWO", ExperimentTools.sequencer)
        assertEquals("3", ExperimentTools.sequencerCount)
        assertFalse(ExperimentTools.isInAppCloseRight)
        assertEquals(50_000L, App.adIntervalMillis)
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", App.interstitialAdUnitId)
        assertEquals("YOUR_BANNER_AD_UNIT_ID", App.bannerAdUnitId)
        assertEquals("weekly_sub", App.inAppKey)
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", Preferences.getString(app, "ad_id_splash", ""))
        assertEquals(0L, ExperimentTools.getInAppShownCount()) // the "experiment" preferences are open
    }

    /**
     * Counts show calls instead of displaying anything, so a test can tell whether the manager
     * tried to show it.
     */
    private class TestAd : AppOpenAd() {
        var shown = 0
        override fun show(activity: Activity) { shown++ }
    }

    private val screens = ArrayList<ActivityController<out Activity>>()

    /** Back to a stopped process: ProcessLifecycleOwner is one object for the whole test run. */
    @After
    fun stopScreens() {
        // Each screen is taken down only from the states it reached, so a screen that its test
        // already stopped is not stopped twice; the one-second idle lets the process report the
        // background.
        for (screen in screens) {
            val state = (screen.get() as androidx.lifecycle.LifecycleOwner).lifecycle.currentState
            if (state.isAtLeast(Lifecycle.State.RESUMED)) screen.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) screen.stop()
        }
        idle(1000)
    }

    @Test
    fun anAppOpenAdIsKeptWhenItsScreenIsFinishing() {
        val screen = Robolectric.buildActivity(AppNotFoundActivity::class.java).setup().also { screens.add(it) }
        val ad = TestAd()
        // Set directly, so the manager has an ad without loading one.
        App.appOpenAdManager.ad = ad
        screen.get().finish()
        // The screen is already finishing when the show is asked for: the ad must not be shown,
        // and the manager must not mark itself as showing. The ad is then cleared so later tests
        // start without one.
        App.appOpenAdManager.showAdIfAvailable(screen.get(), object : App.DismissListener { override fun onDismissed() {} })
        assertEquals(0, ad.shown)
        assertFalse(App.appOpenAdManager.isShowingAd)
        App.appOpenAdManager.ad = null
    }

    @Test
    fun appOpenAdOnReturnToTheForegroundFollowsItsRules() {
        // what the manifest's startup provider does on a device before the app starts
        Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
        // Runs the work the startup initializers posted before the first screen starts.
        idle()
        // One return to the foreground: the screen goes to the background, then the purchase flag,
        // show count and last-dismiss time are set, a counting ad is installed and the screen
        // resumes. It checks that the manager logged the resumed screen's class name and returns
        // how often the ad was shown.
        fun shownOn(screen: ActivityController<out Activity>, purchase: Boolean, count: Int, lastDismiss: Long): Int {
            screen.pause().stop()
            idle(1000) // the process goes to the background
            // commit() writes synchronously, so the flag is in place before the resume reads it.
            app.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("purchase", purchase).commit()
            App.appOpenShowCount = count
            App.lastAdDismissTime = lastDismiss
            val ad = TestAd()
            App.appOpenAdManager.ad = ad
            screen.restart().resume()
            assertTrue(ShadowLog.getLogsForTag("213123123").last().msg.contains(screen.get().javaClass.simpleName))
            return ad.shown
        }
        // over the onboarding screens an ad is only preloaded, never shown
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().also { screens.add(it) }
        // The welcome screen gets no show even with count 3, no purchase and no earlier dismiss,
        // conditions that do show on an ordinary screen below.
        assertEquals(0, shownOn(welcome, false, 3, 0))
        welcome.pause().stop()

        val screen = Robolectric.buildActivity(AppNotFoundActivity::class.java).setup().also { screens.add(it) }
        // On an ordinary screen: a count of 2 is too low, a dismiss one second ago is too recent,
        // and a purchase blocks the ad; only count 3, unpaid and with no earlier dismiss, shows it
        // once.
        assertEquals(0, shownOn(screen, false, 2, 0))
        assertEquals(0, shownOn(screen, false, 3, System.currentTimeMillis() - 1000))
        assertEquals(0, shownOn(screen, true, 3, 0))
        assertEquals(1, shownOn(screen, false, 3, 0))
        val ad = App.appOpenAdManager.ad!!
        // Dismissing resets the show count to 0 and records the dismiss time, which is what makes
        // later returns wait again.
        ad.fullScreenContentCallback!!.onAdDismissedFullScreenContent()
        assertEquals(0, App.appOpenShowCount)
        assertTrue(App.lastAdDismissTime > 0)

        // the stand-in has no fill: each return asks again and shows nothing
        for (i in 0..1) {
            // Twice with every rule met: each return asks for a new ad, gets none, logs that it is
            // not ready and ends with no ad and no load running, so the second pass starts from
            // the same state as the first.
            screen.pause().stop()
            idle(1000)
            App.appOpenShowCount = 3
            App.lastAdDismissTime = 0
            screen.restart().resume()
            idle()
            assertEquals("The app open ad is not ready yet.", ShadowLog.getLogsForTag("AppOpenAdManager").last().msg)
            assertEquals(null, App.appOpenAdManager.ad)
            assertFalse(App.appOpenAdManager.isLoadingAd)
        }
    }
}
