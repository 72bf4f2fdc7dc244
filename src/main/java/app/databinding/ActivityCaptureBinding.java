/*
 * Holds final references to Capture's views, which are passed in already looked up; the class does
 * no inflation or lookup itself. The nested toolbar is reached through its own binding, and the
 * options row above the shutter sits one level down in CaptureControls. All fields are assigned
 * once in the constructor and never change.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import databinding.ToolbarBinding;

/**
 * Typed view references for the Capture layout (activity_capture), named after its ids; the
 * argument order is the layout's ids in alphabetical order.
 */
public final class ActivityCaptureBinding {
    /**
     * The arguments are positional and several share a type, such as the ImageViews and
     * RelativeLayouts, so swapping two of them still compiles but wires the wrong view.
     */
    public ActivityCaptureBinding(RelativeLayout root, ImageView capture, RelativeLayout captureLayout, RelativeLayout captureLayoutTop, ImageView flash, ImageView gallery, TextView imageCount, ImageView imagePreview, RelativeLayout imagePreviewCountLayout, LottieAnimationView loading, ImageView noPic, PreviewView previewView, ProgressBar progress, LottieAnimationView progressBar, TabLayout tab, ToolbarBinding toolbar) {
        this.root = root;
        this.capture = capture;
        // Wraps the top options row instead of storing it directly, so callers reach it as
        // captureControls.modeOptions.
        this.captureControls = new CaptureControls(captureLayoutTop);
        this.flash = flash;
        this.gallery = gallery;
        this.imageCount = imageCount;
        this.imagePreview = imagePreview;
        this.imagePreviewCountLayout = imagePreviewCountLayout;
        this.loading = loading;
        this.noPic = noPic;
        this.previewView = previewView;
        this.progress = progress;
        this.tab = tab;
        this.toolbar = toolbar;
    }

    /**
     * The layout's root view, a RelativeLayout.
     */
    public final RelativeLayout root;
    /** The shutter (capture). */
    public final ImageView capture;
    /**
     * Always built by the constructor, so it is never null; only the view inside it comes from the
     * caller.
     */
    public final CaptureControls captureControls;
    /** The torch switch (flash). */
    public final ImageView flash;
    /** The gallery button (gallery). */
    public final ImageView gallery;
    /** The number of shots taken (image_count). */
    public final TextView imageCount;
    /** The last shot's thumbnail (image_preview). */
    public final ImageView imagePreview;
    /** The thumbnail with its count (image_preview_count_layout). */
    public final RelativeLayout imagePreviewCountLayout;
    /** The loader shown while text is recognised (loading). */
    public final LottieAnimationView loading;
    /** Shown while no shot is taken (no_pic). */
    public final ImageView noPic;
    /** The camera preview (previewView). */
    public final PreviewView previewView;
    /** Shown while a shot is saved (progress). */
    public final ProgressBar progress;
    /** The mode tabs (tab). */
    public final TabLayout tab;
    /**
     * The nested toolbar's binding; its back and premium buttons are reached through it.
     */
    public final ToolbarBinding toolbar;

    /** The options row above the shutter (capture_layout_top), shown in the multiple and single modes. */
    public static final class CaptureControls {
        /**
         * Assigned once; the package-private constructor means only this package can build a
         * CaptureControls.
         */
        public final RelativeLayout modeOptions;

        CaptureControls(RelativeLayout modeOptions) {
            this.modeOptions = modeOptions;
        }
    }
}
