/*
 * Runs the subscription paywall: onCreate places the close control, wires the plan, buy and link
 * buttons to listener objects built with this activity and a kind number, then opens a Play
 * Billing connection. The client lives in the companion object, so every instance shares it, and
 * each onCreate replaces it; all queries and acknowledgements here go through the latest one. Once
 * setup reports OK, the subscription's details are fetched. Purchases come back through
 * onPurchasesUpdated, which acknowledges each new one and offers a restart. Back either continues
 * onboarding or returns to the caller, depending on whether this activity is the task root.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import app.backup.DispatchingClickListener
import app.callbacks.CallbackDispatcher
import app.callbacks.DispatchCallback
import app.callbacks.SortMenuListener
import app.click.ActionClickListener
import app.core.BaseActivity
import app.core.ExperimentTools
import app.databinding.ActivityInAppBinding
import app.listeners.InAppClickListener
import app.listeners.InAppPurchaseClickListener
import app.listeners2.DialogDismissListener2
import app.listeners2.MenuActionClickListener
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

/**
 * Subscription screen: two plan options, the price texts from the subscription's SKU details, the
 * buy button (launchBillingFlow through CallbackDispatcher kind 12), privacy and terms links.
 * A purchase is acknowledged through SortMenuListener, which sets the "purchase" preference.
 */
class InAppActivity : BaseActivity(), PurchasesUpdatedListener {
    companion object {
        /**
         * Static and public, so code outside this class can reach the same client; being lateinit,
         * any use before the first onCreate throws UninitializedPropertyAccessException.
         */
        lateinit var billingClient: BillingClient
    }

    lateinit var binding: ActivityInAppBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Remote config "bClose" puts the close control on the right, otherwise on the left.
        (binding.close.layoutParams as FrameLayout.LayoutParams).gravity =
            if (ExperimentTools.isInAppCloseRight) Gravity.END else Gravity.START
        binding.close.setOnClickListener(InAppClickListener(this, 0))
        binding.firstPlanOption.setOnClickListener(InAppPurchaseClickListener(this, 1))
        binding.secondPlanOption.setOnClickListener(InAppClickListener(this, 1))
        binding.continueButton.setOnClickListener(InAppPurchaseClickListener(this, 0))
        binding.privacy.setOnClickListener(ActionClickListener(this, 2))
        binding.terms.setOnClickListener(DispatchingClickListener(this, 4))

        // The Billing Library requires enablePendingPurchases before build(). setListener(this)
        // routes every purchase result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only an OK setup starts the details query; any other response skips it, and
                // nothing here retries.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    querySubscription(DispatchCallback(this@InAppActivity, 0))
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * Asks for exactly one SKU, App.subscriptionProductId, typed as a subscription; the answer
     * arrives asynchronously at the listener passed in, so the caller decides what the details are
     * used for.
     */
    private fun querySubscription(listener: SkuDetailsResponseListener) {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(App.subscriptionProductId))
            .setType(BillingClient.SkuType.SUBS)
            .build()
        billingClient.querySkuDetailsAsync(params, listener)
    }

    /** Asks for the subscription's details; the answer launches the purchase (CallbackDispatcher kind 12). */
    fun startPurchase() {
        querySubscription(CallbackDispatcher(this, 12))
    }

    /** A new client connected from the buy button: show the prices and go on with the purchase. */
    fun onBillingReady() {
        // Two queries go out back to back on the same client: one for DispatchCallback kind 0, as
        // the setup in onCreate does, then one through startPurchase for CallbackDispatcher kind
        // 12; their answers arrive asynchronously, in no order this code fixes.
        querySubscription(DispatchCallback(this, 0))
        startPurchase()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // A cancelled or failed result, or a null list, returns here without touching anything.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) return
        for (purchase in purchases) {
            // Only purchases in PURCHASED state that are not yet acknowledged are handled; pending
            // purchases and ones acknowledged earlier are skipped.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                billingClient.acknowledgePurchase(params, SortMenuListener(this, 0))
                // The dialog opens right after the acknowledgement is sent, without waiting for
                // its result; several new purchases in one update each open their own dialog.
                showRestartDialog()
            }
        }
    }

    /** After a purchase: restart from the splash so the ads go away, or stay. */
    private fun showRestartDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_purchase_done)
        // Both buttons get listeners that hold this dialog instance.
        dialog.findViewById<android.view.View>(R.id.restart).setOnClickListener(MenuActionClickListener(4, this, dialog))
        dialog.findViewById<android.view.View>(R.id.later).setOnClickListener(DialogDismissListener2(dialog, 1))
        dialog.show()
    }

    /**
     * Opened by the splash route (the first screen of the task), closing goes on with the
     * onboarding: the language screen on the first run, else the welcome screen. Opened from
     * inside the app, it returns to the screen that opened it.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // isTaskRoot separates the two routes: with no activity below this one, a plain back would
        // leave the app.
        if (isTaskRoot) {
            // isFirstRun defaults to true, so a missing preference file or key counts as a first
            // run and leads to the language screen.
            val firstRun = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("isFirstRun", true)
            startActivity(Intent(this, if (firstRun) SelectLanguageActivity::class.java else WelcomeActivity::class.java))
            // finish() keeps the paywall out of the back stack behind the next screen.
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
