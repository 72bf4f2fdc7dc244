/*
 * Click handler in the editor's stamp dialog. Each click builds an ImageView for one stamp
 * drawable, wires it to the editor's shared click and touch listeners, adds it to the footer
 * layout, records it in stampViews and closes the dialog. Kind 0 adds stamp_1 with matrix scaling,
 * a 220 px cap and the fixed id 10. Other kinds add stamp_5 with a 20 px cap and an id taken from
 * the list size.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import app.databinding.ColorPickerBinding;
import kotlin.jvm.internal.Intrinsics;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity;

public final class StampDialogListener implements View.OnClickListener {

    public final int kind;
    public final EditorActivity editor;
    public final AlertDialog alertDialog;

    public StampDialogListener(EditorActivity editor, AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.editor = editor;
        this.alertDialog = alertDialog;
    }

    public final void onClick(View view) {
        if (kind != 0) {
            Intrinsics.checkNotNullParameter(editor, "this$0");
            Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
            ImageView imageView = new ImageView(editor);
            // WRAP_CONTENT lets the drawable set the size. The max height and width only take
            // effect when adjustViewBounds is on, and this code never turns it on.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setMaxHeight(20);
            imageView.setMaxWidth(20);
            ArrayList<ImageView> imageViews = editor.stampViews;
            // The id is the number of stamps already added, so the first stamp gets 0 and the next
            // gets 1. A null stampViews makes checkNotNull throw before anything is added.
            Integer valueOf = imageViews != null ? imageViews.size() : null;
            Intrinsics.checkNotNull(valueOf);
            imageView.setId(valueOf);
            imageView.setImageResource(R.drawable.stamp_5);
            imageView.setOnClickListener(editor.stampClickListener);
            imageView.setOnTouchListener(editor.stampTouchListener);
            ColorPickerBinding toolbar = editor.binding;
            if (toolbar != null) {
                toolbar.footerLayout.addView(imageView);
                // The counter is raised only after the footer add succeeds here, whereas kind 0
                // raises it before building the view. So with an unset binding, only kind 0 still
                // counts the click.
                App.appOpenShowCount++;
                ArrayList<ImageView> imageViews2 = editor.stampViews;
                if (imageViews2 != null) {
                    imageViews2.add(imageView);
                }
                // The dialog closes only after the stamp is added; if the binding throws, the
                // dialog stays open.
                alertDialog.dismiss();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.checkNotNullParameter(editor, "this$0");
        Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
        App.appOpenShowCount++;
        ImageView imageView2 = new ImageView(editor);
        imageView2.setScaleType(ImageView.ScaleType.MATRIX);
        imageView2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView2.setMaxHeight(220);
        imageView2.setMaxWidth(220);
        // Every kind-0 stamp gets id 10, so several stamps can share it.
        imageView2.setId(10);
        imageView2.setImageResource(R.drawable.stamp_1);
        imageView2.setOnClickListener(editor.stampClickListener);
        imageView2.setOnTouchListener(editor.stampTouchListener);
        ColorPickerBinding toolbar2 = editor.binding;
        if (toolbar2 != null) {
            toolbar2.footerLayout.addView(imageView2);
            ArrayList<ImageView> imageViews3 = editor.stampViews;
            // Kind 0 does not read the list before this point, so a null stampViews leaves the
            // stamp on screen but untracked.
            if (imageViews3 != null) {
                imageViews3.add(imageView2);
            }
            alertDialog.dismiss();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
