/*
 * Inflates one option view for the editor strips and finds its icon, title and inner layout.
 * Unlike the screen bindings, it takes a parent and an attach flag, so a list adapter can inflate
 * into its parent without attaching.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;

/**
 * One option of the editors' option strips (layout item_editor_option).
 */
public final class ItemEditorOptionBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView title;
    public final LinearLayout optionLayout;

    private ItemEditorOptionBinding(LinearLayout root) {
        this.root = root;
        this.icon = root.findViewById(R.id.icon);
        this.title = root.findViewById(R.id.title);
        this.optionLayout = root.findViewById(R.id.option_layout);
    }

    public static ItemEditorOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_editor_option, parent, attachToParent);
        // The cast needs the layout's top view to be a LinearLayout. With attachToParent true,
        // inflate returns the parent instead, so the cast and the lookups then work on the parent.
        return new ItemEditorOptionBinding((LinearLayout) view);
    }
}
