/*
 * Inflates one document row and looks up its child views once, so the list adapter reads them as
 * fields instead of searching the tree on every bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;

/**
 * View references for one row of the main document list (layout recycler_document_list).
 */
public final class RecyclerDocumentListBinding {
    public final View root;
    public final ImageView thumbnail;
    public final TextView name;
    public final TextView date;
    public final TextView pageCount;
    public final ImageView menu;
    public final CheckBox checkBox;

    private RecyclerDocumentListBinding(View root) {
        this.root = root;
        thumbnail = root.findViewById(R.id.thumbnail);
        name = root.findViewById(R.id.name);
        date = root.findViewById(R.id.date);
        pageCount = root.findViewById(R.id.page_count);
        menu = root.findViewById(R.id.menu);
        // findViewById returns null for an id the layout lacks, so a missing view only shows up
        // when its field is used.
        checkBox = root.findViewById(R.id.checkBox);
    }

    public View getRoot() {
        return root;
    }

    public static RecyclerDocumentListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Pass false for a row: with true, inflate returns parent itself, and root and all the
        // lookups refer to parent.
        return new RecyclerDocumentListBinding(inflater.inflate(R.layout.recycler_document_list, parent, attachToParent));
    }
}
