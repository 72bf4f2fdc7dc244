package app.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.divyanshu.colorseekbar.ColorSeekBar;

/**
 * View references for a colour picker layout; panel is a nested binding rather than a single view.
 */
public final class ColorPickerBinding {
    /**
     * The root ConstraintLayout argument is not stored; every other argument goes to the field of
     * the same name, in order.
     */
    public ColorPickerBinding(ConstraintLayout layout, LinearLayout firstLinearLayout, ColorSeekBar firstSeekBar, ColorSeekBar secondSeekBar, ImageView firstImage, RelativeLayout firstRelativeLayout, ImageView secondImage, ImageView thirdImage, EditText editText, LinearLayout secondLinearLayout, ImageView fourthImage, RecyclerView recyclerView, RelativeLayout secondRelativeLayout, LinearLayout thirdLinearLayout, LinearLayout fourthLinearLayout, RelativeLayout thirdRelativeLayout, PanelBinding panel) {
        this.firstLinearLayout = firstLinearLayout;
        this.firstSeekBar = firstSeekBar;
        this.secondSeekBar = secondSeekBar;
        this.firstImage = firstImage;
        this.firstRelativeLayout = firstRelativeLayout;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.editText = editText;
        this.secondLinearLayout = secondLinearLayout;
        this.fourthImage = fourthImage;
        this.recyclerView = recyclerView;
        this.secondRelativeLayout = secondRelativeLayout;
        this.thirdLinearLayout = thirdLinearLayout;
        this.fourthLinearLayout = fourthLinearLayout;
        this.thirdRelativeLayout = thirdRelativeLayout;
        this.panel = panel;
    }

    public final LinearLayout firstLinearLayout;
    public final ColorSeekBar firstSeekBar;
    public final ColorSeekBar secondSeekBar;
    public final ImageView firstImage;
    public final RelativeLayout firstRelativeLayout;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final EditText editText;
    public final LinearLayout secondLinearLayout;
    public final ImageView fourthImage;
    public final RecyclerView recyclerView;
    public final RelativeLayout secondRelativeLayout;
    public final LinearLayout thirdLinearLayout;
    public final LinearLayout fourthLinearLayout;
    public final RelativeLayout thirdRelativeLayout;
    /**
     * A nested binding; its views are reached through it, not through this class.
     */
    public final PanelBinding panel;
}
