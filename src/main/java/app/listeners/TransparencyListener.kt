/*
 * Treats the seek bar value as a transparency percentage and turns it into the alpha of the
 * editor's selected color, updating the label and the text input's color.
 */
package app.listeners

import android.graphics.Color
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor

class TransparencyListener(
    private val valueText: TextView, private val editor: Editor,
    private val colorInput: EditText
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, opacity: Int, b: Boolean) {
        val transparencyText = "Transparency: $opacity%"
        valueText.setText(transparencyText)
        // Keeps the current red, green and blue and replaces only alpha: opacity 50 gives (50 *
        // 2.55).toInt() = 127, and opacity 100 gives 0, which is fully transparent.
        editor.selectedColorRes = Color.argb(
            ((100 - opacity) * 2.55).toInt(),
            Color.red(editor.selectedColorRes),
            Color.green(editor.selectedColorRes),
            Color.blue(editor.selectedColorRes)
        )
        colorInput.setTextColor(editor.selectedColorRes)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
