/*
 * Lets the user move, rotate and resize a text field over the editor, or dims the delete icon
 * while it is pressed. With action 0 the listener only lowers the delete icon's alpha for the
 * length of a press. With any other action the touched view must be an EditText. One finger drags
 * it by rewriting its margins inside the parent, and lifting it while it overlaps the delete icon
 * removes it. Two fingers rotate it by the change in the finger line's angle and scale its text
 * size. ACTION_DOWN and ACTION_POINTER_DOWN store the offsets, mode, starting spacing and matrices
 * on editorActivity, and ACTION_MOVE reads them back.
 */
package app.listeners

import android.graphics.Rect
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import kotlin.math.atan2
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity

/**
 * Touch listener for the editor activity.
 * Handles touch events for dragging, moving, and scaling.
 *
 * @property editorActivity The editor activity instance.
 */
class EditorTouchListener(private val editorActivity: EditorActivity, private val action: Int) : View.OnTouchListener {

    // The finger line's angle at the previous two-finger move; NaN until a rotation starts.
    private var lastAngle = Float.NaN

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (action) {
            0 -> {
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The icon stays at alpha 0.1 from press until release or cancel, when it
                        // returns to full opacity.
                        editorActivity.binding.deleteIcon.alpha = 0.1f
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        editorActivity.binding.deleteIcon.alpha = 1f
                    }
                }
                // Returning true consumes the down event, so the later UP or CANCEL that restores
                // the alpha is also delivered here.
                return true
            }
            else -> {
                // The cast throws ClassCastException if this listener is attached to a view that
                // is not an EditText.
                val view = view as EditText
                val vto = view.layoutParams as? ViewGroup.MarginLayoutParams
                val xx = motionEvent.x
                val yy = motionEvent.y


                // Masking removes the pointer index bits, so a second finger's ACTION_POINTER_DOWN
                // matches its case whatever index it has.
                val actionCode = motionEvent.action and MotionEvent.ACTION_MASK
                when (actionCode) {
                    MotionEvent.ACTION_DOWN -> {
                        // The offset is the gap between the view's left edge and the finger's
                        // screen x. Adding it back on each move keeps the grab point under the
                        // finger: with the view at 100 and a touch at rawX 160, the offset is -60.
                        editorActivity.offsetX = view.x - motionEvent.rawX
                        editorActivity.offsetY = view.y - motionEvent.rawY
                        editorActivity.mode = editorActivity.dragMode

                        Log.d("123456", "Action Down")
                    }

                    MotionEvent.ACTION_POINTER_DOWN -> {
                        Log.d("123456", "Action Pointer Down")
                       editorActivity.oldDist = editorActivity.spacing(motionEvent)
                        // Resetting the angle makes the first two-finger move add 0 degrees, so
                        // the view does not jump to the new finger line.
                        lastAngle = Float.NaN
                        // Zoom mode starts only when the spacing is above 5. Closer fingers leave
                        // the mode unchanged.
                        if (editorActivity.oldDist > 5f) {
                            editorActivity.savedMatrix.set(editorActivity.matrix)
                            editorActivity.midPoint(editorActivity.mid, motionEvent)
                            editorActivity.mode = editorActivity.zoomMode
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        editorActivity.mode = 0
                        Log.d("123456", "Action Up")
                        if (editorActivity.overDelete) {
                            (view.parent as? ViewGroup)?.removeView(view)
                            editorActivity.binding.textPanel.visibility = View.INVISIBLE
                            editorActivity.binding.textToolbar.visibility = View.INVISIBLE
                            editorActivity.binding.addTextLayout.visibility = View.VISIBLE
                        }
                        editorActivity.binding.deleteIcon.visibility = View.INVISIBLE
                        editorActivity.overDelete = false
                    }

                    MotionEvent.ACTION_POINTER_UP -> {
                        editorActivity.mode = 0
                        Log.d("123456", "Action Pointer Up")
                    }

                    MotionEvent.ACTION_BUTTON_PRESS -> {
                        Log.d("123456", "Action Button Press")
                        Toast.makeText(editorActivity, "Click", Toast.LENGTH_LONG).show()
                    }

                    MotionEvent.ACTION_MOVE -> {
                        Log.d("123456", "Action Move")
                        if (motionEvent.pointerCount == 2) {
                            // This is the angle of the line from pointer 0 to pointer 1, between
                            // -180 and 180 degrees. Only its change since the previous move is
                            // added, so a steady finger line leaves the view as it is.
                            val angle = Math.toDegrees(atan2(motionEvent.getY(1) - motionEvent.getY(0),
                                motionEvent.getX(1) - motionEvent.getX(0)).toDouble()).toFloat()

                            // The change is added rather than the raw angle: previous 30 and
                            // current 45 give +15 degrees of rotation.
                            val degrees: Float = if (lastAngle.isNaN()) 0f else angle - lastAngle
                            lastAngle = angle
                            view.rotation = view.rotation + degrees
                        }


                        if (editorActivity.mode == editorActivity.dragMode) {
                            // Move
                            val x = motionEvent.rawX + editorActivity.offsetX
                            val y = motionEvent.rawY + editorActivity.offsetY

                            editorActivity.binding.deleteIcon.visibility = View.VISIBLE

                            val parent = view.parent as? ViewGroup
                            val wdt = view.width
                            val hgt = view.height
                            val pWdt = parent?.width ?: 0
                            val pHgt = parent?.height ?: 0

                            // The view is kept wholly inside its parent. A parent 1080 wide
                            // holding a view 300 wide limits x to 0..780.
                            val clampedX = x.coerceIn(0f, (pWdt - wdt).toFloat())
                            val clampedY = y.coerceIn(0f, (pHgt - hgt).toFloat())


                            vto?.leftMargin = clampedX.toInt()
                            vto?.topMargin = clampedY.toInt()

                            // Assigning the params back makes the view lay out again with the new
                            // margins.
                            view.layoutParams = vto


                            val rectForRestartImage = Rect()
                            editorActivity.binding.deleteIcon.getGlobalVisibleRect(rectForRestartImage)
                            val otherRect = Rect()
                            view.getGlobalVisibleRect(otherRect)

                            // Rect.intersect returns true on any overlap of the two on-screen
                            // rectangles. The flag set here is what ACTION_UP reads to delete the
                            // view.
                            if (otherRect.intersect(rectForRestartImage)) {
                                editorActivity.overDelete = true
                                editorActivity.binding.deleteIcon.setImageResource(R.drawable.delete_active)
                            } else {
                                editorActivity.overDelete = false
                                editorActivity.binding.deleteIcon.setImageResource(R.drawable.delete_ic)
                            }
                        }


                        else if (editorActivity.mode == editorActivity.zoomMode) {
                            // Pinch zoom
                            val newDist = editorActivity.spacing(motionEvent)
                            Log.d(editorActivity.tag, "newDist=$newDist")


                            if (newDist > 5f) {
                                editorActivity.matrix.set(editorActivity.savedMatrix)
                                // oldDist stays fixed from ACTION_POINTER_DOWN, so the ratio is
                                // measured against the pinch's start.
                                var zoomPer = newDist / editorActivity.oldDist * 1f
                                // Only 5% of the spread change is applied. Spacing that doubles
                                // from 100 to 200 gives a factor of 1.05, so 40 sp becomes 42 sp.
                                zoomPer = (zoomPer - 1f) * 0.05f
                                zoomPer++
                                val curTextSize = view.textSize
                                // textSize is in pixels. Dividing by scaledDensity turns it into
                                // sp, the unit that setTextSize is given below.
                                var textValue: Float = curTextSize / editorActivity.resources.displayMetrics.scaledDensity

                                 textValue *= zoomPer
                                // Whatever the pinch does, the size stays between 35 and 100 sp.
                                val clampedText = textValue.coerceIn(35f, 100f)

                                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, clampedText)

                            }
                        }
                    }
                }
                // Returning true keeps the rest of the gesture coming to this listener.
                return true
            }
        }
    }
}
