/*
 * Saves a listing's edited and original bitmaps as JPEG files, then stores each original image as
 * its own ImageEntry in the app database. Each entry gets a random name and folder. Once all are
 * stored, it dismisses the progress dialog, opens MainActivity and finishes the listing.
 */
package app.listeners

import android.app.Dialog
import android.content.Intent
import android.util.Log
import app.listeners2.ImageFiles
import app.model.ImageEntry
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.PdfListing
import java.util.UUID

suspend fun preSaveSplitImages(listing: PdfListing, progressDialog: Dialog?) {

    val imageFiles = ImageFiles()
    val listOfMainImagesPaths = ArrayList<String>()
    val listOfOriginalImagesPath = ArrayList<String>()

    listing.editedBitmaps.forEach {
        val imageName = UUID.randomUUID().toString() + ".jpg"
        val imagePath = imageFiles.saveBitmap(listing, it, imageName)
        val name = "$imagePath/$imageName"
        listOfMainImagesPaths.add(name)
    }

    listing.originalBitmaps.forEach {
        val imageName = UUID.randomUUID().toString() + ".jpg"
        val imagePath = imageFiles.saveBitmap(listing, it, imageName)
        val name = "$imagePath/$imageName"
        listOfOriginalImagesPath.add(name)
    }
    // Each original image is stored as a separate document
    val imageSize = listOfOriginalImagesPath.size
    for (i in 0 until imageSize) {
        val arrayList: ArrayList<String?> = ArrayList<String?>()
        val path: String = listOfOriginalImagesPath.get(i)
        arrayList.add(path)
        // A one-element JSON array such as ["dir/x.jpg"] serves as both the main and the original
        // image list of the entry.
        val document = Gson().toJson(arrayList)
        val imageEntry = ImageEntry(
            "Pdf_Scanner_" + UUID.randomUUID(),
            document,
            document,
            "Pdf_Scanner_" + UUID.randomUUID(),
            imageFiles.currentDate(),
            false
        )
        Log.e("23423", "preSaveImagesIntoDataBase: ")
        val appDataBase = AppDataBase.getInstance(listing)
        // The table is read again for every image.
        val imageEntities = appDataBase.imageRepository().getImages()
        for (imageEntity2 in imageEntities) {
            // Each stored id is parsed as a JSON string before it is compared with the new entry's
            // id, and a match updates that row.
            if ((Gson().fromJson(
                    imageEntity2.id,
                    String::class.java
                ) as String) == imageEntry.id
            ) {
                appDataBase.imageRepository().update(imageEntry)
            }
        }
        // add runs for every image, whether or not an update happened above.
        appDataBase.imageRepository().add(imageEntry)
        Log.e("23423", "inset to db: ")
    }

    withContext(Dispatchers.Main) {
        // The dialog is dismissed only if it exists and is still showing.
        if (progressDialog != null && progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        Log.e("23423", "mainActivity: ")
        val intent = Intent(listing, MainActivity::class.java)
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward by finishing the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        listing.startActivity(intent)
        // The shared selectionCount is reset to 0, and the listing finishes so that Back does not
        // return to it.
        MainActivity.selectionCount = 0
        listing.finish()
    }
}
