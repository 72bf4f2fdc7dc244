/*
 * Keeps finished strokes as pixels in one bitmap and the stroke under the finger as a Path. Touch
 * events build the path, lifting the finger paints it into the bitmap through drawingCanvas, and
 * onDraw shows the bitmap with the live path on top. Because finished strokes are pixels, later
 * pen colour or width changes affect only new strokes.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.signatureview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A signature pad. Strokes are drawn with the pen into drawingBitmap, which starts filled with
 * backgroundColor; getSignatureBitmap returns a copy of it.
 */
class SignatureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    @JvmField var drawingBitmap: Bitmap? = null
    @JvmField var backgroundColor = Color.WHITE
    private var drawingCanvas: Canvas? = null
    private val penPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
    private val path = Path()
    private var lastX = 0f
    private var lastY = 0f

    init {
        resetPen()
    }

    /** Sets the pen back to its default: black, 3 dp wide. */
    fun resetPen() {
        penPaint.color = Color.BLACK
        // The width is in pixels, so 3 dp becomes 7.875 px at density 2.625.
        penPaint.strokeWidth = 3 * resources.displayMetrics.density
    }

    fun setPenColor(color: Int) {
        penPaint.color = color
    }

    /** Wipes every stroke, leaving the pad filled with backgroundColor. */
    fun clear() {
        path.reset()
        // SRC mode replaces pixels outright, so even a transparent backgroundColor wipes the
        // strokes rather than blending over them.
        drawingCanvas?.drawColor(backgroundColor, android.graphics.PorterDuff.Mode.SRC)
        invalidate()
    }

    fun getSignatureBitmap(): Bitmap {
        // Before the view is sized there is no bitmap, so one pixel of background is returned. The
        // copy keeps callers from drawing into the pad itself.
        val bitmap = drawingBitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).also { it.eraseColor(backgroundColor) }
        return bitmap.copy(Bitmap.Config.ARGB_8888, true)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w <= 0 || h <= 0) return
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(backgroundColor)
        // The old drawing is laid at the top-left of the new bitmap, so strokes survive a resize,
        // but anything beyond the new size is cut off.
        drawingBitmap?.let { Canvas(bitmap).drawBitmap(it, 0f, 0f, null) }
        drawingBitmap = bitmap
        drawingCanvas = Canvas(bitmap)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawingBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        canvas.drawPath(path, penPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                path.reset()
                path.moveTo(x, y)
            }
            // The previous point is the curve's control point and the midpoint to the new point is
            // its end, which smooths the stroke. The curve trails half a segment behind the finger
            // until ACTION_UP's lineTo finishes it.
            MotionEvent.ACTION_MOVE -> path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
            MotionEvent.ACTION_UP -> {
                path.lineTo(x, y)
                // A tap with no movement still leaves a dot.
                drawingCanvas?.drawPoint(x, y, penPaint)
                drawingCanvas?.drawPath(path, penPaint)
                path.reset()
            }
            else -> return false
        }
        lastX = x
        lastY = y
        invalidate()
        return true
    }
}
