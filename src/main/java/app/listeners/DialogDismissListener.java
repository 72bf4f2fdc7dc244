/*
 * Closes the AlertDialog it was built with when the view is tapped. The action code picks a switch
 * branch, but both branches dismiss the same dialog, so every code gives the same result.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

// @desc      Dismisses the dialog or popup.
public final class DialogDismissListener implements android.view.View.OnClickListener {
  public final int action;

  public final AlertDialog alertDialog;

  public DialogDismissListener(AlertDialog alertDialog, int action) {
    this.action = action;
    this.alertDialog = alertDialog;
  }

  @Override
  public final void onClick(View view) {
    int code = this.action;

    AlertDialog alertDialog = this.alertDialog;

    switch (code) {
      case 0:
        rc.f_2.f(alertDialog, "$alertDialog");
        alertDialog.dismiss();
        break;
      default:
        rc.f_2.f(alertDialog, "$alertDialog");
        alertDialog.dismiss();
        break;
    }
  }
}
