/*
 * Forwards seek-bar colour picks to a canvas view, setting both its stored paint colour and its
 * paint so they match; a null view throws.
 */
package app.listeners

import com.divyanshu.colorseekbar.ColorSeekBar
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.CanvasView

class ColorPickerListener(private val colorPicker: CanvasView?) : ColorSeekBar.OnColorChangeListener {
    override fun onColorChangeListener(colorCode: Int) {
        with(colorPicker!!) {
            paintColor = colorCode
            paint.color = colorCode
        }
    }
}
