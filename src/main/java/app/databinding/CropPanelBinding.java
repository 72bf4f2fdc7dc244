/*
 * Holds the views of one crop screen, all passed in ready-made by the caller and kept as final
 * fields. Nothing is looked up or checked here, so a null argument becomes a null field. Several
 * fields carry names that differ from their parameters.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import me.pqpo.smartcropperlib.view.CropImageView;

import controls.ControlsBinding;

public final class CropPanelBinding {
    /**
     * The arguments are the crop layout's views (activity_crop) in the order of their ids; each is kept
     * under the name the callers read.
     */
    public CropPanelBinding(RelativeLayout root, CropImageView ivCrop, ImageView leftNav, LinearLayout leftRotate, LinearLayout numberOfPagesLayout, TextView pageNumber, LottieAnimationView progressBar, ImageView rightNav, LinearLayout rightRotate, LinearLayout saveCroppedImage, LinearLayout setFullCrop, ControlsBinding controls, TextView totalPages, ViewPager2 viewPagerCrop) {
        // Renamed on storage: ivCrop becomes cropView, progressBar becomes progressAnimation,
        // controls becomes controlsBinding, and viewPagerCrop becomes pagerView.
        this.root = root;
        this.cropView = ivCrop;
        this.leftNav = leftNav;
        this.leftRotate = leftRotate;
        this.numberOfPagesLayout = numberOfPagesLayout;
        this.pageNumber = pageNumber;
        this.progressAnimation = progressBar;
        this.rightNav = rightNav;
        this.rightRotate = rightRotate;
        this.saveCroppedImage = saveCroppedImage;
        this.setFullCrop = setFullCrop;
        this.controlsBinding = controls;
        this.totalPages = totalPages;
        this.pagerView = viewPagerCrop;
    }

    public final RelativeLayout root;
    public final CropImageView cropView;
    /** Previous page (leftNav). */
    public final ImageView leftNav;
    public final LinearLayout leftRotate;
    public final LinearLayout numberOfPagesLayout;
    /** Current page number (page_number). */
    public final TextView pageNumber;
    public final LottieAnimationView progressAnimation;
    /** Next page (rightNav). */
    public final ImageView rightNav;
    public final LinearLayout rightRotate;
    public final LinearLayout saveCroppedImage;
    public final LinearLayout setFullCrop;
    /**
     * A nested binding for the controls, built by the caller before this constructor runs.
     */
    public final ControlsBinding controlsBinding;
    /** Number of pages (total_pages). */
    public final TextView totalPages;
    /**
     * The pager that shows the pages; leftNav and rightNav step through it.
     */
    public final ViewPager2 pagerView;
}
