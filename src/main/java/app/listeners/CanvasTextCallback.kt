/*
 * Handles the text overlay's result. Confirm gives each item a screen matrix, stores the list on
 * the activity and removes the overlay; cancel only removes the overlay and redraws.
 */
package app.listeners

import android.view.View
import app.callbacks.TextItemCallback
import app.text.TextItem
import app.text.TextMatrix
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity

class CanvasTextCallback (
    private val activity: EditorActivity
) : TextItemCallback {
    override fun onConfirm(tdList: ArrayList<TextItem>) {
        for (item in tdList) {
            val matrix = activity.canvas().matrix
            val inverse = TextMatrix(matrix)
            // invert writes the inverse of the canvas matrix into inverse, and preConcat then
            // applies the item's own matrix first, giving inverse(canvas) × item.
            matrix.invert(inverse)
            inverse.preConcat(item.matrix)
            item.screenMatrix = inverse
        }
        activity.textItems = tdList
        activity.canvas().removeView(activity.canvasText)
        activity.canvasText.findViewById<View>(R.id.text_footer).visibility = View.GONE
    }

    override fun onCancel() {
        activity.canvas().removeView(activity.canvasText)
        activity.canvas().postInvalidate()
    }

}
