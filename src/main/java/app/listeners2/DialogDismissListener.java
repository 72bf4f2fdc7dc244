package app.listeners2;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;

/**
 * A general-purpose listener that dismisses an AlertDialog when clicked.
 * <p>
 * Usage varies based on the selected mode:
 * <ul>
 *   <li>mode = 0: dialog shown from MainActivity</li>
 *   <li>mode = 1: dialog shown from Editor</li>
 *   <li>mode = 2: dialog shown from Editor</li>
 *   <li>mode = 3: dialog shown from EditorActivity (also increments the app open count)</li>
 *   <li>other modes: dialog shown from EditorActivity</li>
 * </ul>
 */
public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Integer indicating the mode of operation for this listener.
     */
    public final int mode;
    /**
     * The AlertDialog to dismiss.
     */
    public final androidx.appcompat.app.AlertDialog alertDialog;

    /**
     * Creates a new DialogDismissListener with the specified parameters.
     *
     * @param dialog The AlertDialog to be dismissed
     * @param mode   The operational mode determining the specific dismiss behavior
     */
    public DialogDismissListener(androidx.appcompat.app.AlertDialog dialog, int mode) {
        // The mode is fixed at construction, so one instance always runs the same branch.
        this.mode = mode;
        this.alertDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Every mode dismisses the same dialog and returns. Mode 3 alone raises
        // App.appOpenShowCount.
        switch (mode) {
            // ------------------ mode 0, AlertDialog -----------------------
            case 0: {
                final androidx.appcompat.app.AppCompatDialog alertDialog = this.alertDialog;

                rc.f_2.f(alertDialog, "$alertDialog");

                alertDialog.dismiss();
                return;
            }

            // mode 1, AlertDialog
            case 1: {
                final androidx.appcompat.app.AppCompatDialog alertDialog = this.alertDialog;

                rc.f_2.f(alertDialog, "$alertDialog");

                alertDialog.dismiss();
                return;
            }

            // mode 2, AlertDialog
            case 2: {
                final androidx.appcompat.app.AppCompatDialog alertDialog = this.alertDialog;
                rc.f_2.f(alertDialog, "$alertDialog");
                alertDialog.dismiss();
                return;
            }

            // mode 3, AlertDialog
            case 3: {
                final androidx.appcompat.app.AppCompatDialog alertDialog = this.alertDialog;

                rc.f_2.f(alertDialog, "$alertDialog");

                // Any value from 4 up, and any negative, falls to the default branch and leaves
                // the counter unchanged.
                App.appOpenShowCount++;

                alertDialog.dismiss();
                return;
            }

            // other modes, AlertDialog
            default: {
                final androidx.appcompat.app.AppCompatDialog alertDialog = this.alertDialog;

                rc.f_2.f(alertDialog, "$alertDialog");

                alertDialog.dismiss();
                return;
            }
        }
    }
}
