/*
 * A plain holder built from views its caller already found; only back and next are kept as fields.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

/** The Capture screen's toolbar: back is its back arrow, next its "next" (done) button. */
public final class ToolbarBinding {
    public ToolbarBinding(ImageView back, TextView headerText, TextView next) {
        this.back = back;
        this.next = next;
    }

    public final ImageView back;
    public final TextView next;
}
