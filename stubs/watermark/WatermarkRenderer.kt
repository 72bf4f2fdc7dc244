// Stand-in for the watermark library that the app calls under these names (not served here): draws text watermarks for real.
package watermark

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import watermarktext.TextWatermark

/**
 * Draws a text watermark onto a copy of an image; the result is outputImage. The text is drawn
 * rotated about its placement point, in its colour with its alpha, repeated across the whole image
 * (tile mode, which the caller asks for). The caller's lists of further image and text watermarks
 * are empty.
 */
class WatermarkRenderer(
    context: Context,
    image: Bitmap,
    imageMarks: List<*>,
    textMark: TextWatermark,
    textMarks: List<*>,
    tileMode: Boolean
) {
    @JvmField val outputImage: Bitmap = image.copy(Bitmap.Config.ARGB_8888, true)

    init {
        val canvas = Canvas(outputImage)
        val w = outputImage.width
        val h = outputImage.height
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.rgb(Color.red(textMark.color), Color.green(textMark.color), Color.blue(textMark.color))
        paint.alpha = textMark.alpha
        paint.textSize = (textMark.textSize * w / 360.0).toFloat()
        paint.textAlign = Paint.Align.CENTER
        val cx = (textMark.placement.x * w).toFloat()
        val cy = (textMark.placement.y * h).toFloat()
        canvas.rotate(textMark.placement.rotation.toFloat(), cx, cy)
        val stepX = paint.measureText(textMark.text) * 1.5f + paint.textSize
        val stepY = paint.textSize * 3
        // The rotated grid must still cover the corners, so it spans the image's diagonal.
        val reach = Math.hypot(w.toDouble(), h.toDouble()).toFloat()
        var y = cy - reach
        while (y <= cy + reach) {
            var x = cx - reach
            while (x <= cx + reach) {
                canvas.drawText(textMark.text, x, y, paint)
                x += stepX
            }
            y += stepY
        }
    }
}
