/*
 * Keeps the editor's selected color and the text input's color in step with a color seek bar,
 * writing each new color to both.
 */
package app.listeners

import android.widget.EditText
import com.divyanshu.colorseekbar.ColorSeekBar
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor

class EditorColorListener(private val editor: Editor, private val colorInput: EditText) :
    ColorSeekBar.OnColorChangeListener {
    override fun onColorChangeListener(color: Int) {
        editor.selectedColorRes = color
        colorInput.setTextColor(color)
    }
}
