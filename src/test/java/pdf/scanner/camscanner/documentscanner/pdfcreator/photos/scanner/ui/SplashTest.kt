/*
 * Robolectric tests of the launcher screen's routing. launch() seeds the sequencer route, the
 * first-run flag and the in-app shown counter, builds Splash from the launcher intent and runs 11
 * s of main-looper time. It then takes every screen started off the app's queue. The first test
 * runs a table of route, first-run and count cases, each to exactly one expected screen. It also
 * checks that the saved French language is applied and that no purchase is recorded without a
 * store. The second test calls the billing callbacks directly and checks that a recorded purchase
 * sends the next launch to MainActivity.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.content.Context
import android.os.Looper
import app.callbacks.CallbackDispatcher
import app.callbacks.SortMenuListener
import app.core.ExperimentTools
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val app = RuntimeEnvironment.getApplication()
    private val initialLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(initialLocale)

    private fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)
    /**
     * Reads the purchase flag from the "prefs" file, defaulting to false when it was never
     * written.
     */
    private fun purchased() = prefs("prefs").getBoolean("purchase", false)

    /** Launches the splash as the launcher does and returns the screens it starts within 11 s. */
    private fun launch(sequencer: String, firstRun: Boolean, inAppShown: Long): Pair<Splash, List<String?>> {
        shadowOf(Looper.getMainLooper()).idle() // the app's remote-config handler runs first
        ExperimentTools.sequencer = sequencer
        ExperimentTools.sequencerCount = "2"
        // commit() writes synchronously, so both values are in place before Splash is built.
        prefs("PREFERENCE").edit().putBoolean("isFirstRun", firstRun).commit()
        prefs("experiment").edit().putLong("inAppShown", inAppShown).commit()
        val splash = Robolectric.buildActivity(Splash::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        // generateSequence stops at the first null, so this empties the queue in start order and
        // leaves nothing behind for the next launch.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        return splash to started
    }

    @Test
    fun appliesSavedLanguageStaysUnpaidWithoutStoreAndFollowsEachSequencerRoute() {
        prefs("settings").edit().putString("My_Language", "fr").commit()
        // Each key is (sequencer, isFirstRun, inAppShown) with sequencerCount "2". For example,
        // ("ZERO", false, 0) leads to InAppActivity because 0 is below 2, while ("ZERO", false, 2)
        // has reached the count and leads to WelcomeActivity. On ONE the first run goes the
        // opposite way: a count of 0 gives InAppActivity and a count of 2 gives
        // SelectLanguageActivity.
        val cases = listOf(
            Triple("ZERO", true, 0L) to SelectLanguageActivity::class.java,
            Triple("ZERO", false, 0L) to InAppActivity::class.java,
            Triple("ZERO", false, 2L) to WelcomeActivity::class.java,
            Triple("ONE", true, 0L) to InAppActivity::class.java,
            Triple("ONE", true, 2L) to SelectLanguageActivity::class.java,
            Triple("ONE", false, 2L) to WelcomeActivity::class.java,
            Triple("TWO", true, 0L) to SelectLanguageActivity::class.java,
            Triple("TWO", false, 0L) to WelcomeActivity::class.java,
        )
        for ((case, expected) in cases) {
            val (splash, started) = launch(case.first, case.second, case.third)
            // The message names the failing triple, and the list must hold exactly one screen.
            assertEquals("$case", listOf(expected.name), started)
            assertTrue(splash.isFinishing)
            // the in-app screen is counted when it is shown after the first run
            if (expected == InAppActivity::class.java && !case.second) assertEquals(1L, prefs("experiment").getLong("inAppShown", 0))
        }
        // The "fr" saved before the loop is applied by every launch, whatever route it takes.
        assertEquals("fr", Locale.getDefault().language)
        assertFalse(purchased())
    }

    @Test
    fun purchaseHandedToTheListenerSetsPurchaseAndSendsThePurchaserPastWelcome() {
        // TWO on a non-first run; the started list is not needed here.
        val (splash, _) = launch("TWO", false, 0L)
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // The SKU's freeTrialPeriod "P3D" should reach splash.trialPeriod as "3".
        CallbackDispatcher(splash, 0).onSkuDetailsResponse(ok, listOf(SkuDetails(
            """{"productId":"weekly_sub","type":"subs","price":"$1.99","price_amount_micros":1990000,"price_currency_code":"USD","subscriptionPeriod":"P1W","freeTrialPeriod":"P3D"}""")))
        assertEquals("3", splash.trialPeriod)

        // An OK response with an empty purchase list must leave the flag unset.
        SortMenuListener(splash, 0).onQueryPurchasesResponse(ok, emptyList())
        assertFalse(purchased())
        val purchase = Purchase("""{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"weekly_sub","purchaseTime":${System.currentTimeMillis()},"purchaseState":0,"purchaseToken":"token"}""", "sig")
        // With a purchase in the list, the purchase flag in "prefs" is set.
        SortMenuListener(splash, 0).onQueryPurchasesResponse(ok, listOf(purchase))
        assertTrue(purchased())

        // Same settings as the launch above, but with the purchase recorded the route now goes
        // straight to MainActivity.
        val (_, started) = launch("TWO", false, 0L)
        assertEquals(listOf(MainActivity::class.java.name), started)
    }
}
