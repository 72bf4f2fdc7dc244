/*
 * Applies each picked colour to both EditorActivity's static textColor and the text field, keeping
 * the shared value and the preview equal.
 */
package app.listeners

import android.widget.EditText
import com.divyanshu.colorseekbar.ColorSeekBar
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity

class TextColorListener(private val editText: EditText) : ColorSeekBar.OnColorChangeListener {
    override fun onColorChangeListener(colorCode: Int) {
        EditorActivity.textColor = colorCode
        editText.setTextColor(colorCode)
    }
}
