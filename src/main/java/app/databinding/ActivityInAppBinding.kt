package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

/** View binding of R.layout.activity_in_app, the subscription screen. */
class ActivityInAppBinding(
    @JvmField val root: View,
    @JvmField val close: ImageView,
    @JvmField val firstPlanOption: View,
    @JvmField val secondPlanOption: View,
    @JvmField val continueButton: View,
    @JvmField val privacy: TextView,
    @JvmField val terms: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityInAppBinding {
            val root = inflater.inflate(R.layout.activity_in_app, null, false)
            return ActivityInAppBinding(
                root,
                root.findViewById(R.id.close),
                root.findViewById(R.id.first_plan_option),
                root.findViewById(R.id.second_plan_option),
                root.findViewById(R.id.continue_button),
                root.findViewById(R.id.privacy),
                root.findViewById(R.id.terms),
            )
        }
    }
}
