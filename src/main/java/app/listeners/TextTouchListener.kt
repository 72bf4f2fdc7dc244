/*
 * Lets the user drag an EditText within its parent, pinch to resize its text, and drop it on the
 * delete preview to remove it. All gesture state lives on the activity: offsets, mode, finger
 * spacing, matrix and the over-delete flag. A gesture runs in order: DOWN records the offset and
 * starts a drag, a second finger can switch to zoom, MOVE moves or scales, and UP removes the view
 * if it lies over the preview.
 */
package app.listeners

import android.graphics.Rect
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity

class TextTouchListener(val activity: EditorActivity) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // The cast throws if this listener is attached to anything other than an EditText.
        val tv = view as EditText
        val lParams = tv.layoutParams
        var layoutParams: ViewGroup.MarginLayoutParams? = null
        // Only MarginLayoutParams carry margins; otherwise layoutParams stays null and the margin
        // writes below are skipped.
        if (lParams is ViewGroup.MarginLayoutParams) {
            layoutParams = lParams
        }
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // Stores the offset from finger to view in screen coordinates. With x 100 and rawX
                // 160, dX is −60, and a move to rawX 200 gives newX 140.
                activity.dX = tv.x - event.rawX
                activity.dY = tv.y - event.rawY
                activity.mode = activity.modeDrag

                activity.binding.previewImage.visibility = View.VISIBLE
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                activity.oldDist = activity.spacing(event)
                // A spacing of 5 px or less leaves the mode unchanged, so the gesture stays a
                // drag.
                if (activity.oldDist > 5f) {
                    activity.savedMatrix.set(activity.matrix)
                    activity.calculateMidPoint(activity.midPoint, event)
                    activity.mode = activity.modeZoom
                }
            }
            // Lifting a second finger sets mode 0, so later moves do nothing until a new DOWN.
            MotionEvent.ACTION_POINTER_UP -> activity.mode = 0
            MotionEvent.ACTION_MOVE -> {
                if (activity.mode == activity.modeDrag) {
                    var newX = event.rawX + activity.dX
                    var newY = event.rawY + activity.dY

                    activity.binding.previewImage.visibility = View.VISIBLE

                    val parent = tv.parent as? ViewGroup

                    // The bounds keep the view fully inside its parent. In a parent 1080 px wide,
                    // a 300 px view gets maxX 780, so a newX of 900 becomes 780. coerceIn throws
                    // if the view is wider or taller than its parent.
                    val maxX: Int =
                        (parent?.width ?: 0) - tv.width
                    val maxY: Int =
                        (parent?.height ?: 0) - tv.height


                    newX = newX.coerceIn(0f, maxX.toFloat())
                    newY = newY.coerceIn(0f, maxY.toFloat())

                    layoutParams?.leftMargin = newX.toInt()
                    layoutParams?.topMargin = newY.toInt()
                    tv.layoutParams = layoutParams

                    val deleteRect = Rect()
                    activity.binding.previewImage.getGlobalVisibleRect(deleteRect)
                    val textViewRect = Rect()
                    tv.getGlobalVisibleRect(textViewRect)

                    // Any overlap with the preview counts as over delete. intersect also shrinks
                    // textViewRect to the overlap.
                    if (textViewRect.intersect(deleteRect)) {
                        activity.isOverDelete = true
                        activity.binding.previewImage.setImageResource(R.drawable.delete_active)

                    } else {
                        activity.isOverDelete = false
                        activity.binding.previewImage.setImageResource(R.drawable.delete_ic)

                    }
                } else if (activity.mode == activity.modeZoom) {
                    val newDist = activity.spacing(event)
                    Log.d(activity.TAG, "newDist=$newDist")
                    if (newDist > 5f) {
                        activity.matrix.set(activity.savedMatrix)
                        // textSize is in pixels, so dividing by scaledDensity gives sp. At 20 sp,
                        // an oldDist of 100 and a newDist of 150 give 30 sp, clamped to 12–150.
                        val scale: Float = newDist / activity.oldDist
                        var newTextSize = (tv.textSize / activity.resources.displayMetrics.scaledDensity) * scale
                        newTextSize = newTextSize.coerceIn(12f, 150f) // Limit font size between 12 sp and 150 sp
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, newTextSize)
                        // The next move scales from this spacing, as the size already holds this
                        // one's scale.
                        activity.oldDist = newDist
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                activity.mode = 0
                // Removal depends only on where the last drag move left the flag.
                if (activity.isOverDelete) {
                    val parent = tv.parent as? ViewGroup
                    parent?.removeView(tv)
                    activity.binding.rightButtons.visibility = View.INVISIBLE
                    activity.binding.hueSeekBar.visibility = View.INVISIBLE
                    activity.binding.colorLayout.visibility = View.VISIBLE

                }
                activity.binding.previewImage.visibility = View.INVISIBLE
                // Cleared so the next gesture does not start out as over delete.
                activity.isOverDelete = false
            }
        }

        // Returning true on DOWN is what keeps the later MOVE and UP events coming to this view.
        return true
    }
}
