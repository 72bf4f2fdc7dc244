/*
 * Builds stamps the same way as the stamp choice listener, for two other drawables: kind 0 adds a
 * stamp capped at 220 pixels with fixed id 20, and any other kind adds one capped at 20 pixels
 * whose id is the current stampViews size. Both give the view the editor's stamp click and touch
 * listeners, place it in the footer layout, record it in stampViews and dismiss the dialog.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity;
import app.databinding.ColorPickerBinding;

public final class StampClickListener implements View.OnClickListener {
    public final EditorActivity editor;
    public final androidx.appcompat.app.AlertDialog alertDialog;
    public final int kind;

    public StampClickListener(EditorActivity editor, androidx.appcompat.app.AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.editor = editor;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                addStampTwoClick(editor, alertDialog);
                break;
            default:
                addStampSixClick(editor, alertDialog);
                break;
        }
    }

    private static void addStampTwoClick(EditorActivity activity, androidx.appcompat.app.AppCompatDialog alertDialog) {
        rc.f_2.f(activity, "this$0");
        rc.f_2.f(alertDialog, "$alertDialog");
        // Incremented first in this branch; the other branch increments only after the view is
        // placed.
        App.appOpenShowCount++;
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        imageView.setMaxHeight(220);
        imageView.setMaxWidth(220);
        // Each stamp from this branch gets id 20, the same for all of them.
        imageView.setId(20);

        imageView.setImageResource(pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R.drawable.stamp_2);
        imageView.setOnClickListener(activity.stampClickListener);
        imageView.setOnTouchListener(activity.stampTouchListener);
        ColorPickerBinding colorPickerBinding = activity.binding;
        if (colorPickerBinding == null) {
            rc.f_2.j("binding");
            throw null;
        }
        colorPickerBinding.footerLayout.addView(imageView);
        ArrayList<ImageView> arrayList = activity.stampViews;
        if (arrayList != null) {
            // If stampViews is null the stamp stays on screen but is not recorded.
            arrayList.add(imageView);
        }
        alertDialog.dismiss();
    }

    private static void addStampSixClick(EditorActivity activity, androidx.appcompat.app.AppCompatDialog alertDialog) {
        rc.f_2.f(activity, "this$0");
        rc.f_2.f(alertDialog, "$alertDialog");
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        imageView.setMaxHeight(20);
        imageView.setMaxWidth(20);
        ArrayList<ImageView> arrayList = activity.stampViews;
        Integer num = null;
        if (arrayList != null) {
            num = arrayList.size();
        }
        // stampViews must be non-null for the id: with no stamps the first gets id 0, and adding
        // it to the list afterward keeps the id equal to its list position.
        rc.f_2.c(num);
        imageView.setId(num.intValue());
        imageView.setImageResource(pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R.drawable.stamp_6);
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
            // The dialog closes only after the stamp is placed; a null binding throws before this
            // is reached.
            alertDialog.dismiss();
            return;
        }
        rc.f_2.j("binding");
        throw null;
    }
}
