/*
 * Switches a signature pad to red ink for one of two host screens, with the action code saying
 * which. Code 0 treats the activity as an Editor and any other code as an EditorActivity. Both
 * branches clear the pad, set the pen to the red color resource and tell the host that red is
 * selected, passing the background views. The branches differ only in the host type and in the
 * second one raising App.appOpenShowCount.
 */
package app.listeners;

import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.signatureview.SignatureView;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity;

// @desc      Sets the red color option for the signature pad.
public final class SignatureRedColorListener implements android.view.View.OnClickListener {
  public final int action;
  public final AppCompatActivity activity;

  public final RelativeLayout redBackground;

  public final ArrayList backgrounds;

  public final SignatureView signatureView;

  public SignatureRedColorListener(SignatureView signatureView,
                                   AppCompatActivity activity, RelativeLayout redBackground,
                                   ArrayList backgrounds, int action) {
    this.action = action;
    this.signatureView = signatureView;
    this.activity = activity;
    this.redBackground = redBackground;
    this.backgrounds = backgrounds;
  }

  @Override
  public final void onClick(View view) {
    int code = this.action;

    SignatureView signature = this.signatureView;
    AppCompatActivity owner = this.activity;
    RelativeLayout redBg = this.redBackground;
    ArrayList bgList = this.backgrounds;

    switch (code) {
      case 0:
        // The cast throws ClassCastException if code 0 is paired with an activity that is not an
        // Editor; the default branch needs an EditorActivity in the same way.
        Editor editor = (Editor) owner;
        rc.f_2.f(signature, "$signature_view");
        rc.f_2.f(editor, "this$0");
        rc.f_2.f(redBg, "$red_bg");
        rc.f_2.f(bgList, "$backgrounds");
        // The pad is cleared before the color changes, so strokes already drawn are removed.
        signature.clear();
        Resources res = editor.getResources();
        int colorRes = R.color.red;
        signature.setPenColor(res.getColor(colorRes));
        // The red_bg view and the backgrounds list given at construction are passed to the host's
        // updateColorSelection unchanged.
        editor.updateColorSelection("red", redBg, bgList);
        break;
      default:
        EditorActivity editorActivity = (EditorActivity) owner;
        rc.f_2.f(signature, "$signature_view");
        rc.f_2.f(editorActivity, "this$0");
        rc.f_2.f(redBg, "$red_bg");
        rc.f_2.f(bgList, "$backgrounds");
        App.appOpenShowCount++;
        signature.clear();
        int colorRes2 = R.color.red;
        signature.setPenColor(editorActivity.getResources().getColor(colorRes2));
        editorActivity.updateColorSelection("red", redBg, bgList);
        break;
    }
  }
}
