/*
 * Handles three callbacks from different screens by casting the stored target to the type each one
 * needs: a billing SKU-details response on an InAppActivity, a rating change on a TextView, and a
 * login task completion on a Login screen. Each method assumes target has its matching type, so
 * calling one with a different target throws ClassCastException. After a successful login, a
 * non-cancelable progress dialog is shown and the data download starts on a background coroutine;
 * nothing in this class dismisses that dialog.
 */
package app.callbacks

import android.app.ProgressDialog
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listeners.SubscriptionTextUpdater
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.login.Login
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity

// One instance serves a single callback role; kind selects the branch where an interface is shared.
class DispatchCallback(private val target: Any, private val kind: Int) :
    OnCompleteListener<Any?>, SkuDetailsResponseListener {

    /**
     * Only the SKU equal to App.subscriptionProductId updates the views. runOnUiThread runs the updater at
     * once if already on the UI thread and posts it otherwise.
     */
    override fun onSkuDetailsResponse(billingResult: BillingResult, list: MutableList<SkuDetails>?) {
        val activity = target as InAppActivity
        // Response code 0 is the billing OK code. A null list or any other code only logs.
        if (billingResult.responseCode == 0 && list != null) {
            for (item in list) {
                val skuDetails = item as SkuDetails
                val sku = skuDetails.sku
                val priceView = activity.findViewById<TextView>(R.id.yearlyprice_tv)
                val subscriptionPeriod = skuDetails.subscriptionPeriod
                val buttonView = activity.findViewById<TextView>(R.id.pro_button_tv)
                val freeTrialPeriod = skuDetails.freeTrialPeriod
                val price = skuDetails.price
                // Each matching item posts its own updater, so two matching entries would update
                // the views twice.
                if (App.subscriptionProductId == sku) {
                    activity.runOnUiThread(
                        SubscriptionTextUpdater(subscriptionPeriod, activity, freeTrialPeriod, buttonView, price, priceView)
                    )
                }
            }
            // These logs run after the loop whether or not any SKU matched, including for an empty
            // list.
            Log.i("BBC", "i got response")
            Log.i("BBC", billingResult.responseCode.toString())
            Log.i("BBC", billingResult.debugMessage)
        } else {
            Log.i("BBC", "Sku is null")
        }
    }

    // Rating change of the rate-us dialog's bar; target is the dialog's rating button.
    fun onRatingChanged(p0: Float) {
        val ratingButton = target as TextView
        // This is an exact float comparison: only a full 5.0 rating shows "RATE US", while 4.5
        // shows "FEEDBACK".
        if (p0 == 5.0f) {
            ratingButton.text = "RATE US"
        } else {
            ratingButton.text = "FEEDBACK"
        }
    }

    override fun onComplete(p0: Task<Any?>) {
        val login = target as Login
        if (p0.isSuccessful) {
            Toast.makeText(login, "Login Successfully", Toast.LENGTH_SHORT).show()
            // Each successful completion stores a new dialog in login.progressDialog, replacing
            // any earlier reference.
            login.progressDialog = ProgressDialog(login)
            login.progressDialog.setMessage("Backup Data")
            login.progressDialog.setCancelable(false)
            login.progressDialog.show()
            // The scope is created here and not tied to the Login lifecycle, so the download keeps
            // running on Dispatchers.Default even if the screen closes.
            CoroutineScope(Dispatchers.Default).launch { login.startDownloadingData() }
        } else {
            // The task's exception is not read; every failure shows the same toast.
            Toast.makeText(login, "Error", Toast.LENGTH_SHORT).show()
        }
    }
}
