/*
 * Hands the pages built in the background to the next screen. Whatever entryHolder holds when run
 * executes is turned into JSON with serializer and sent to PdfListing in the intent. The loader is
 * dismissed first, so it is gone before the new screen appears.
 */
package callbacks

import android.content.Intent
import app.model.ImageEntry
import com.google.gson.Gson
import holder.PdfFileHolder
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.PdfListing

/**
 * Runs after the 3-second loader of a PDF import or merge (kind 3): closes the loader and opens
 * PdfListing with the pages rendered from the PDFs, under "images" as the JSON ImageEntry.
 */
class PdfBuildRunnable(
    private val kind: Int,
    private val activity: MainActivity,
    private val serializer: Gson,
    private val entryHolder: PdfFileHolder<ImageEntry>,
) : Runnable {
    override fun run() {
        MainActivity.dismissProgressDialog(activity)
        val intent = Intent(activity, PdfListing::class.java)
        intent.putExtra("images", serializer.toJson(entryHolder.value))
        activity.startActivity(intent)
    }
}
