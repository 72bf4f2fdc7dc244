/*
 * Carries the views of one of two different row layouts, depending on which constructor builds it.
 * The fields use general types (ViewGroup, View, Object) so that both constructors can fill the
 * same names with different kinds of view. A caller must cast each field to the kind that its
 * constructor supplied.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

public final class PreviewRowBinding {
    /**
     * Form with ConstraintLayout groups: firstView is a LinearLayout, secondView a
     * ConstraintLayout, and thirdView to fifthView and extra are TextViews.
     */
    public PreviewRowBinding(ConstraintLayout firstGroup, ImageView firstImage, RelativeLayout layout, ConstraintLayout secondGroup, ConstraintLayout thirdGroup, TextView textView, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, LinearLayout firstView, ConstraintLayout secondView, TextView thirdView, TextView fourthView, TextView fifthView, TextView extra, ImageView fifthImage) {
        this.firstGroup = firstGroup;
        this.firstImage = firstImage;
        this.secondGroup = secondGroup;
        this.thirdGroup = thirdGroup;
        this.textView = textView;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.extra = extra;
        this.fifthImage = fifthImage;
    }

    /**
     * Form with RelativeLayout groups: firstView and secondView are LottieAnimationViews,
     * thirdView a PreviewView, fourthView a ProgressBar and fifthView a TabLayout. Here extra is
     * an ImagesAdapter, so casting it to TextView throws ClassCastException.
     */
    public PreviewRowBinding(RelativeLayout layout, ImageView firstImage, RelativeLayout firstGroup, RelativeLayout secondGroup, ImageView secondImage, ImageView thirdImage, TextView textView, ImageView fourthImage, RelativeLayout thirdGroup, LottieAnimationView firstView, ImageView fifthImage, PreviewView thirdView, ProgressBar fourthView, LottieAnimationView secondView, TabLayout fifthView, ImagesAdapter extra) {
        this.firstImage = firstImage;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.textView = textView;
        this.fourthImage = fourthImage;
        this.thirdGroup = thirdGroup;
        this.firstView = firstView;
        this.fifthImage = fifthImage;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.secondView = secondView;
        this.fifthView = fifthView;
        this.extra = extra;
    }

    public final ImageView firstImage;
    public final ViewGroup firstGroup;
    public final ViewGroup secondGroup;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final TextView textView;
    public final ImageView fourthImage;
    public final ViewGroup thirdGroup;
    /**
     * The field types are the common supertypes of what the two constructors pass, which lets one
     * class serve both layouts.
     */
    public final View firstView;
    public final ImageView fifthImage;
    public final View thirdView;
    public final View fourthView;
    public final View secondView;
    public final View fifthView;
    /**
     * Object because it holds either a TextView or an adapter; check it with instanceof before
     * casting when the constructor used is unknown.
     */
    public final Object extra;
}
