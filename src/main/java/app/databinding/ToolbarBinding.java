/*
 * Holds the toolbar's back and premium buttons, handed in already looked up. It is reached from
 * ActivityCaptureBinding as its toolbar field.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/** The page list's toolbar (ImagesListing). */
public final class ToolbarBinding {
    public ToolbarBinding(Toolbar root, TextView appTitle, ImageView back, ImageView premium, Toolbar toolbar) {
        this.back = back;
        this.premium = premium;
    }

    public final ImageView back;
    public final ImageView premium;
}
