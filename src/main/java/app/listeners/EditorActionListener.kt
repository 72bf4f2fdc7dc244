/*
 * Runs one of four editor actions on click, chosen by the actionId fixed at construction. Id 0
 * asks for confirmation in a dialog, and 1 turns the typed input into a movable EditText in the
 * footer. Id 2 removes the footer's newest child, and any other id renders the bottom layout into
 * a bitmap. Actions 1 and 2 both bump App.appOpenShowCount, and every id except 0 can leave the
 * color layout visible.
 */
package app.listeners

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.listeners2.ActionClickListener
import app.listeners2.DialogCloseListener
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity

class EditorActionListener(
    private val editorActivity: EditorActivity,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                // Yes/no confirmation dialog
                val dialogBuilder = AlertDialog.Builder(editorActivity)
                val inflater = editorActivity.layoutInflater
                val dialogView = inflater.inflate(R.layout.dialog_sure, null)
                dialogBuilder.setView(dialogView)
                val tvNo = dialogView.findViewById<View>(R.id.no) as TextView
                val tvYes = dialogView.findViewById<View>(R.id.yes) as TextView
                val alertDialog = dialogBuilder.create()
                val window = alertDialog.window
                if (window != null) {
                    // Color 0 is fully transparent, so only the inflated layout's own background
                    // shows around the dialog.
                    window.setBackgroundDrawable(ColorDrawable(0))
                }

                if (!editorActivity.isFinishing) {
                    alertDialog.show()
                    // Handlers are attached only after the dialog is shown, and both the No and
                    // Yes listeners are built with id 2.
                    tvNo.setOnClickListener(DialogCloseListener(alertDialog, 2))
                    tvYes.setOnClickListener(
                        EditorToolbarClickListener(
                            editorActivity,
                            2
                        )
                    )
                }
            }

            1 -> {
                // The count goes up before the blank check, so an empty input still increments it.
                App.appOpenShowCount++
                editorActivity.let { activity ->
                    val editable = activity.binding.hexInput.text
                    // Null or whitespace-only input stops here, leaving the keyboard open and the
                    // panels unchanged.
                    if (editable == null || editable.isBlank()) return
                    val imm =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.hideSoftInputFromWindow(
                        activity.currentFocus?.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )

                    // Show color layout
                    activity.binding.apply {
                        swatchLayout.visibility = View.GONE
                        saturationSeekBar.visibility = View.GONE
                        colorLayout.visibility = View.VISIBLE
                    }

                    // Create and add an EditText
                    val textView = EditText(activity.applicationContext).apply {
                        setText(activity.binding.hexInput.text)
                        setTextColor(EditorActivity.textColor)
                        setOnClickListener(ActionClickListener(activity, this, 3))
                        setOnTouchListener(activity.touchListener)
                        setSingleLine(true)
                        textSize = 50f
                        setBackgroundColor(android.graphics.Color.TRANSPARENT)
                        // Measuring with no size limits gives the view its natural size before it
                        // is added.
                        measure(
                            View.MeasureSpec.UNSPECIFIED,
                            View.MeasureSpec.UNSPECIFIED
                        )
                    }

                    // The view is appended as the last child, which is the one action 2 removes
                    // first.
                    activity.binding.footerLayout.addView(textView)
                    // The typed text stands in the page now; the Text tool's overlay leaves it.
                    activity.canvas().removeView(activity.canvasText)
                    activity.matrix = Matrix()
                }
            }

            2 -> {
                App.appOpenShowCount++
                editorActivity.let { activity ->
                    // Removes the most recently added view
                    val footerLayout = activity.binding.footerLayout
                    // With three children lastIndex is 2. An empty footer gives -1, so nothing is
                    // removed, but the visibility changes below still run.
                    val lastIndex = footerLayout.childCount - 1
                    if (lastIndex >= 0) {
                        val lastChild = footerLayout.getChildAt(lastIndex)
                        // stampViews may be null; the view is dropped from that list as well as
                        // from the layout.
                        activity.stampViews?.remove(lastChild)
                        footerLayout.removeView(lastChild)
                    }
                    activity.binding.colorLayout.visibility = View.VISIBLE
                    // INVISIBLE hides the buttons but keeps their space in the layout, unlike
                    // GONE.
                    activity.binding.rightButtons.visibility = View.INVISIBLE
                }
            }

            else -> {
                editorActivity.let { activity ->
                    // Renders the bottom layout into a bitmap
                    val layout = activity.binding.bottomLayout
                    val width = layout.width
                    val height = layout.height
                    // The layout must already have a nonzero width and height, because
                    // createBitmap rejects zero dimensions.
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    layout.draw(canvas)
                    activity.binding.colorLayout.visibility = View.VISIBLE
                    activity.binding.rightButtons.visibility = View.INVISIBLE
                }
            }
        }
    }
}
