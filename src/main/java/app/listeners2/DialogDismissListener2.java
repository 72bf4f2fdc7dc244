/*
 * Click handler that dismisses the dialog it was built with; the index given at construction
 * selects a switch branch, and both branches dismiss that same dialog.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

import app.lang.f_2;

public final class DialogDismissListener2 implements View.OnClickListener {
   public final Dialog dialog;
   public final int caseIndex;

   public DialogDismissListener2(Dialog dialog, int i) {
      this.caseIndex = i;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v) {
      switch (caseIndex) {
         case 0: {
            f_2.f(this.dialog, "$dialog");
            this.dialog.dismiss();
            return;
         }
         default: {
            f_2.f(this.dialog, "$dialog");
            this.dialog.dismiss();
         }
      }
   }
}
