/*
 * Handles a tap on a document's popup menu; the index fixed at construction picks the action.
 * Indexes 0 and 2 close the popup and open the activity's name-editing dialog. Any other index
 * opens a non-cancelable "Are you sure?" dialog: its no button gets DialogDismissListener, and its
 * yes button gets MultiActionClickListener with index 1. Every tap increments App.appOpenShowCount
 * first or last, depending on the branch.
 */
package app.listeners2

import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.model.ImageEntry
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

class PopupClickListener(
    private val popupWindow: PopupWindow,
    private val activity: MainActivity, private val entity: ImageEntry, private val index: Int
) :    View.OnClickListener {

    /**
     * Putting the popup first selects index 0, and putting the activity first (next constructor)
     * selects index 1. Index 2 can only come from the primary constructor.
     */
    constructor(
        popupWindow: PopupWindow,
        activity: MainActivity, entity: ImageEntry
    ): this(popupWindow, activity, entity, 0)

    constructor(
        activity: MainActivity,
        entity: ImageEntry, popupWindow: PopupWindow
    ): this(popupWindow,activity, entity, 1)


    override fun onClick(view: View?) {
        when (index) {
            0, 2 -> {
                popupWindow.dismiss()
                // Index 2 (save to gallery) lets the name dialog's save also export the images.
                activity.isLoading = index == 2
                activity.showEditNameDialog(entity)
                // This increments after the dialog is requested, while the other branch increments
                // before building its dialog.
                App.appOpenShowCount++
                return
            }
            else -> {
                App.appOpenShowCount++
                val builder = AlertDialog.Builder(activity)
                val inflater: LayoutInflater = activity.layoutInflater
                val dialogView = inflater.inflate(R.layout.dialog_sure, null)
                builder.setView(dialogView)

                val messageTextView = dialogView.findViewById<View>(R.id.message) as TextView
                val negativeButton = dialogView.findViewById<View>(R.id.no) as TextView
                val positiveButton = dialogView.findViewById<View>(R.id.yes) as TextView

                messageTextView.text = "Are you sure?"
                val dialog = builder.create()
                // A transparent window background leaves only the inflated layout's own background
                // visible.
                dialog.window?.let { it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
                dialog.show()
                // With cancel turned off, back presses and outside touches do not close the
                // dialog, so it ends only through the two buttons.
                dialog.setCancelable(false)

                negativeButton.setOnClickListener(DialogDismissListener(dialog, 0))
                positiveButton.setOnClickListener(MultiActionClickListener(dialog, activity, entity, 1))

                // The popup is dismissed only after the confirmation dialog is already showing.
                popupWindow.dismiss()
                return
            }
        }
    }
}
