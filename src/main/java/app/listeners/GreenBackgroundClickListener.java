/*
 * Handles a tap on the green colour swatch in one of two drawing screens, and `kind` picks the
 * screen. Kind 0 casts the host to Editor, and any other kind casts it to EditorActivity. Both
 * branches reset the SignatureView pen, set its colour to the green resource, and pass "green",
 * the tapped swatch and the full backgrounds list to the host's `updateColorSelection`. Only the
 * non-zero branch also increments the static `App.appOpenShowCount`.
 */
package app.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.signatureview.SignatureView;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity;
import app.lang.f_2;

/**
 * The host is cast on each click, so `kind` must match the real activity type or the click throws
 * ClassCastException.
 */
public final class GreenBackgroundClickListener implements View.OnClickListener {
    public final int kind;
    public final SignatureView signatureView;
    public final AppCompatActivity activity;
    public final RelativeLayout greenBackground;
    /**
     * A raw list that is handed unchanged to `updateColorSelection` together with the swatch
     * itself.
     */
    public final ArrayList backgrounds;

    public GreenBackgroundClickListener(
            SignatureView signatureView, AppCompatActivity editor, RelativeLayout greenBg, ArrayList backgrounds, int kind) {
        this.kind = kind;
        this.signatureView = signatureView;
        this.activity = editor;
        this.greenBackground = greenBg;
        this.backgrounds = backgrounds;
    }

    @Override
    public final void onClick(final View view) {
        int i = this.kind;
        ArrayList arrayList = this.backgrounds;
        RelativeLayout relativeLayout = this.greenBackground;
        SignatureView signatureView2 = this.signatureView;
        AppCompatActivity host = this.activity;
        switch (i) {
            case 0:
                Editor editor = (Editor) host;
                f_2.f(signatureView2, "$signature_view");
                f_2.f(editor, "this$0");
                f_2.f(relativeLayout, "$green_bg");
                f_2.f(arrayList, "$backgrounds");
                signatureView2.resetPen();
                // The colour comes from the app's green resource through the host's Resources, so
                // it follows that resource's value.
                signatureView2.setPenColor(editor.getResources().getColor(R.color.green));
                editor.updateColorSelection("green", relativeLayout, arrayList);
                return;
            default:
                EditorActivity editorActivity = (EditorActivity) host;
                f_2.f(signatureView2, "$signature_view");
                f_2.f(editorActivity, "this$0");
                f_2.f(relativeLayout, "$green_bg");
                f_2.f(arrayList, "$backgrounds");
                signatureView2.resetPen();
                signatureView2.setPenColor(editorActivity.getResources().getColor(R.color.green));
                editorActivity.updateColorSelection("green", relativeLayout, arrayList);
                // A static counter shared across the app, raised by one for each green tap in
                // EditorActivity but never in Editor.
                App.appOpenShowCount++;
                return;
        }
    }
}
