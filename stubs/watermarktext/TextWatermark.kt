// Stand-in for the watermark library that the app calls under these names (not served here): draws text watermarks for real.
package watermarktext

import android.graphics.Color

/**
 * A text watermark: the text, its placement, alpha (0-255), colour and size. The size is in units
 * of a 360-unit-wide image, so the text keeps its share of the width on any image.
 */
class TextWatermark(@JvmField val text: String) {
    @JvmField val placement = WatermarkPlacement()
    @JvmField var alpha = 255
    @JvmField var textSize = 20.0
    @JvmField var color = Color.BLACK
}
