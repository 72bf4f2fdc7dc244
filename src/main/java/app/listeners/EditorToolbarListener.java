/*
 * Handles two editor toolbar buttons chosen by the action code. Code 0 reads the ViewPager's
 * current page and steps back one, so page 3 becomes page 2, while page 0 stays on page 0. Any
 * other code sets Crop.pageCount to 0 when it is exactly 1 and then asks the Editor to show its
 * exit dialog.
 */
package app.listeners;

import android.view.View;

import app.databinding.EditorBinding;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Crop;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor;

// @desc      Moves the editor to the previous page or asks to leave it.
public final class EditorToolbarListener implements android.view.View.OnClickListener {
  public final int action;
  public final Editor editor;

  public EditorToolbarListener(Editor editor, int action) {
    this.action = action;
    this.editor = editor;
  }

  @Override
  public final void onClick(View v) {
    int code = this.action;

    switch (code) {
      case 0:
        int n;
        rc.f_2.f(editor, "this$0");
        EditorBinding binding = editor.binding;
        if (binding == null) {
          rc.f_2.j("binding");
          throw null;
        } else {
          n = binding.viewPager.getCurrentItem();
        }

        if (n > 0) {
          --n;
          EditorBinding binding2 = editor.binding;
          if (binding2 == null) {
            rc.f_2.j("binding");
            throw null;
          }

          binding2.viewPager.setCurrentItem(n);
        } else if (n == 0) {
          EditorBinding binding3 = editor.binding;
          if (binding3 == null) {
            rc.f_2.j("binding");
            throw null;
          }

          binding3.viewPager.setCurrentItem(n);
        }
        break;
      default:
        rc.f_2.f(editor, "this$0");

        // Only a count of exactly 1 is reset; a count of 2 or more is left as it is.
        if (Crop.pageCount == 1) {
          Crop.pageCount = 0;
        }

        editor.showExitDialog();
        break;
    }
  }
}
