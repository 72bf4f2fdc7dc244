package app.listeners

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import app.listeners2.MenuActionClickListener
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.PdfListing

/**
 * Click listener for page actions in the PDF listing activity.
 *
 * @property listing The PDF listing activity instance.
 * @property action The action to perform (0 for page change, any other value for showing a confirmation dialog).
 */
class PdfListingPageClickListener(private val listing: PdfListing, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // This moves forward one page. ViewPager clamps an index past the end, so on the
                // last page nothing changes.
                listing.binding.viewPager.setCurrentItem(listing.binding.viewPager.currentItem + 1)
            }
            else -> {
                val builder = androidx.appcompat.app.AlertDialog.Builder(listing)
                val inflater = listing.layoutInflater
                val dialogView = inflater.inflate(R.layout.dialog_sure, null)
                builder.setView(dialogView)

                // Unlike the delete dialog, no message is set and the dialog stays cancelable.
                // Back or an outside tap closes it without either button's action.
                val opt2Button = dialogView.findViewById<TextView>(R.id.no)
                val opt1Button = dialogView.findViewById<TextView>(R.id.yes)

                val dialog = builder.create()
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()

                // "No" only closes the dialog with code 1. "Yes" hands code 5 and the dialog to
                // MenuActionClickListener.
                opt2Button.setOnClickListener(DialogDismissListener(dialog, 1))
                opt1Button.setOnClickListener(MenuActionClickListener(5 , dialog, listing))
            }
        }
    }
}
