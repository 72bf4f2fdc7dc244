/*
 * Keeps every finished stroke both as a Path in paths and as pixels in extraBitmap. The stroke in
 * progress lives in currentPath and is drawn over the bitmap in onDraw until the finger lifts.
 * Finishing a stroke adds it to paths, paints it through extraCanvas, sets shouldExport and
 * notifies listener.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/**
 * A transparent layer for freehand drawing. Each stroke is kept as a Path in paths and drawn into
 * an off-screen bitmap through extraCanvas, in the paint's colour at the time it is drawn.
 * shouldExport turns true once something is drawn.
 */
class CanvasView(context: Context) : View(context) {

    fun interface Listener {
        fun onPathsChanged()
    }

    var paintColor = Color.BLACK
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = paintColor
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 12f
    }
    val paths = ArrayList<Path>()
    lateinit var extraCanvas: Canvas
    private var extraBitmap: Bitmap? = null
    var listener: Listener? = null
    @JvmField var shouldExport = false
    private var currentPath: Path? = null

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // This canvas has no bitmap, so strokes finished before the first sizing are drawn
        // nowhere, but they are still kept in paths for onSizeChanged to replay.
        extraCanvas = Canvas()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w <= 0 || h <= 0) return
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        extraBitmap = bitmap
        extraCanvas = Canvas(bitmap)
        // The new bitmap starts empty and every stroke in paths is painted again with the paint as
        // it is now, so after a resize older strokes appear in the current colour.
        for (path in paths) extraCanvas.drawPath(path, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        extraBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        currentPath?.let { canvas.drawPath(it, paint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                currentPath = Path().apply { moveTo(x, y) }
            }
            // Touch samples are joined by straight segments, unlike SignatureView's curves.
            MotionEvent.ACTION_MOVE -> currentPath?.lineTo(x, y)
            MotionEvent.ACTION_UP -> {
                // An UP with no matching DOWN still consumes the event but adds nothing.
                val path = currentPath ?: return true
                path.lineTo(x, y)
                paths.add(path)
                extraCanvas.drawPath(path, paint)
                currentPath = null
                shouldExport = true
                listener?.onPathsChanged()
            }
            else -> return false
        }
        invalidate()
        return true
    }
}
