/*
 * One listener class drives every sticker: ACTION_DOWN starts a drag, and a second finger switches
 * to zoom. MOVE then either shifts the view through its margins or rescales it. UP removes the
 * view if it was dropped on previewImage. Mode, offsets, pinch start, midpoint, matrices and saved
 * size and scale all sit on the editor, so they describe one gesture at a time. editor.savedMatrix
 * is applied to the image after every event.
 */
package app.listeners

import android.graphics.Rect
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity

/**
 * Drags and pinch-zooms an ImageView sticker and removes it when it is released over previewImage.
 * All gesture state lives on the editor, so every sticker shares it.
 */
class StampTouchListener(private val editor: EditorActivity) : View.OnTouchListener {

    /**
     * Runs for every event of every pointer on this sticker; the masked action picks the branch,
     * and the matrix is reapplied at the end whatever happened.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // The cast throws if this listener is attached to anything other than an ImageView.
        val view = v as ImageView
        // imageMatrix only takes effect under the MATRIX scale type; other scale types ignore it.
        view.scaleType = ImageView.ScaleType.MATRIX
        view.scaleType = ImageView.ScaleType.MATRIX
        // Read once per event; a drag writes leftMargin and topMargin into it and sets it back on
        // the view.
        var layoutParams = view.getLayoutParams() as? ViewGroup.MarginLayoutParams

        editor.logEvent(event)

        // Masking drops the pointer-index bits, so a second finger going down or up matches
        // ACTION_POINTER_DOWN or ACTION_POINTER_UP whichever pointer it was.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // Stores the offset between the view's margins (its left and top, without the zoom's
                // translation) and the finger, so MOVE keeps the grab point under the finger
                // instead of jumping the view's corner to it.
                editor.dX = view.left - event.rawX
                editor.dY = view.top - event.rawY
                // Every new touch starts as a drag; only a second finger switches to zoom.
                editor.mode = editor.modeDrag
                // The delete target appears from the first touch and stays until UP or CANCEL
                // hides it.
                editor.binding.previewImage.visibility = View.VISIBLE
            }

            MotionEvent.ACTION_UP -> {
                // Ends the gesture; MOVE acts only while mode equals modeDrag or modeZoom.
                editor.mode = 0
                // Set by the last MOVE in drag mode, so the sticker is removed only when the
                // finger lifts while over the delete target.
                if (editor.isOverDelete) {
                    (view.parent as? ViewGroup)?.removeView(view)
                    editor.binding.rightButtons.visibility = View.INVISIBLE
                    editor.binding.hueSeekBar.visibility = View.INVISIBLE
                    editor.binding.colorLayout.visibility = View.VISIBLE
                }
                // Hidden on every UP whether or not the sticker was removed, and the flag is
                // cleared so the next gesture starts fresh.
                editor.binding.previewImage.visibility = View.INVISIBLE
                editor.isOverDelete = false
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // Lifting one of two fingers ends the zoom without returning to drag; only
                // ACTION_DOWN sets modeDrag again.
                editor.mode = 0
            }

            // A cancelled gesture removes nothing and leaves no delete target or flag behind.
            MotionEvent.ACTION_CANCEL -> {
                editor.mode = 0
                editor.binding.previewImage.visibility = View.INVISIBLE
                editor.isOverDelete = false
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                editor.oldDist = editor.spacing(event)
                // Fingers closer than 5 px are ignored; a tiny start distance would make newDist /
                // oldDist jump wildly.
                if (editor.oldDist > 5f) {
                    // matrix restarts from savedMatrix, and midPoint receives the point that every
                    // postScale in this pinch pivots on.
                    editor.matrix.set(editor.savedMatrix)
                    editor.calculateMidPoint(editor.midPoint, event)
                    editor.mode = editor.modeZoom

                    // ✅ Save width/height and scale before zoom
                    editor.originalWidth = view.width
                    editor.originalHeight = view.height
                    editor.originalScaleX = view.scaleX
                    editor.originalScaleY = view.scaleY

                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Only the drag branch touches margins; the zoom branch touches only scale,
                // translation and the matrix.
                if (editor.mode == editor.modeDrag) {
                    // The finger's raw position plus the offset from DOWN. For example, a view at
                    // left 100 grabbed at raw x 140 gives an offset of -40, so moving to raw 200
                    // puts its left at 160.
                    val newX = event.rawX + editor.dX
                    val newY = event.rawY + editor.dY

                    editor.binding.previewImage.visibility = View.VISIBLE

                    val parent = view.parent as? ViewGroup
                    // The limits keep the view's whole box inside its parent; a missing parent
                    // counts as width and height 0.
                    val maxX = (parent?.width ?: 0) - view.width
                    val maxY = (parent?.height ?: 0) - view.height

                    // A parent width of 1000 and a sticker width of 300 give the range 0 to 700,
                    // so newX 750 becomes 700. coerceIn needs the sticker to fit its parent, as a
                    // negative maxX or maxY makes it throw.
                    val clampedX = newX.coerceIn(0f, maxX.toFloat())
                    val clampedY = newY.coerceIn(0f, maxY.toFloat())

                    // toInt truncates, so a position of 160.7 lands at 160.
                    layoutParams?.leftMargin = clampedX.toInt()
                    layoutParams?.topMargin = clampedY.toInt()
                    // Setting the params back requests a new layout, which is what actually moves
                    // the view.
                    view.layoutParams = layoutParams

                    // Both rects are in global coordinates, so they can be compared even when the
                    // target and the sticker have different parents.
                    val deleteRect = android.graphics.Rect()
                    editor.binding.previewImage.getGlobalVisibleRect(deleteRect)

                    val viewRect = android.graphics.Rect()
                    view.getGlobalVisibleRect(viewRect)

                    // intersect() also shrinks viewRect to the overlap; only its true or false
                    // result is used here.
                    if (viewRect.intersect(deleteRect)) {
                        editor.isOverDelete = true
                        // The target's icon is updated on each MOVE, switching between the active
                        // and normal drawables.
                        editor.binding.previewImage.setImageResource(R.drawable.delete_active)
                    } else {
                        editor.isOverDelete = false
                        editor.binding.previewImage.setImageResource(R.drawable.delete_ic)
                    }
                }
                else if (editor.mode == editor.modeZoom) {
                    // Measured again on each MOVE and compared with oldDist from the pinch start.
                    val newDist = editor.spacing(event)
                    if (newDist > 5f) {
                        // Start from the current matrix
                        editor.savedMatrix.set(editor.matrix)

                        // ✅ Zoom around midpoint
                        val scale = newDist / editor.oldDist
                        // oldDist stays fixed for the whole pinch, so scale is measured from the
                        // pinch start. For example, oldDist 100 and newDist 150 give 1.5.
                        editor.savedMatrix.postScale(scale, scale, editor.midPoint.x, editor.midPoint.y)


                        view.imageMatrix = editor.savedMatrix

                        // The scale before clamping. With originalScaleX 1 and a pinch ratio of 4,
                        // this is 4, which the clamp cuts to 3.
                        var scaleX = editor.originalScaleX * scale
                        var scaleY = editor.originalScaleY * scale

                        // ✅ Clamp to prevent over-zooming
                        val minScale = 1f
                        val maxScale = 3f

                        // The scale is kept between 1x and 3x, so the sticker never shrinks below
                        // its original size; the translation below follows the kept scale.
                        scaleX = scaleX.coerceIn(minScale, maxScale)
                        scaleY = scaleY.coerceIn(minScale, maxScale)

                        // Get original dimensions
                        val originalWidthStart = editor.originalWidth
                        val originalHeightStart = editor.originalHeight

                        // The scaled sizes in whole pixels; for example, 1.5 × 201 = 301.5 becomes
                        // 301.
                        val transX = (scaleX * originalWidthStart).toInt()
                        val transY = (scaleY * originalHeightStart).toInt()

                        // Translation is half the size gained. For example, width 200 at scale 1.5
                        // becomes 300, giving (300 - 200) / 2 = 50.
                        val transXInt = (transX - originalWidthStart) / 2
                        val transYInt = (transY - originalHeightStart) / 2

                        // View scale works around the view's pivot, which is its centre unless a
                        // pivot has been set.
                        view.scaleX = scaleX
                        view.scaleY = scaleY

                        view.translationX = (transXInt).toFloat()
                        view.translationY = (transYInt).toFloat()
                    }
                    // Logged on every zoom MOVE, including those under the 5 px limit.
                    Log.d(editor.TAG, "newDist=" + newDist)
                }
            }
        }

        // ✅ Re-apply matrix after handling gesture
        view.imageMatrix = editor.savedMatrix
        // Returning true consumes the event, which is needed to keep receiving MOVE and UP for
        // this gesture.
        return true
    }
}
