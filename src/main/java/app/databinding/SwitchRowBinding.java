/*
 * Holds two views and a text view from one of two row layouts.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

public final class SwitchRowBinding {
    public SwitchRowBinding(RelativeLayout layout, Button firstView, Button secondView, TextView textView) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.textView = textView;
    }

    /**
     * Here textView is a SwitchCompat, which extends TextView. The other constructor supplies a
     * plain TextView, so cast to SwitchCompat only when the row was built this way.
     */
    public SwitchRowBinding(LinearLayout firstView, SwitchCompat textView, LinearLayout secondView, RelativeLayout layout) {
        this.firstView = firstView;
        this.textView = textView;
        this.secondView = secondView;
    }

    public final View firstView;
    public final TextView textView;
    public final View secondView;
}
