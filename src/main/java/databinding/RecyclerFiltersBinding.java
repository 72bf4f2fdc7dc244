/*
 * Wraps a filter item that is already inflated and finds its child views once, for the filter
 * strip's adapter to fill.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;

/**
 * One filter of the Editor's filter strip (layout recycler_filters).
 */
public final class RecyclerFiltersBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView text;
    public final LinearLayout textLayoutFilter;
    public final LinearLayout filtersOptionsItem;

    private RecyclerFiltersBinding(LinearLayout root) {
        this.root = root;
        this.icon = root.findViewById(R.id.icon);
        this.text = root.findViewById(R.id.text);
        this.textLayoutFilter = root.findViewById(R.id.text_layout_filter);
        this.filtersOptionsItem = root.findViewById(R.id.filters_options_item);
    }

    public static RecyclerFiltersBinding bind(View view) {
        // The cast requires the item's root to be a LinearLayout; any other view throws
        // ClassCastException here rather than at first use.
        return new RecyclerFiltersBinding((LinearLayout) view);
    }
}
