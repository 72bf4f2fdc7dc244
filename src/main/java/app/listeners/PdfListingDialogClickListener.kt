/*
 * Handles two buttons on the PDF listing screen. With action 0 it shows a non-cancelable
 * confirmation dialog built from dialog_sure. Its "no" button gets a DialogCloseListener and its
 * "yes" button gets a DialogActionClickListener with code 3 and the listing. With any other action
 * it shows a progress dialog and runs the save work on Dispatchers.IO. MainActivity.selectionCount
 * picks preSaveSplitImages or preSaveImages for that work.
 */
package app.listeners

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import app.listeners2.DialogActionClickListener
import app.listeners2.DialogCloseListener
import app.model.ImageEntry
import holder.PdfFileHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.PdfListing

/**
 * Click listener for dialog actions in the PDF listing activity.
 *
 * @property listing The PDF listing activity instance.
 * @property action The action to perform (0 for deleting a page, any other value for saving).
 */
class PdfListingDialogClickListener(private val listing: PdfListing, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val builder = androidx.appcompat.app.AlertDialog.Builder(listing)
                val inflater = listing.layoutInflater
                // With a null root, the layout is inflated without parent params, and the builder
                // then hosts it as the dialog's content.
                val dialogView = inflater.inflate(R.layout.dialog_sure, null)
                builder.setView(dialogView)

                val messageTextView = dialogView.findViewById<TextView>(R.id.message)
                val opt2Button = dialogView.findViewById<TextView>(R.id.no)
                val opt1Button = dialogView.findViewById<TextView>(R.id.yes)
                messageTextView.text = "Are you sure want to delete this page?"

                val dialog = builder.create()
                // Replacing the window background with transparent leaves only the inflated layout
                // visible.
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
                // Once this is set, back presses and outside taps no longer close the dialog. Only
                // the two buttons' listeners remain as ways out.
                dialog.setCancelable(false)

                opt2Button.setOnClickListener(DialogCloseListener(dialog, 3))
                opt1Button.setOnClickListener(DialogActionClickListener(3, dialog, listing))
            }
            else -> {
                // selectionCount 1 (the split tool) routes to preSaveSplitImages. Every other value goes through
                // preSaveImages with its own PdfFileHolder.
                if (MainActivity.selectionCount == 1) {
                    val progressDialog = listing.createProgressDialog()
                    // Showing is skipped while the activity is finishing, but the coroutine still
                    // launches and receives the dialog either way.
                    if (!listing.isFinishing) {
                        progressDialog.show()
                    }
                    // This scope is not tied to the activity's lifecycle, so the save continues on
                    // an IO thread even if the listing closes.
                    CoroutineScope(Dispatchers.IO).launch {
                        preSaveSplitImages(listing, progressDialog)
                    }
                } else {
                    // Each save click gets its own empty holder for preSaveImages.
                    val pdfFileHolder = PdfFileHolder<ImageEntry>()
                    val progressDialog = listing.createProgressDialog()
                    if (!listing.isFinishing) {
                        progressDialog.show()
                    }
                    CoroutineScope(Dispatchers.IO).launch {
                        preSaveImages(listing, pdfFileHolder, progressDialog)
                    }
                }
            }
        }
    }
}
