/*
 * Handles three editor toolbar buttons by action code. Code 0 hides footerLayout, shows
 * colorLayout and hides the right buttons and hue seek bar. Code 2 hands off to the activity's
 * back handling. Every other code renders bottomLayout into a bitmap, then shows colorLayout and
 * hides the right buttons. Code 0 and the default both bump the shared App.appOpenShowCount
 * counter.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.lang.f_2;
import app.databinding.ColorPickerBinding;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity;

public final class EditorToolbarClickListener implements View.OnClickListener {

    /**
     * Picks the branch: 0, 2, or any other value for the default.
     */
    public final int action;
    public final EditorActivity activity;

    public EditorToolbarClickListener(EditorActivity editorActivity, int i) {
        this.action = i;
        this.activity = editorActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        EditorActivity editorActivity = this.activity;
        // default sits before case 2, but Java matches labels by value. Action 2 still reaches
        // case 2, and only values other than 0 and 2 reach default.
        switch (i) {
            case 0:
                f_2.f(editorActivity, "this$0");
                App.appOpenShowCount++;
                ColorPickerBinding colorPickerBinding = editorActivity.binding;
                if (colorPickerBinding == null) {
                    f_2.j("binding");
                    throw null;
                }
                // footerLayout uses 8 (GONE) and leaves the layout, while rightButtons and
                // hueSeekBar use 4 (INVISIBLE) and keep their space. saturationSeekBar is
                // untouched.
                colorPickerBinding.footerLayout.setVisibility(8);
                ColorPickerBinding colorPickerBinding2 = editorActivity.binding;
                if (colorPickerBinding2 == null) {
                    f_2.j("binding");
                    throw null;
                }
                colorPickerBinding2.colorLayout.setVisibility(0);
                ColorPickerBinding colorPickerBinding3 = editorActivity.binding;
                if (colorPickerBinding3 == null) {
                    f_2.j("binding");
                    throw null;
                }
                colorPickerBinding3.rightButtons.setVisibility(4);
                ColorPickerBinding colorPickerBinding4 = editorActivity.binding;
                if (colorPickerBinding4 == null) {
                    f_2.j("binding");
                    throw null;
                }
                colorPickerBinding4.hueSeekBar.setVisibility(4);
                break;
            default:
                f_2.f(editorActivity, "this$0");
                App.appOpenShowCount++;
                ColorPickerBinding colorPickerBinding5 = editorActivity.binding;
                if (colorPickerBinding5 == null) {
                    f_2.j("binding");
                    throw null;
                }
                // The bitmap takes the laid-out size of bottomLayout. Before layout, a zero width
                // or height makes createBitmap throw IllegalArgumentException before any
                // visibility change.
                int width = colorPickerBinding5.bottomLayout.getWidth();
                ColorPickerBinding colorPickerBinding6 = editorActivity.binding;
                if (colorPickerBinding6 == null) {
                    f_2.j("binding");
                    throw null;
                }
                Bitmap bitmapCreateBitmap = Bitmap.createBitmap(width, colorPickerBinding6.bottomLayout.getHeight(), Bitmap.Config.ARGB_8888);
                f_2.e(bitmapCreateBitmap, "createBitmap(\n          \u2026g.ARGB_8888\n            )");
                Canvas canvas = new Canvas(bitmapCreateBitmap);
                ColorPickerBinding colorPickerBinding7 = editorActivity.binding;
                if (colorPickerBinding7 == null) {
                    f_2.j("binding");
                    throw null;
                }
                colorPickerBinding7.bottomLayout.draw(canvas);
                ColorPickerBinding colorPickerBinding8 = editorActivity.binding;
                if (colorPickerBinding8 == null) {
                    f_2.j("binding");
                    throw null;
                }
                // Unlike code 0, this branch leaves footerLayout and hueSeekBar as they are.
                colorPickerBinding8.colorLayout.setVisibility(0);
                ColorPickerBinding colorPickerBinding9 = editorActivity.binding;
                if (colorPickerBinding9 == null) {
                    f_2.j("binding");
                    throw null;
                }
                colorPickerBinding9.rightButtons.setVisibility(4);
                break;
            case 2:
                f_2.f(editorActivity, "this$0");
                // Back handling is left to the activity; no counter bump or view change happens
                // first.
                editorActivity.onBackPressed();
                break;
        }
    }
}
