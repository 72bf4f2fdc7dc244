/*
 * Inflates the document picker layout and keeps its back button, list and empty-state view. Only
 * inflate creates one, since the constructor is private.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;

/** Binding of the document picker's layout activity_item. */
public final class ItemBinding {
    public final View root;
    public final TextView back;
    /**
     * Only found here; setting its adapter and layout manager is left to the screen.
     */
    public final RecyclerView itemsRecycler;
    /**
     * A TextView; switching between it and the list is left to the caller.
     */
    public final TextView emptyView;

    private ItemBinding(View root) {
        this.root = root;
        back = root.findViewById(R.id.back);
        itemsRecycler = root.findViewById(R.id.itemsRecycler);
        emptyView = root.findViewById(R.id.emptyView);
    }

    public static ItemBinding inflate(LayoutInflater inflater) {
        return new ItemBinding(inflater.inflate(R.layout.activity_item, null, false));
    }

    public View getRoot() {
        return root;
    }
}
