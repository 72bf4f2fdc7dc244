/*
 * Holds the root, icon and text views of one tool tile, found once in bind so an adapter can set
 * the tile's label and image without looking them up again. getRoot returns the same view as the
 * public root field. An id missing from the layout leaves its field null.
 */
package tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;

/**
 * View references for one tile of the main screen's tools strip (layout recycler_more_tools).
 */
public final class RecyclerMoreToolsBinding {
    public final View root;
    public final ImageView icon;
    public final TextView text;

    private RecyclerMoreToolsBinding(View root) {
        this.root = root;
        icon = root.findViewById(R.id.icon);
        text = root.findViewById(R.id.text);
    }

    public View getRoot() {
        return root;
    }

    public static RecyclerMoreToolsBinding bind(View view) {
        return new RecyclerMoreToolsBinding(view);
    }
}
