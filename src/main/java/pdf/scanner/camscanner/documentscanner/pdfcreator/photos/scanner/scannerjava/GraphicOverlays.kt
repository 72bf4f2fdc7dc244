/*
 * Draws a fixed white square outline, 70% of the view's shorter side, centred over whatever lies
 * beneath it. setImageSourceInfo stores the frame size and mirroring, then requests a redraw.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.scannerjava

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Drawn over the camera preview: the square the code is aimed into. The frame analyser tells it
 * the size of the camera image and whether it is mirrored (front lens).
 */
class GraphicOverlays(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var imageWidth = 0
    private var imageHeight = 0
    private var isImageFlipped = false
    private val framePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 6f
    }

    fun setImageSourceInfo(imageWidth: Int, imageHeight: Int, isFlipped: Boolean) {
        this.imageWidth = imageWidth
        this.imageHeight = imageHeight
        this.isImageFlipped = isFlipped
        // postInvalidate may be called off the main thread, so an analyser thread can call this
        // directly.
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: a 1080 by 1920 view gives side 756, left 162 and top 582, so the square spans x
        // 162..918 and y 582..1338.
        val side = minOf(width, height) * 0.7f
        val left = (width - side) / 2f
        val top = (height - side) / 2f
        canvas.drawRect(left, top, left + side, top + side, framePaint)
    }
}
