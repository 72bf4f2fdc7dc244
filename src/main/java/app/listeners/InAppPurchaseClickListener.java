/*
 * Handles two kinds of click in InAppActivity. Kind 0 starts a purchase if the shared static
 * billing client is ready. Otherwise it builds a new client, stores it in
 * `InAppActivity.billingClient` and starts its connection with a BillingSetupListener. Any other
 * kind marks the first plan option as selected and the second as unselected, the mirror of
 * InAppClickListener's second branch.
 */
package app.listeners;

import android.view.View;

import com.android.billingclient.api.BillingClient;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity;

import app.lang.f_2;

public final class InAppPurchaseClickListener implements View.OnClickListener {
    public final int kind;
    public final InAppActivity activity;

    public InAppPurchaseClickListener(InAppActivity inAppActivity, int i) {
        this.kind = i;
        this.activity = inAppActivity;
    }

    @Override
    public final void onClick(final View view) {
        int i = this.kind;
        InAppActivity inAppActivity = this.activity;
        switch (i) {
            case 0:
                f_2.f(inAppActivity, "this$0");
                // Purchases right away when the client is ready, otherwise connects first
                if (InAppActivity.Companion.getBillingClient().isReady()) {
                    inAppActivity.startPurchase();
                    return;
                } else {
                    // The new client replaces the static field, with the activity registered as
                    // its purchases listener and pending purchases enabled.
                    InAppActivity.billingClient = BillingClient.newBuilder(inAppActivity).setListener(inAppActivity).enablePendingPurchases().build();
                    // On this path the click does not call `startPurchase` itself. What happens
                    // once setup finishes is left to the BillingSetupListener built with the
                    // activity.
                    InAppActivity.Companion.getBillingClient().startConnection(new BillingSetupListener(inAppActivity));
                    return;
                }
            default:
                f_2.f(inAppActivity, "this$0");
                // Marks the first plan as the selected one
                inAppActivity.getBinding().secondPlanOption.setBackgroundResource(R.drawable.unselected_radio);
                // The second option was set to unselected just above, so only the first plan shows
                // the selected background.
                inAppActivity.getBinding().firstPlanOption.setBackgroundResource(R.drawable.selected_radio);
                return;
        }
    }
}
