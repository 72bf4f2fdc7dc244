/*
 * Only holds the QR result screen's views; it has no inflate or bind method. Whoever builds it
 * must look up each view and pass it in the constructor's order. The field names don't reveal the
 * types: constraintLayout is a RelativeLayout, while copyBtn, shareBtn and dynamicBox are
 * ConstraintLayouts.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Binding of the QR result screen's layout activity_result (image_ic is dynamicIcon). */
public final class ActivityResultBinding {
    /**
     * The root ConstraintLayout of the screen.
     */
    public final ConstraintLayout root;
    public final ImageView backIc;
    /**
     * Typed RelativeLayout despite its name, so callers must use it as one.
     */
    public final RelativeLayout constraintLayout;
    public final ConstraintLayout copyBtn;
    public final ConstraintLayout dynamicBox;
    public final TextView dynamicText;
    public final ImageView flashIc;
    public final ImageView dynamicIcon;
    public final ImageView imageView;
    public final LinearLayout linearLayout;
    public final ConstraintLayout shareBtn;
    public final TextView textData;
    public final TextView textType;
    public final TextView textView;
    public final TextView textView2;
    public final ImageView wifiIc;

    /**
     * Sixteen positional arguments, with five ImageViews and five TextViews among them, so a
     * swapped pair still compiles and binds the wrong view.
     */
    public ActivityResultBinding(ConstraintLayout root, ImageView backIc, RelativeLayout constraintLayout, ConstraintLayout copyBtn,
                                 ConstraintLayout dynamicBox, TextView dynamicText, ImageView flashIc, ImageView dynamicIcon,
                                 ImageView imageView, LinearLayout linearLayout, ConstraintLayout shareBtn, TextView textData,
                                 TextView textType, TextView textView, TextView textView2, ImageView wifiIc) {
        this.root = root;
        this.backIc = backIc;
        this.constraintLayout = constraintLayout;
        this.copyBtn = copyBtn;
        this.dynamicBox = dynamicBox;
        this.dynamicText = dynamicText;
        this.flashIc = flashIc;
        this.dynamicIcon = dynamicIcon;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.shareBtn = shareBtn;
        this.textData = textData;
        this.textType = textType;
        this.textView = textView;
        this.textView2 = textView2;
        this.wifiIc = wifiIc;
    }
}
