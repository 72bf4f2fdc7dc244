/*
 * Exercises InAppActivity, the subscription screen, without a real store. Billing callbacks are
 * called directly, with results and with SkuDetails or Purchase objects built from JSON. Tests
 * cover the plan selection marks, the price texts derived from the period and trial, the failure
 * toasts, and the purchase flag in the "prefs" shared preferences. They also cover the restart
 * dialog, what MainActivity hides afterwards, and where the links and close button lead. No store
 * is reachable, so the activity's billing client never becomes ready and the paths that need it
 * show only their failure side.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.callbacks.CallbackDispatcher
import app.callbacks.DispatchCallback
import app.callbacks.SortMenuListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

@RunWith(RobolectricTestRunner::class)
class InAppActivityTest {
    /**
     * JUnit creates a new test instance for every test, so each test starts with its own freshly
     * set-up activity.
     */
    private val activity = Robolectric.buildActivity(InAppActivity::class.java).setup().get()
    private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    /**
     * Compares backgrounds by the drawable resource id they were created from.
     */
    private fun background(view: View) = shadowOf(view.background).createdFromResId
    private fun purchased() = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("purchase", false)
    /**
     * Only productId, subscriptionPeriod, freeTrialPeriod and price vary between calls. An empty
     * freeTrialPeriod means no trial, so the texts take the plain price path.
     */
    private fun sku(id: String, period: String, trial: String, price: String) = SkuDetails(
        """{"productId":"$id","type":"subs","price":"$price","price_amount_micros":1,"price_currency_code":"USD","subscriptionPeriod":"$period","freeTrialPeriod":"$trial"}""")

    @Test
    fun choosingAPlanSwapsTheSelectedMark() {
        // Selecting one plan always shows the other one as unselected.
        activity.binding.firstPlanOption.performClick()
        assertEquals(R.drawable.selected_radio, background(activity.binding.firstPlanOption))
        assertEquals(R.drawable.unselected_radio, background(activity.binding.secondPlanOption))
        activity.binding.secondPlanOption.performClick()
        assertEquals(R.drawable.unselected_radio, background(activity.binding.firstPlanOption))
        assertEquals(R.drawable.selected_radio, background(activity.binding.secondPlanOption))
    }

    @Test
    fun priceTextsFollowTheSkuDetails() {
        DispatchCallback(activity, 0).onSkuDetailsResponse(ok, mutableListOf(sku("weekly_sub", "P1W", "", "$1.99"), sku("other", "P1M", "", "$5")))
        // Only weekly_sub drives the texts, and the "other" product at $5 leaves no trace. Its P1W
        // period yields "/week" and the Continue label.
        assertEquals("$1.99/week", text(R.id.yearlyprice_tv))
        assertEquals("Continue", text(R.id.pro_button_tv))
        assertEquals("You will be charged the stated price of $1.99 /week " + activity.getString(R.string.per_week_you_can_also_access), text(R.id.bottom_tv))

        DispatchCallback(activity, 0).onSkuDetailsResponse(ok, mutableListOf(sku("weekly_sub", "P1Y", "P3D", "$9.99")))
        // A P3D trial becomes "Free 3-day trial" and the button reads "Start free trial". The P1Y
        // period gives "/year" and the yearly bottom wording.
        assertEquals("Free 3-day trial, then $9.99/year", text(R.id.yearlyprice_tv))
        assertEquals("Start free trial", text(R.id.pro_button_tv))
        assertEquals("After the free trial you will be charged $9.99 " + activity.getString(R.string.per_year_you_can_also_access), text(R.id.bottom_tv))
    }

    @Test
    fun buyingWithNoStoreLeavesTheAppUnpaidAndSaysSo() {
        activity.binding.continueButton.performClick()
        // With no store the connection fails, and the toast carries "Error " followed by the
        // details.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error "))
        assertFalse(InAppActivity.billingClient.isReady)
        // the purchase launch: a failed query says so; a launch on the store-less client does nothing
        CallbackDispatcher(activity, 12).onSkuDetailsResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE).build(), null)
        // A failed query with a null list only shows a toast.
        assertEquals("Cannot Remove ads", ShadowToast.getTextOfLatestToast())
        CallbackDispatcher(activity, 12).onSkuDetailsResponse(ok, listOf(sku("weekly_sub", "P1W", "", "$1.99")))
        // Even an OK query holding the subscription cannot launch a purchase on a client that is
        // not ready, so no purchase is stored.
        assertFalse(purchased())
    }

    @Test
    fun acknowledgedPurchaseSetsPurchaseAndHidesThePremiumEntries() {
        val purchase = Purchase("""{"orderId":"GPA.1","packageName":"${activity.packageName}","productId":"weekly_sub","purchaseTime":1,"purchaseState":0,"purchaseToken":"token","acknowledged":false}""", "sig")
        activity.onPurchasesUpdated(ok, mutableListOf(purchase))
        assertFalse(purchased()) // the store-less client cannot acknowledge it
        SortMenuListener(activity, 0).onAcknowledgePurchaseResponse(ok)
        // The flag is written only once the acknowledgement callback reports OK.
        assertTrue(purchased())

        // Acknowledging also shows a dialog whose restart button reopens the app from Splash and
        // finishes this screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.restart).performClick()
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(Splash::class.java.name, restart.component!!.className)
        assertTrue(activity.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The stored flag is read by a newly created MainActivity, which hides its premium button
        // and the remove-ads menu entry.
        assertEquals(View.GONE, main.findViewById<View>(R.id.premium).visibility)
        val nav = main.findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view).menu
        assertFalse(nav.findItem(R.id.nav_remove_ads).isVisible)
    }

    @Test
    fun linksOpenTheBrowserAndBackGoesOnWithTheOnboarding() {
        activity.binding.privacy.performClick()
        // The privacy link opens its web page in a started activity.
        assertEquals("https://developer.example/document-scanner-privacy-policy.html", shadowOf(activity).nextStartedActivity.dataString)
        activity.binding.terms.performClick()
        val terms = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, terms.action)
        assertEquals("https://terms.example/eula", terms.dataString)

        // opened by the splash route on the first run: back goes on to the language screen
        activity.binding.close.performClick()
        // As the task root, close starts SelectLanguageActivity and then finishes.
        assertEquals(SelectLanguageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // opened from inside the app: back returns to the screen that opened it
        val inner = Robolectric.buildActivity(InAppActivity::class.java).setup().get()
        // When the screen is not the task root, close only finishes, so no activity is started.
        shadowOf(inner).setIsTaskRoot(false)
        inner.binding.close.performClick()
        assertTrue(inner.isFinishing)
        assertEquals(null, shadowOf(inner).nextStartedActivity)
    }
}
