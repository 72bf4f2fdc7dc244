/*
 * Inflates the subscription layout once and looks up its seven views, keeping them in final fields
 * so the screen never repeats findViewById. inflate is the usual way to get one; the public
 * constructor takes views that are already found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;

/** View binding of R.layout.activity_in_app, the subscription screen. */
public final class ActivityInAppBinding {
    /**
     * firstPlanOption, secondPlanOption and continueButton are plain Views, so only View methods
     * such as setOnClickListener apply to them without a cast.
     */
    public ActivityInAppBinding(View root, ImageView close, View firstPlanOption, View secondPlanOption,
                                View continueButton, TextView privacy, TextView terms) {
        this.root = root;
        this.close = close;
        this.firstPlanOption = firstPlanOption;
        this.secondPlanOption = secondPlanOption;
        this.continueButton = continueButton;
        this.privacy = privacy;
        this.terms = terms;
    }

    public final View root;
    public final ImageView close;
    public final View firstPlanOption;
    public final View secondPlanOption;
    public final View continueButton;
    public final TextView privacy;
    public final TextView terms;

    public static ActivityInAppBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are dropped and the view stays
        // detached until the caller sets it as content.
        View root = inflater.inflate(R.layout.activity_in_app, null, false);
        // findViewById returns null for an id missing from this layout, and that null is stored as
        // is, showing up only when the field is used.
        return new ActivityInAppBinding(root, root.findViewById(R.id.close), root.findViewById(R.id.first_plan_option),
                root.findViewById(R.id.second_plan_option), root.findViewById(R.id.continue_button),
                root.findViewById(R.id.privacy), root.findViewById(R.id.terms));
    }
}
