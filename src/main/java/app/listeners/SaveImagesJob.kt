/*
 * Stores one image entry in the database, first deleting the entry if a stored id matches its id.
 * It then switches to the main thread, closes the optional progress dialog and opens the images
 * listing for the entry. After that it finishes the PdfListing activity and logs an analytics
 * event.
 */
package app.listeners

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import app.model.ImageEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ImagesListing
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.PdfListing
import com.google.gson.Gson

class SaveImagesJob(
    private val database: AppDataBase,
    private val item: ImageEntry,
    private val dialog: Dialog?,
    private val listing: PdfListing
) {
    suspend fun run() {
        // database insert


        val dbList = database.imageRepository().getImages()
        for (imageEntry in dbList){
            // Each stored id is decoded by Gson as a JSON string before it is compared with
            // item.id.
            val currentImageEntry: String = Gson().fromJson(imageEntry.id, String::class.java)
            if (currentImageEntry == item.id) {
                // On a match the delete call is given item itself, not the stored entry from the
                // loop.
                database.imageRepository().delete(item)
            }
        }
        // The insert runs whether or not a match was found, so an unseen id is simply added.
        database.imageRepository().add(item)

        // update UI on main
        withContext(Dispatchers.Main) {
            // A null dialog, or one that is already hidden, is left alone.
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }

            val gson = Gson()
            val intent1 = Intent(listing, ImagesListing::class.java)
            // The listing screen receives the entry as Gson JSON under the images key.
            intent1.putExtra("images", gson.toJson(item))
            listing.startActivity(intent1)
            // Finishing PdfListing takes it off the back stack, so going back from the images
            // listing does not return to it.
            listing.finish()

            val bundle = Bundle()
            bundle.putString("Inter_not_ready_onload", "Inter_not_ready_onload")
            App.firebaseAnalytics.logEvent("Inter_not_ready_onload", bundle)
        }
    }
}
