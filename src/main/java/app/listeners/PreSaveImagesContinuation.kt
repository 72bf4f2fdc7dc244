/*
 * Saves a listing's edited and original bitmaps as JPEG files and records their paths as two JSON
 * arrays in an ImageEntry. That entry is put into pdfFileHolder, and a SaveEntryTask is scheduled
 * on the main thread three seconds later.
 */
package app.listeners

import android.app.Dialog
import android.os.Handler
import app.callbacks.SaveEntryTask
import app.listeners2.ImageFiles
import app.model.ImageEntry
import com.google.gson.Gson
import holder.PdfFileHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.PdfListing
import java.util.UUID

suspend fun preSaveImages(listing: PdfListing, pdfFileHolder: PdfFileHolder<ImageEntry>, progressDialog: Dialog?) {

    val imageFiles = ImageFiles()
    val listOfMainImagesPaths = ArrayList<String>()
    val listOfOriginalImagesPath = ArrayList<String>()

    listing.editedBitmaps.forEach {
        // A random UUID name keeps each saved file distinct.
        val imageName = UUID.randomUUID().toString() + ".jpg"
        val imagePath = imageFiles.saveBitmap(listing, it, imageName)
        // The directory returned by saveBitmap is joined with the file name, giving a path like
        // dir/<uuid>.jpg.
        val name = "$imagePath/$imageName"
        listOfMainImagesPaths.add(name)
    }

    listing.originalBitmaps.forEach {
        val imageName = UUID.randomUUID().toString() + ".jpg"
        val imagePath = imageFiles.saveBitmap(listing, it, imageName)
        val name = "$imagePath/$imageName"
        listOfOriginalImagesPath.add(name)
    }

    val mainImages = Gson().toJson(listOfMainImagesPaths)
    val originalImages = Gson().toJson(listOfOriginalImagesPath)

    val imageEntity = ImageEntry(
        listing.name!!,
        mainImages,
        originalImages,
        listing.folder!!,
        imageFiles.currentDate(),
        false
    )

    pdfFileHolder.value = imageEntity

    withContext(Dispatchers.Main) {
        // Handler() binds to the current thread's looper, which is why it is created inside the
        // Main context; the delay is 3000 ms.
        Handler().postDelayed(
            SaveEntryTask(
                5,
                listing,
                pdfFileHolder,
                progressDialog
            ), 3000
        )
    }
}
