package databinding;

import android.widget.ImageView;
import android.widget.TextView;

/** The Capture screen's toolbar: preview is its back arrow, cancel its "next" (done) button. */
public final class ToolbarBinding {
    public ToolbarBinding(ImageView back, TextView headerText, TextView next) {
        this.preview = back;
        this.cancel = next;
    }

    public final ImageView preview;
    public final TextView cancel;
}
