/*
 * Inflates the page listing layout and finds the pager, the page navigation and counters, the
 * loading view and the bottom bar. The bar's two buttons are grouped in BottomBar, so they are
 * reached as bottomBar.actionView and bottomBar.altView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;

/** Binding of the PDF page listing's layout activity_pdf_listing. */
public final class PdfListingBinding {
    public final View root;
    public final TextView back;
    public final TextView delete;
    /**
     * ViewPager2 shows nothing until the caller sets an adapter.
     */
    public final ViewPager2 viewPager;
    public final TextView previous;
    public final TextView pageNumber;
    public final TextView pageCounter;
    public final TextView next;
    public final BottomBar bottomBar;
    public final View loadingView;

    /** The save / discard bar under the pager. */
    public static final class BottomBar {
        public final TextView actionView;
        public final TextView altView;

        /**
         * Looks up its two ids under the bar's own view rather than the screen root, so they only
         * need to be unique within the bar.
         */
        BottomBar(View root) {
            actionView = root.findViewById(R.id.actionView);
            altView = root.findViewById(R.id.altView);
        }
    }

    private PdfListingBinding(View root) {
        this.root = root;
        back = root.findViewById(R.id.back);
        delete = root.findViewById(R.id.delete);
        viewPager = root.findViewById(R.id.viewPager);
        previous = root.findViewById(R.id.previous);
        pageNumber = root.findViewById(R.id.pageNumber);
        pageCounter = root.findViewById(R.id.pageCounter);
        next = root.findViewById(R.id.next);
        // If the bottomBar id is missing, BottomBar receives null and its first lookup throws
        // NullPointerException.
        bottomBar = new BottomBar(root.findViewById(R.id.bottomBar));
        loadingView = root.findViewById(R.id.loadingView);
    }

    public static PdfListingBinding inflate(LayoutInflater inflater) {
        return new PdfListingBinding(inflater.inflate(R.layout.activity_pdf_listing, null, false));
    }

    public View getRoot() {
        return root;
    }
}
