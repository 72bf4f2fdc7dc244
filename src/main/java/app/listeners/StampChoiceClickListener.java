/*
 * Adds one of two stamp images to the editor page when picked from a dialog, then closes that
 * dialog. Each branch builds a wrap-content ImageView, gives it the editor's stamp click and touch
 * listeners, adds it to the footer layout, records it in stampViews and increments
 * App.appOpenShowCount. Kind 0 adds the larger stamp with a fixed id; any other kind adds a small
 * stamp whose id comes from the list size.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity;
import app.databinding.ColorPickerBinding;

public final class StampChoiceClickListener implements View.OnClickListener {
    public final EditorActivity editor;
    public final androidx.appcompat.app.AlertDialog alertDialog;
    public final int kind;

    public StampChoiceClickListener(EditorActivity editor, androidx.appcompat.app.AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.editor = editor;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                addStampThreeClick(editor, alertDialog);
                break;
            default:
                addStampSevenClick(editor, alertDialog);
                break;
        }
    }

    private static void addStampThreeClick(EditorActivity activity, androidx.appcompat.app.AppCompatDialog alertDialog) {
        rc.f_2.f(activity, "this$0");
        rc.f_2.f(alertDialog, "$alertDialog");
        ImageView imageView = new ImageView(activity);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both sides, so the view sizes to its
        // drawable within the max bounds set next.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        imageView.setMaxHeight(120);
        imageView.setMaxWidth(120);
        // Every stamp added by this branch gets the same id 30, so several such stamps share one
        // id.
        imageView.setId(30);
        App.appOpenShowCount++;

        imageView.setImageResource(pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R.drawable.stamp__3);
        // The editor's shared listeners make every stamp go through the same click and touch code,
        // whichever branch created it.
        imageView.setOnClickListener(activity.stampClickListener);
        imageView.setOnTouchListener(activity.stampTouchListener);
        ColorPickerBinding colorPickerBinding = activity.binding;
        if (colorPickerBinding == null) {
            rc.f_2.j("binding");
            throw null;
        }
        colorPickerBinding.footerLayout.addView(imageView);
        ArrayList<ImageView> arrayList = activity.stampViews;
        // A null stampViews only skips the record; the view is still in the footer.
        if (arrayList != null) {
            arrayList.add(imageView);
        }
        alertDialog.dismiss();
    }

    private static void addStampSevenClick(EditorActivity activity, androidx.appcompat.app.AppCompatDialog alertDialog) {
        Integer size;
        rc.f_2.f(activity, "this$0");
        rc.f_2.f(alertDialog, "$alertDialog");
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        imageView.setMaxHeight(20);
        imageView.setMaxWidth(20);
        ArrayList<ImageView> arrayList = activity.stampViews;
        if (arrayList != null) {
            size = Integer.valueOf(arrayList.size());
        } else {
            size = null;
        }
        // stampViews must be non-null here because its size becomes the id: with two stamps
        // listed, the new view gets id 2, and since it is added afterward, the id equals its index
        // in the list.
        rc.f_2.c(size);
        imageView.setId(size.intValue());
        imageView.setImageResource(pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R.drawable.stamp_7);
        imageView.setOnClickListener(activity.stampClickListener);
        imageView.setOnTouchListener(activity.stampTouchListener);
        ColorPickerBinding binding = activity.binding;
        if (binding != null) {
            binding.footerLayout.addView(imageView);
            App.appOpenShowCount++;
            ArrayList<ImageView> arrayList2 = activity.stampViews;
            if (arrayList2 != null) {
                arrayList2.add(imageView);
            }
            alertDialog.dismiss();
            return;
        }
        rc.f_2.j("binding");
        throw null;
    }
}
