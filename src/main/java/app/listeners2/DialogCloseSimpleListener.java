package app.listeners2;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

/**
 * A simple listener class that dismisses an AlertDialog when clicked.
 *
 * <p>
 * Use the <code>mode</code> parameter to control dismissal scenarios:
 * <ul>
 *   <li><strong>mode = 0:</strong> Dismiss a dialog shown from MainActivity</li>
 *   <li><strong>other modes:</strong> Dismiss a dialog shown from Editor</li>
 * </ul>
 * </p>
 */
public final class DialogCloseSimpleListener implements View.OnClickListener{
    /**
     * Integer indicating the mode of operation for this listener.
     */
    public final int mode;

    /**
     * The AlertDialog to dismiss.
     */
    public final androidx.appcompat.app.AlertDialog dialog;

    /**
     * Constructs a new DialogCloseSimpleListener with the given dialog and mode.
     *
     * @param alertDialog The dialog to dismiss
     * @param mode        Integer representing the mode of operation
     */
    public DialogCloseSimpleListener(androidx.appcompat.app.AlertDialog alertDialog, int mode) {
        // The mode is fixed here. Mode 0 picks the MainActivity branch, and any other value,
        // negatives included, picks the Editor one.
        this.mode = mode;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // Both branches only dismiss the same dialog, so a click behaves identically either way.
        switch (mode) {
            // ------------------ Mode 0: MainActivity AlertDialog -----------------------
            case 0: {
                final androidx.appcompat.app.AppCompatDialog alertDialog = this.dialog;

                rc.f_2.f(alertDialog, "$alertDialog");

                alertDialog.dismiss();
                return;
            }

            // ------------------ Other modes: Editor AlertDialog -----------------------
            default: {
                final androidx.appcompat.app.AppCompatDialog alertDialog = this.dialog;
                rc.f_2.f(alertDialog, "$alertDialog");
                alertDialog.dismiss();
                return;
            }
        }
    }


}
