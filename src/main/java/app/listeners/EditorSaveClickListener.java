/*
 * Handles three editor buttons by action code. Code 0 logs a save event, renders bottomLayout at
 * its measured size into a new bitmap, stores it in the static Crop.currentBitmap and finishes the
 * editor. Code 1 hides the soft keyboard, collapses the swatch and seek bar panels and shows
 * colorLayout. Any other code removes the last child of footerLayout, shows colorLayout and hides
 * the right buttons. Codes 0 and 1 bump App.appOpenShowCount.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.lang.f_2;
import app.databinding.ColorPickerBinding;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Crop;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity;

public final class EditorSaveClickListener implements View.OnClickListener {

    /**
     * 0 saves, 1 closes the color panels to show colorLayout, and any other value removes the last
     * footer child.
     */
    public final int action;
    public final EditorActivity activity;

    public EditorSaveClickListener(EditorActivity editorActivity, int i) {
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
                Bundle bundle = new Bundle();
                bundle.putString("SaveEditing", "SaveEditing");
                // The event is logged before any drawing, so it is recorded even if bitmap
                // creation below throws.
                App.FirebaseAnalyticsHolder.getAnalytics().logEvent("SaveEditing", bundle);
                ColorPickerBinding colorPickerBinding = editorActivity.binding;
                if (colorPickerBinding == null) {
                    f_2.j("binding");
                    throw null;
                }
                // The measured size is used, not the laid-out size: a 1080 by 1500 measure gives a
                // 1080 by 1500 bitmap. A zero measure makes createBitmap throw
                // IllegalArgumentException.
                int measuredWidth = colorPickerBinding.bottomLayout.getMeasuredWidth();
                ColorPickerBinding colorPickerBinding2 = editorActivity.binding;
                if (colorPickerBinding2 == null) {
                    f_2.j("binding");
                    throw null;
                }
                Bitmap bitmapCreateBitmap2 = Bitmap.createBitmap(measuredWidth, colorPickerBinding2.bottomLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                f_2.e(bitmapCreateBitmap2, "createBitmap(width, heig\u2026 Bitmap.Config.ARGB_8888)");
                Canvas canvas = new Canvas(bitmapCreateBitmap2);
                // These logs print canvas, bitmap and layout sizes for comparison and change no
                // state.
                Log.e("123", "Canvas Height " + canvas.getHeight() + " : Canvas Width " + canvas.getWidth());
                Log.e("123", "Create Bitmap Height " + bitmapCreateBitmap2.getHeight() + " : Create Bitmap Width " + bitmapCreateBitmap2.getWidth());
                ColorPickerBinding colorPickerBinding3 = editorActivity.binding;
                if (colorPickerBinding3 == null) {
                    f_2.j("binding");
                    throw null;
                }
                int measuredHeight = colorPickerBinding3.bottomLayout.getMeasuredHeight();
                ColorPickerBinding colorPickerBinding4 = editorActivity.binding;
                if (colorPickerBinding4 == null) {
                    f_2.j("binding");
                    throw null;
                }
                Log.e("123", "Relative Layout Height " + measuredHeight + " : Relative Layout Width " + colorPickerBinding4.bottomLayout.getMeasuredWidth() + " ");
                ColorPickerBinding colorPickerBinding5 = editorActivity.binding;
                if (colorPickerBinding5 == null) {
                    f_2.j("binding");
                    throw null;
                }
                // Drawing must come before the bitmap is published and the editor finishes, or
                // Crop.currentBitmap would hold a blank transparent image.
                colorPickerBinding5.bottomLayout.draw(canvas);
                // This replaces whatever Crop.currentBitmap held; the Crop rotate handler passes
                // that field to rotateImage.
                Crop.currentBitmap = bitmapCreateBitmap2;
                // finish does not end this method, so the counter increment below still runs.
                editorActivity.finish();
                App.appOpenShowCount++;
                break;
            case 1:
                f_2.f(editorActivity, "this$0");
                // getSystemService may return null, in which case hiding is skipped. With no
                // focused view a null token is passed, and flag 2 is HIDE_NOT_ALWAYS.
                InputMethodManager inputMethodManager = (InputMethodManager) editorActivity.getSystemService("input_method");
                if (inputMethodManager != null) {
                    View currentFocus = editorActivity.getCurrentFocus();
                    inputMethodManager.hideSoftInputFromWindow(currentFocus != null ? currentFocus.getWindowToken() : null, 2);
                }
                App.appOpenShowCount++;
                ColorPickerBinding colorPickerBinding6 = editorActivity.binding;
                if (colorPickerBinding6 == null) {
                    f_2.j("binding");
                    throw null;
                }
                // 8 is View.GONE, so the swatch and both seek bars give up their space, unlike the
                // 4 (INVISIBLE) used for rightButtons elsewhere.
                colorPickerBinding6.swatchLayout.setVisibility(8);
                ColorPickerBinding colorPickerBinding7 = editorActivity.binding;
                if (colorPickerBinding7 == null) {
                    f_2.j("binding");
                    throw null;
                }
                colorPickerBinding7.saturationSeekBar.setVisibility(8);
                ColorPickerBinding colorPickerBinding8 = editorActivity.binding;
                if (colorPickerBinding8 == null) {
                    f_2.j("binding");
                    throw null;
                }
                colorPickerBinding8.hueSeekBar.setVisibility(8);
                ColorPickerBinding colorPickerBinding9 = editorActivity.binding;
                if (colorPickerBinding9 == null) {
                    f_2.j("binding");
                    throw null;
                }
                colorPickerBinding9.colorLayout.setVisibility(0);
                break;
            default:
                f_2.f(editorActivity, "this$0");
                ColorPickerBinding colorPickerBinding10 = editorActivity.binding;
                if (colorPickerBinding10 == null) {
                    f_2.j("binding");
                    throw null;
                }
                // With no children nothing is removed and only the visibility changes below apply;
                // with three children, the one at index 2 is removed.
                int childCount = colorPickerBinding10.footerLayout.getChildCount();
                if (childCount > 0) {
                    ColorPickerBinding colorPickerBinding11 = editorActivity.binding;
                    if (colorPickerBinding11 == null) {
                        f_2.j("binding");
                        throw null;
                    }
                    View childAt = colorPickerBinding11.footerLayout.getChildAt(childCount - 1);
                    ColorPickerBinding colorPickerBinding12 = editorActivity.binding;
                    if (colorPickerBinding12 == null) {
                        f_2.j("binding");
                        throw null;
                    }
                    // removeView detaches that child, so repeated taps remove children one at a
                    // time from the end until none remain.
                    colorPickerBinding12.footerLayout.removeView(childAt);
                }
                ColorPickerBinding colorPickerBinding13 = editorActivity.binding;
                if (colorPickerBinding13 == null) {
                    f_2.j("binding");
                    throw null;
                }
                // These run whether or not a child was removed.
                colorPickerBinding13.colorLayout.setVisibility(0);
                ColorPickerBinding colorPickerBinding14 = editorActivity.binding;
                if (colorPickerBinding14 == null) {
                    f_2.j("binding");
                    throw null;
                }
                colorPickerBinding14.rightButtons.setVisibility(4);
                break;
        }
    }
}
