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
 * rotated about its placement point, in its colour with its alpha. In tile mode the text is
 * repeated across the whole image. The two lists hold further image and text watermarks, drawn
 * the same way.
 */
class WatermarkRenderer(
    context: Context,
    image: Bitmap,
    imageMarks: List<*>,
    textMark: TextWatermark?,
    textMarks: List<*>,
    private val tileMode: Boolean
) {
    @JvmField val outputImage: Bitmap = image.copy(Bitmap.Config.ARGB_8888, true)

    init {
        val canvas = Canvas(outputImage)
        for (mark in listOfNotNull(textMark) + textMarks.filterIsInstance<TextWatermark>()) draw(canvas, mark)
        for (mark in imageMarks.filterIsInstance<Bitmap>()) canvas.drawBitmap(mark, 0f, 0f, null)
    }

    private fun draw(canvas: Canvas, mark: TextWatermark) {
        val w = outputImage.width
        val h = outputImage.height
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.rgb(Color.red(mark.color), Color.green(mark.color), Color.blue(mark.color))
        paint.alpha = mark.alpha
        paint.textSize = (mark.textSize * w / 360.0).toFloat()
        paint.textAlign = Paint.Align.CENTER
        val cx = (mark.placement.x * w).toFloat()
        val cy = (mark.placement.y * h).toFloat()
        canvas.save()
        canvas.rotate(mark.placement.rotation.toFloat(), cx, cy)
        if (tileMode) {
            val stepX = paint.measureText(mark.text) * 1.5f + paint.textSize
            val stepY = paint.textSize * 3
            // The rotated grid must still cover the corners, so it spans the image's diagonal.
            val reach = Math.hypot(w.toDouble(), h.toDouble()).toFloat()
            var y = cy - reach
            while (y <= cy + reach) {
                var x = cx - reach
                while (x <= cx + reach) {
                    canvas.drawText(mark.text, x, y, paint)
                    x += stepX
                }
                y += stepY
            }
        } else {
            canvas.drawText(mark.text, cx, cy, paint)
        }
        canvas.restore()
    }
}
