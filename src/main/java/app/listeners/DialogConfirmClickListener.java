/*
 * Handles the confirm button of two different dialogs, and `kind` picks which one. For kind 0 it
 * reads text from an EditText, stamps it as a watermark onto the Editor's current page bitmap,
 * writes the bitmap back into `editedBitmaps` and refreshes the pager. For any other kind it reads
 * a password from a PdfFileHolder's EditText, stores it in the static `MainActivity.pdfPassword`,
 * switches the SavePdf lock icon and label, and marks `passwordChanged`. The casts of `input` and
 * `owner` depend on `kind`, so the creator must pair kind 0 with an EditText and an Editor, and
 * other kinds with a PdfFileHolder and a SavePdf.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.databinding.ActivitySavePdfBinding;
import app.databinding.EditorBinding;
import holder.PdfFileHolder;
import app.model.ImageEntry;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SavePdf;
import app.lang.f_2;
import watermark.WatermarkRenderer;
import watermarktext.TextWatermark;
import watermarktext.WatermarkPlacement;

/**
 * All four fields are fixed at construction, and each click reads them again, so one instance can
 * handle repeated clicks on the same dialog.
 */
public final class DialogConfirmClickListener implements View.OnClickListener {
    /**
     * Zero selects the watermark branch, and every other value falls to the password branch.
     */
    public final int kind;
    /**
     * Cast on each click to EditText (kind 0) or PdfFileHolder (otherwise), so a mismatched object
     * throws ClassCastException only when clicked, not when constructed.
     */
    public final Object input;
    public final AppCompatActivity owner;
    public final AlertDialog dialog;

    public DialogConfirmClickListener(Object inputView, AppCompatActivity context, AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.input = inputView;
        this.owner = context;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(final View v) {
        int i = this.kind;
        AppCompatDialog alertDialog = this.dialog;
        AppCompatActivity activity = this.owner;
        final Object inputView = this.input;
        switch (i) {
            case 0:
                EditText watermark = (EditText) inputView;
                Editor editor = (Editor) activity;
                f_2.f(watermark, "$watermark");
                f_2.f(editor, "this$0");
                f_2.f(alertDialog, "$alertDialog");
                String watermarkText = watermark.getText().toString();
                // The check is exact, so an empty field shows a toast and keeps the dialog open.
                // Text made only of spaces is not empty and goes on to be rendered.
                if (watermarkText.equals("")) {
                    Toast.makeText(editor, "Please enter some text first", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog closes before the page is rendered, so the rendering below runs
                    // with the dialog already gone.
                    alertDialog.dismiss();
                    EditorBinding editorBinding = editor.binding;
                    if (editorBinding == null) {
                        f_2.j("binding");
                        throw null;
                    }
                    // The pager's current item is used as the index into `editedBitmaps`, which
                    // assumes the pager pages and the list entries line up one to one.
                    int pageIndex = editorBinding.viewPager.getCurrentItem();
                    Object page = editor.editedBitmaps.get(pageIndex);
                    f_2.e(page, "imagesBitmapList.get(currentPosition)");
                    // `result` starts as the untouched page, so if rendering fails the original
                    // bitmap is written back unchanged.
                    Bitmap result = (Bitmap) page;
                    int color = editor.selectedColorRes;
                    try {
                        // Opacity comes from the chosen colour's alpha channel, for example
                        // 0x80FF0000 gives alpha 128 with the same colour passed in full below.
                        int alpha = Color.alpha(color);
                        TextWatermark textWatermark = new TextWatermark(watermarkText);
                        WatermarkPlacement placement = textWatermark.placement;
                        // Placement is x = 0.5, y = 0.5 with rotation 30 and text size 20, and
                        // these settings are the same on every page and every click.
                        placement.x = 0.5d;
                        placement.y = 0.5d;
                        textWatermark.alpha = alpha;
                        placement.rotation = 30.0d;
                        textWatermark.textSize = 20.0d;
                        textWatermark.color = color;
                        ArrayList textSizes = new ArrayList();
                        ArrayList underlines = new ArrayList();
                        // Two new empty lists go to the renderer, and the final `true` is passed
                        // as given; the rendered bitmap is then read from `outputImage`.
                        WatermarkRenderer applier = new WatermarkRenderer(editor, result, underlines, textWatermark, textSizes, true);
                        Bitmap img = applier.outputImage;
                        f_2.e(img, "watermark.outputImage");
                        result = img;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    // The bitmap is replaced at the same index, and `notifyDataSetChanged` makes
                    // the pager rebind so the new bitmap is shown.
                    editor.editedBitmaps.set(pageIndex, result);
                    EditorBinding adapterBinding = editor.binding;
                    if (adapterBinding == null) {
                        f_2.j("binding");
                        throw null;
                    }
                    RecyclerView.Adapter adapter = adapterBinding.viewPager.getAdapter();
                    f_2.c(adapter);
                    adapter.notifyDataSetChanged();
                }
                return;
            default:
                PdfFileHolder setPasswordViewHolder = (PdfFileHolder) inputView;
                SavePdf savePdf = (SavePdf) activity;
                f_2.f(setPasswordViewHolder, "$set_password");
                f_2.f(savePdf, "this$0");
                f_2.f(alertDialog, "$alertDialog");
                ArrayList<ImageEntry> documents = MainActivity.pendingDocuments;
                // The entered text goes into MainActivity.pdfPassword, a field shared through
                // the class. The stored value, not the local, decides below whether the dialog
                // closes.
                String password = ((EditText) setPasswordViewHolder.value).getText().toString();
                f_2.f(password, "<set-?>");
                MainActivity.pdfPassword = password;
                // An empty entry shows the unlock drawable and "PDF Unlocked", while any other
                // entry shows the lock drawable and "PDF Locked".
                if (password.equals("")) {
                    ActivitySavePdfBinding iconBinding = savePdf.binding;
                    if (iconBinding == null) {
                        f_2.j("binding");
                        throw null;
                    }
                    iconBinding.lockIcon.setImageResource(R.drawable.unlock);
                    ActivitySavePdfBinding statusBinding = savePdf.binding;
                    if (statusBinding == null) {
                        f_2.j("binding");
                        throw null;
                    }
                    statusBinding.lockLabel.setText("PDF Unlocked");
                } else {
                    ActivitySavePdfBinding iconBinding = savePdf.binding;
                    if (iconBinding == null) {
                        f_2.j("binding");
                        throw null;
                    }
                    iconBinding.lockIcon.setImageResource(R.drawable.lock);
                    ActivitySavePdfBinding statusBinding = savePdf.binding;
                    if (statusBinding == null) {
                        f_2.j("binding");
                        throw null;
                    }
                    statusBinding.lockLabel.setText("PDF Locked");
                }
                // On an empty entry the field gets the "Value Required" error and the dialog stays
                // open for another try.
                if (!MainActivity.pdfPassword.equals("")) {
                    alertDialog.dismiss();
                } else {
                    ((EditText) setPasswordViewHolder.value).setError("Value Required");
                }
                // This flag is set on every click, including clicks with an empty password that
                // leave the dialog open.
                savePdf.passwordChanged = Boolean.TRUE;
                return;
        }
    }
}
