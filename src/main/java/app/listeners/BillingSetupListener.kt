/*
 * Reports how connecting a Play Billing client went back to InAppActivity. A response code of 0,
 * the library's OK code, calls onBillingReady. Any other code, or a lost service connection, only
 * shows a short toast, which includes the debug message when there is one.
 */
package app.listeners

import android.widget.Toast
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity

class BillingSetupListener(private val activity: InAppActivity) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == 0) {
            activity.onBillingReady()
        } else {
            Toast.makeText(
                activity.applicationContext,
                "Error " + billingResult.debugMessage,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onBillingServiceDisconnected() {
        Toast.makeText(
            activity.applicationContext,
            "Service Disconnected ",
            Toast.LENGTH_SHORT
        ).show()
    }
}
