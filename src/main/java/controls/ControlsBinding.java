/*
 * A plain holder built by its caller from views already found; back is the only view it exposes.
 */
package controls;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/** The Crop screen's toolbar. */
public final class ControlsBinding {
    public ControlsBinding(Toolbar root, ImageView back, TextView headerText, Toolbar toolbar) {
        this.back = back;
    }

    public final ImageView back;
}
