/*
 * Handles two editor buttons by action code. Code 0 renders bottomLayout into a new bitmap of its
 * current size, then shows colorLayout and makes the right buttons and both seek bars invisible.
 * Any other code logs and shows the clicked view's id in a toast. binding is read afresh for each
 * step, so it must be set before any click.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.lang.f_2;
import app.databinding.ColorPickerBinding;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity;

public final class EditorCaptureClickListener implements View.OnClickListener {

    /**
     * 0 selects capture and panel switching; any other value selects the log and toast.
     */
    public final int action;
    public final EditorActivity activity;

    public EditorCaptureClickListener(EditorActivity editorActivity, int i) {
        this.action = i;
        this.activity = editorActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        EditorActivity editorActivity = this.activity;
        switch (i) {
            case 0:
                f_2.f(editorActivity, "this$0");
                // Each tap on code 0 bumps the shared App.appOpenShowCount counter.
                App.appOpenShowCount++;
                ColorPickerBinding colorPickerBinding = editorActivity.binding;
                if (colorPickerBinding == null) {
                    f_2.j("binding");
                    throw null;
                }
                // getWidth and getHeight need the view to be laid out. A zero width or height
                // makes Bitmap.createBitmap throw IllegalArgumentException before any panel
                // changes.
                int width = colorPickerBinding.bottomLayout.getWidth();
                ColorPickerBinding colorPickerBinding2 = editorActivity.binding;
                if (colorPickerBinding2 == null) {
                    f_2.j("binding");
                    throw null;
                }
                Bitmap bitmapCreateBitmap = Bitmap.createBitmap(width, colorPickerBinding2.bottomLayout.getHeight(), Bitmap.Config.ARGB_8888);
                f_2.e(bitmapCreateBitmap, "createBitmap(\n          \u2026g.ARGB_8888\n            )");
                Canvas canvas = new Canvas(bitmapCreateBitmap);
                ColorPickerBinding colorPickerBinding3 = editorActivity.binding;
                if (colorPickerBinding3 == null) {
                    f_2.j("binding");
                    throw null;
                }
                // draw paints the current look of bottomLayout onto the ARGB_8888 bitmap through
                // the canvas.
                colorPickerBinding3.bottomLayout.draw(canvas);
                ColorPickerBinding colorPickerBinding4 = editorActivity.binding;
                if (colorPickerBinding4 == null) {
                    f_2.j("binding");
                    throw null;
                }
                colorPickerBinding4.bottomLayout.getWidth();
                ColorPickerBinding colorPickerBinding5 = editorActivity.binding;
                if (colorPickerBinding5 == null) {
                    f_2.j("binding");
                    throw null;
                }
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden buttons and seek bars
                // keep their layout space.
                colorPickerBinding5.colorLayout.setVisibility(0);
                ColorPickerBinding colorPickerBinding6 = editorActivity.binding;
                if (colorPickerBinding6 == null) {
                    f_2.j("binding");
                    throw null;
                }
                colorPickerBinding6.rightButtons.setVisibility(4);
                ColorPickerBinding colorPickerBinding7 = editorActivity.binding;
                if (colorPickerBinding7 == null) {
                    f_2.j("binding");
                    throw null;
                }
                colorPickerBinding7.hueSeekBar.setVisibility(4);
                ColorPickerBinding colorPickerBinding8 = editorActivity.binding;
                if (colorPickerBinding8 == null) {
                    f_2.j("binding");
                    throw null;
                }
                colorPickerBinding8.saturationSeekBar.setVisibility(4);
                break;
            default:
                f_2.f(editorActivity, "this$0");
                Log.e("mButton ", " onClick");
                // 1 is Toast.LENGTH_LONG. The text is the clicked view's numeric id, so view must
                // not be null here.
                Toast.makeText(editorActivity, " " + view.getId(), 1).show();
                break;
        }
    }
}
