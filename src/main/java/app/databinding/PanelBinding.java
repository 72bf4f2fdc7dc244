/*
 * Binds to a view that is already in the tree instead of inflating one. The view given to bind
 * becomes root, and back, title and done are searched for among its descendants.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;

/**
 * The editors' toolbar (layout editor_toolbar): back arrow, title and done.
 */
public final class PanelBinding {
    public final View root;
    public final ImageView back;
    public final TextView title;
    public final TextView done;

    private PanelBinding(View root, ImageView back, TextView title, TextView done) {
        this.root = root;
        this.back = back;
        this.title = title;
        this.done = done;
    }

    public static PanelBinding bind(View view) {
        // An id that is not found under the given view leaves its field null.
        return new PanelBinding(view, view.findViewById(R.id.back), view.findViewById(R.id.title), view.findViewById(R.id.done));
    }
}
