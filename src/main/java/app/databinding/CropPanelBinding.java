package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import me.pqpo.smartcropperlib.view.CropImageView;

import controls.ControlsBinding;

/**
 * Typed view references for a crop panel; controls is a nested binding whose own views are reached
 * through it.
 */
public final class CropPanelBinding {
    /**
     * The root RelativeLayout argument is dropped; every other argument goes to the field of the
     * same name.
     */
    public CropPanelBinding(RelativeLayout layout, CropImageView cropImageView, ImageView firstImage, LinearLayout firstLayout, LinearLayout secondLayout, TextView firstText, LottieAnimationView animationView, ImageView secondImage, LinearLayout thirdLayout, LinearLayout fourthLayout, LinearLayout fifthLayout, ControlsBinding controls, TextView secondText, ViewPager2 viewPager) {
        this.cropImageView = cropImageView;
        this.firstImage = firstImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstText = firstText;
        this.animationView = animationView;
        this.secondImage = secondImage;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.controls = controls;
        this.secondText = secondText;
        this.viewPager = viewPager;
    }

    public final CropImageView cropImageView;
    public final ImageView firstImage;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final TextView firstText;
    public final LottieAnimationView animationView;
    public final ImageView secondImage;
    public final LinearLayout thirdLayout;
    public final LinearLayout fourthLayout;
    public final LinearLayout fifthLayout;
    public final ControlsBinding controls;
    public final TextView secondText;
    public final ViewPager2 viewPager;
}
