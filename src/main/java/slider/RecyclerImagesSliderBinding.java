/*
 * Holds the views of one image pager page: bind wraps an already inflated view and looks up
 * slider_item once, so an adapter can reuse the ImageView; sliderItem is null if the layout lacks
 * that id.
 */
package slider;

import android.view.View;
import android.widget.ImageView;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;

/** One page of Crop's pager (recycler_images_slider). */
public final class RecyclerImagesSliderBinding {
    private RecyclerImagesSliderBinding(View root) {
        this.root = root;
        this.sliderItem = root.findViewById(R.id.slider_item);
    }

    public static RecyclerImagesSliderBinding bind(View view) {
        return new RecyclerImagesSliderBinding(view);
    }

    public final View root;
    public final ImageView sliderItem;
}
