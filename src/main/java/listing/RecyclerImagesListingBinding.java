/*
 * Finds a page tile's child views once, so the page list adapter can set the picture and the page
 * number without searching the tree again.
 */
package listing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;

/** One page tile of the page list (recycler_images_listing). */
public final class RecyclerImagesListingBinding {
    private RecyclerImagesListingBinding(View root) {
        this.root = root;
        this.numberLayout = root.findViewById(R.id.number_layout);
        this.image = root.findViewById(R.id.image);
        this.imageNo = root.findViewById(R.id.image_no);
    }

    public static RecyclerImagesListingBinding bind(View view) {
        // No inflation happens here: view must already be the tile's root.
        return new RecyclerImagesListingBinding(view);
    }

    public final View root;
    public final View numberLayout;
    public final ImageView image;
    public final TextView imageNo;
}
