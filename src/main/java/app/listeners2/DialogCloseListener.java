package app.listeners2;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

/**
 * A general-purpose listener that dismisses an AlertDialog when clicked.
 *
 * <p>Variants:</p>
 * <ul>
 *   <li><strong>Mode 0:</strong> dialog shown from MainActivity (<code>mode = 0</code>)</li>
 *   <li><strong>Mode 1:</strong> dialog shown from Editor (<code>mode = 1</code>)</li>
 *   <li><strong>Mode 2:</strong> dialog shown from EditorActivity (<code>mode = 2</code>)</li>
 *   <li><strong>Other modes:</strong> dialog shown from PdfListing</li>
 * </ul>
 */
public final class DialogCloseListener implements View.OnClickListener{
    /**
     * Integer indicating the mode of operation for this listener.
     */
    public final int mode;

    /**
     * Dialog 'alertDialog' to be dismissed.
     */
    public final androidx.appcompat.app.AlertDialog dialog;

    /**
     * @param dialog AlertDialog to dismiss
     * @param mode   Integer representing the mode used internally for different listener variants
     */
    public DialogCloseListener(androidx.appcompat.app.AlertDialog dialog, int mode) {
        // The mode is fixed at construction, so an instance always takes the same branch.
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // All branches dismiss this dialog and change nothing else. Values outside 0 to 2,
        // negatives included, go to default.
        switch (mode) {
            // ------------------ Mode 0, AlertDialog -----------------------
            case 0: {
                final androidx.appcompat.app.AppCompatDialog alertDialog = this.dialog;

                rc.f_2.f(alertDialog, "$alertDialog");

                alertDialog.dismiss();
                return;
            }

            // mode 1, AlertDialog
            case 1: {
                final androidx.appcompat.app.AppCompatDialog alertDialog = this.dialog;
                rc.f_2.f(alertDialog, "$alertDialog");
                alertDialog.dismiss();
                return;
            }

            // mode 2, AlertDialog
            case 2: {
                final androidx.appcompat.app.AppCompatDialog alertDialog = this.dialog;
                rc.f_2.f(alertDialog, "$alertDialog");
                alertDialog.dismiss();
                return;
            }

            // other modes, AlertDialog
            default: {
                final androidx.appcompat.app.AppCompatDialog alertDialog = this.dialog;

                rc.f_2.f(alertDialog, "$alertDialog");

                // This branch has no return, which has the same effect because it is the last
                // statement of the switch.
                alertDialog.dismiss();
            }
        }
    }
}
