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
 * Typed view references for the Capture layout (activity_capture), under the names Capture and its
 * listeners read; the argument order is the layout's ids in alphabetical order.
 */
public final class ActivityCaptureBinding {
    public ActivityCaptureBinding(RelativeLayout root, ImageView capture, RelativeLayout captureLayout, RelativeLayout captureLayoutTop, ImageView flash, ImageView gallery, TextView imageCount, ImageView imagePreview, RelativeLayout imagePreviewCountLayout, LottieAnimationView loading, ImageView noPic, PreviewView previewView, ProgressBar progress, LottieAnimationView progressBar, TabLayout tab, ToolbarBinding toolbar) {
        this.root = root;
        this.previewImage = capture;
        this.captureControls = new CaptureControls(captureLayoutTop);
        this.cropImage = flash;
        this.overlayImage = gallery;
        this.pageLabel = imageCount;
        this.checkmarkImage = imagePreview;
        this.sideContainer = imagePreviewCountLayout;
        this.contentView = loading;
        this.closeIcon = noPic;
        this.dividerView = previewView;
        this.footerView = progress;
        this.spacerView = tab;
        this.toolbar = toolbar;
    }

    public final RelativeLayout root;
    /** The shutter (capture). */
    public final ImageView previewImage;
    public final CaptureControls captureControls;
    /** The torch switch (flash). */
    public final ImageView cropImage;
    /** The gallery button (gallery). */
    public final ImageView overlayImage;
    /** The number of shots taken (image_count). */
    public final TextView pageLabel;
    /** The last shot's thumbnail (image_preview). */
    public final ImageView checkmarkImage;
    /** The thumbnail with its count (image_preview_count_layout). */
    public final RelativeLayout sideContainer;
    /** The loader shown while text is recognised (loading). */
    public final LottieAnimationView contentView;
    /** Shown while no shot is taken (no_pic). */
    public final ImageView closeIcon;
    /** The camera preview (previewView). */
    public final PreviewView dividerView;
    /** Shown while a shot is saved (progress). */
    public final ProgressBar footerView;
    /** The mode tabs (tab). */
    public final TabLayout spacerView;
    public final ToolbarBinding toolbar;

    /** The options row above the shutter (capture_layout_top), shown in the multiple and single modes. */
    public static final class CaptureControls {
        public final RelativeLayout modeOptions;

        CaptureControls(RelativeLayout modeOptions) {
            this.modeOptions = modeOptions;
        }
    }
}
