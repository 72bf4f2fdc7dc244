/*
 * Handles two kinds of click in InAppActivity. Kind 0 runs the activity's `onBackPressed`. Any
 * other kind gives the second plan option the selected-radio background and the first plan option
 * the unselected one.
 */
package app.listeners;

import android.view.View;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity;

import app.lang.f_2;

public final class InAppClickListener implements View.OnClickListener {
    public final int kind;
    public final InAppActivity activity;

    public InAppClickListener(InAppActivity inAppActivity, int i) {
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
                inAppActivity.onBackPressed();
                return;
            default:
                f_2.f(inAppActivity, "this$0");
                // Marks the second plan as the selected one
                inAppActivity.getBinding().secondPlanOption.setBackgroundResource(R.drawable.selected_radio);
                // Both backgrounds are set on every click, so only one plan ever looks selected
                // after this runs.
                inAppActivity.getBinding().firstPlanOption.setBackgroundResource(R.drawable.unselected_radio);
                return;
        }
    }
}
