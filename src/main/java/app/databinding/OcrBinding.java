/*
 * Inflates the OCR layout and finds its six controls. Only inflate creates one, since the
 * constructor is private, and getRoot returns the tree to show.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;

/** Binding of the OCR screen's layout activity_ocr. */
public final class OcrBinding {
    public final View root;
    public final TextView close;
    public final TextView edit;
    public final TextView done;
    /**
     * The only editable view; the other controls are plain TextViews that respond only through
     * click listeners set by the caller.
     */
    public final EditText resultText;
    public final TextView copy;
    public final TextView share;

    private OcrBinding(View root) {
        this.root = root;
        close = root.findViewById(R.id.close);
        edit = root.findViewById(R.id.edit);
        done = root.findViewById(R.id.done);
        resultText = root.findViewById(R.id.resultText);
        copy = root.findViewById(R.id.copy);
        share = root.findViewById(R.id.share);
    }

    public static OcrBinding inflate(LayoutInflater inflater) {
        // Null parent and not attached; the caller sets getRoot as the content.
        return new OcrBinding(inflater.inflate(R.layout.activity_ocr, null, false));
    }

    public View getRoot() {
        return root;
    }
}
