/*
 * Dispatches a click to one of five unrelated actions, chosen by actionId: storing a dialog's
 * password text, replacing the main overflow popup with a sort menu, deleting the current editor
 * page, showing the keyboard, or undoing the last drawn path. Each branch casts the stored owner
 * and target to the concrete types that action expects. Callers alone fix which types go with each
 * actionId, so a mismatched pair fails with ClassCastException on click, not at construction.
 * MainMenuClickListener creates action 1 with the main activity as owner and its popup as target.
 */
package app.listeners2

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.CanvasView
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity

class ActionClickListener : View.OnClickListener {

    /**
     * Selects the branch in onClick; 0 to 3 have their own cases and every other value, negative
     * ones included, runs the drawing-undo branch.
     */
    private val actionId: Int
    /**
     * Typed as KeyEvent.Callback so that activities and dialogs fit one field; each branch casts
     * it to AlertDialog, MainActivity, EditorActivity or CanvasView.
     */
    private val owner: KeyEvent.Callback
    private val target: Any


    constructor(actionId: Int, owner: KeyEvent.Callback, target: Any) {
        this.actionId = actionId
        this.owner = owner
        this.target = target
    }

    /**
     * Same fields as the first constructor with the arguments in reverse order; owner is cast
     * here, so a value that is not a KeyEvent.Callback fails at construction rather than in
     * onClick.
     */
    constructor(owner: Any, target: KeyEvent.Callback, actionId: Int) {
        this.actionId = actionId
        this.owner = owner as KeyEvent.Callback
        this.target = target
    }

    override fun onClick(view: View?) {
        when (actionId) {

            0 -> {
                val editText = target as EditText
                val alertDialog = owner as AlertDialog
                // The text is read and stored before the dialog is dismissed; an empty field
                // stores an empty string.
                MainActivity.pdfPassword = editText.text.toString()

                alertDialog.dismiss()
            }

            1 -> {
                val popupWindow = target as PopupWindow
                val mainActivity = owner as MainActivity
                val bundle = Bundle()
                bundle.putString("dotsetting_sort", "dotsetting_sort")
                App.firebaseAnalytics.logEvent("dotsetting_sort", bundle)
                // The overflow popup is closed first so the sort menu below replaces it instead of
                // opening on top of it.
                popupWindow.dismiss()
                mainActivity.binding.view.visibility = View.GONE
                val v = mainActivity.binding.toolbar.dropDown;
                // Anchored to the same toolbar dropDown view the overflow popup used;
                // SortMenuListener handles the chosen item.
                val popupMenu = PopupMenu(mainActivity, v)
                popupMenu.menuInflater.inflate(R.menu.sort_menu, popupMenu.menu)
                popupMenu.setOnMenuItemClickListener(SortMenuListener(mainActivity))
                popupMenu.show()
            }

            2 -> {
                val alertDialog = owner as AlertDialog
                val editor = target as Editor
                alertDialog.dismiss()
                editor.binding.editingOptionsLayout.setVisibility(View.GONE)
                // The visible page index decides which entry is removed from all three lists,
                // which are kept index-aligned.
                val currentPosition = editor.binding.viewPager.getCurrentItem()
                val imagesBitmapListIsEmpty = editor.editedBitmaps.isEmpty()
                val copiedBitmapListIsEmpty = editor.copiedBitmaps.isEmpty()
                val orignalBitmapListisEmpty = editor.originalBitmaps.isEmpty()
                // If any of the three lists is already empty, all three are cleared and the editor
                // closes instead of removing a page.
                if (imagesBitmapListIsEmpty || copiedBitmapListIsEmpty || orignalBitmapListisEmpty) {
                    editor.editedBitmaps.clear()
                    editor.copiedBitmaps.clear()
                    editor.originalBitmaps.clear()
                    editor.finish()
                } else {
                    // Example: with three pages and page 1 showing, index 1 is removed from each
                    // list, the counter reads "2" and the pager refreshes; removing the last
                    // remaining page empties the lists and finishes the editor. An index outside
                    // the edited list is only logged.
                    if (currentPosition >= 0 && currentPosition < editor.editedBitmaps.size) {
                        editor.editedBitmaps.removeAt(currentPosition)
                        editor.copiedBitmaps.removeAt(currentPosition)
                        editor.originalBitmaps.removeAt(currentPosition)
                        editor.binding.countText.setText(editor.editedBitmaps.size.toString())
                        editor.binding.viewPager.getAdapter()?.notifyDataSetChanged()
                        if (editor.editedBitmaps.isEmpty()) editor.finish()
                    } else {
                        Log.e("BBC", "Invalid position: $currentPosition")
                    }
                }
                Log.i("BBC", "onDel_imagesBitmapList: " + editor.editedBitmaps.size)
                Log.i("BBC", "onDel_copiedBitmapList: " + editor.copiedBitmaps.size)
                Log.i("BBC", "onDel_orignalBitmapList: " + editor.originalBitmaps.size)
            }

            3 -> {
                val editorActivity = owner as EditorActivity
                val editText = target as EditText

                val imm = editorActivity.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                // SHOW_IMPLICIT asks for the keyboard as a response to this click.
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }

            else -> {
                // Here owner is the drawing view and target is the editor screen.
                val editorActivity = target as EditorActivity
                val canvasView = owner as CanvasView
                editorActivity.binding.drawToolbar.setVisibility(View.INVISIBLE)
                editorActivity.binding.editToolbar.setVisibility(View.VISIBLE)
                val drawingData = canvasView.paths
                // Undo redraws from scratch: the last path is dropped, the offscreen canvas is
                // wiped with CLEAR, and the remaining paths are painted again in order with the
                // view's paint.
                if (drawingData.isNotEmpty()) {
                    drawingData.removeAt(drawingData.size - 1)
                    canvasView.extraCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    for (path in drawingData) {
                        canvasView.extraCanvas.drawPath(path, canvasView.paint)
                    }
                    canvasView.invalidate()
                    // The listener is told only when a path was actually removed.
                    if (canvasView.listener != null) canvasView.listener!!.onPathsChanged()
                }

                editorActivity.binding.drawControls.setVisibility(View.INVISIBLE)
                // The drawing controls are hidden and the canvas view is detached from baseCanvas
                // whether or not a path was removed.
                editorActivity.baseCanvas.removeView(canvasView)
                App.appOpenShowCount++
            }
        }
    }
}
