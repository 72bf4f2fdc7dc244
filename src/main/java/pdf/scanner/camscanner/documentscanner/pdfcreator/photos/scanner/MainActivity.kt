package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import app.concurrent.AsyncJob
import app.json.ImageSerializer
import app.listeners2.ImageFiles
import app.model.ImageEntry
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Crop
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

class MainActivity {

    class PdfExportTask(
        private val relativePath: String,
        private val activity: MainActivity,
        private val entry: ImageEntry
    ) : AsyncJob<String, String>() {

        override fun doInBackground(): String? {
            val pdfDocument = PdfDocument()
            ImageFiles()
            val type = Array<String>::class.java
            val imageEntry = ImageSerializer()
            val imagePath =
                imageEntry.read<Array<String>>(type, entry.editedImagesPaths)
            // Images that fail to decode are skipped, so no page is added for them. Each decoded
            // image is copied to a non-mutable ARGB_8888 bitmap before drawing.
            imagePath.indices.forEach { i ->
                ImageFiles.decodeImageFile(
                    activity,
                    imagePath[i]
                )?.let { bitmap ->
                    val softwareBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)
                    // A4 page size in points (72 DPI)
                    val pageInfo = PdfDocument.PageInfo.Builder(595, 842, i + 1).create()
                    val page = pdfDocument.startPage(pageInfo)
                    val canvas = page.canvas
                    // Fits the image inside the A4 page while keeping its aspect ratio. For
                    // example, a 1000x2000 image gets scale min(0.595, 0.421) = 0.421, so it
                    // becomes 421x842 and is drawn 87 points from the left.
                    val scale = minOf(595f / softwareBitmap.width, 842f / softwareBitmap.height)
                    val scaledBitmap = Bitmap.createScaledBitmap(
                        softwareBitmap,
                        (softwareBitmap.width * scale).toInt(),
                        (softwareBitmap.height * scale).toInt(),
                        true
                    )
                    canvas.drawBitmap(
                        scaledBitmap,
                        (595 - scaledBitmap.width) / 2f,
                        (842 - scaledBitmap.height) / 2f,
                        null
                    )
                    pdfDocument.finishPage(page)
                }
            }

            return try {
                val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, "${entry.name}.pdf")
                        put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                        put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                        // IS_PENDING = 1 keeps the entry hidden from other apps while the PDF
                        // bytes are written. It is reset to 0 afterwards to publish the file.
                        put(MediaStore.MediaColumns.IS_PENDING, 1)
                    }
                    val uri =
                        activity.contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues)
                    if (uri != null) {
                        activity.contentResolver.openOutputStream(uri)?.use { outputStream ->
                            pdfDocument.writeTo(outputStream)
                        }
                        contentValues.clear()
                        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                        activity.contentResolver.update(uri, contentValues, null, null)
                        "PDF saved successfully in $relativePath folder."
                    } else {
                        "Failed to create PDF file."
                    }
                } else {
                    // Before Android 10 the file goes to the app-specific external directory, with
                    // relativePath used as the subfolder.
                    val file = File(activity.getExternalFilesDir(relativePath), "${entry.name}.pdf")
                    FileOutputStream(file).use { outputStream ->
                        pdfDocument.writeTo(outputStream)
                    }
                    "PDF saved successfully at: ${file.absolutePath}"
                }
                result
            } catch (e: IOException) {
                // An IOException yields null, which onPostExecute reports as a generic failure.
                e.printStackTrace()
                null
            } finally {
                // Closing in finally releases the document on success and failure alike.
                pdfDocument.close()
            }
        }

        override fun onPostExecute(result: String?) {
            if (result != null) {
                Toast.makeText(activity, result, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(activity, "Failed to export PDF.", Toast.LENGTH_SHORT).show()
            }
            // The loading view is hidden whatever the outcome.
            activity.binding.loadingView.visibility = View.GONE
        }
    }

    private suspend fun processScanResult(
        imagesPathList: ArrayList<String>,
        pageList: List<GmsDocumentScanningResult.Page>,
        numPages: Int
    ) {
        // Move all heavy work to the IO dispatcher
        val bitmaps = withContext(Dispatchers.IO) {
            // Launch coroutine for each page in parallel
            val deferredBitmaps = pageList.map { page ->
                val imageUri = page.imageUri
                // Paths are appended in page order before loading starts. Loads run in parallel
                // but are awaited in list order, so the bitmaps keep page order.
                imagesPathList.add(imageUri.toString())
                async { loadBitmap(imageUri) }
            }
            // Wait for all image loading jobs to complete
            deferredBitmaps.map { deferred ->
                val bitmap = deferred.await()
                // Update progress on the main thread
                withContext(Dispatchers.Main) {
                    updateProgressText(firstImages.size + secondImages.size + 1, numPages)
                }
                bitmap
            }
        }

        // Add the loaded bitmaps to both lists
        for (bitmap in bitmaps) {
            // The same bitmap object goes into both lists.
            firstImages.add(bitmap)
            secondImages.add(bitmap)
        }

        val updatedImagePaths = imagesPathList
        ImageFiles()
        val imageSerializer = ImageSerializer()

        // Combine with existing image paths if necessary
        if (imagePaths.isNotEmpty()) {
            imagePaths.addAll(updatedImagePaths)
            imageSerializer.write(imagePaths)
            // Merging into existing paths ends in a NullPointerException
            throw NullPointerException()
        } else {
            // Create a new image entry for scanned documents
            val imagePathsString = imageSerializer.write(updatedImagePaths)
            // The same serialized path list fills both path arguments, and the UUID keeps the
            // first name unique.
            val imageEntry = ImageEntry(
                "Pdf_Scanner_" + UUID.randomUUID(),
                imagePathsString,
                imagePathsString,
                "Pdf_Scanner_" + ImageFiles.randomNumberString(),
                ImageFiles.currentDate(),
                false
            )

            // Prepare the intent to open the Editor with the scanned images
            val editorIntent = Intent(this@MainActivity, Editor::class.java)
            val serializedImageEntry = imageSerializer.write(imageEntry)
            editorIntent.putExtra("images", serializedImageEntry)

            // Set necessary flags
            Crop.pageCount = 1
            // These static flags are set before the Editor is started.
            isRatingShown = true
            Capture.captureMode = 1
            startActivity(editorIntent)
            progressTextDialog?.dismiss()
        }
    }

    private fun loadBitmap(uri: Uri): Bitmap {
        val contentResolver = contentResolver
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // The bounds-only pass fills outWidth and outHeight without allocating pixels. It consumes
        // the stream, so the second decode opens a new one.
        contentResolver.openInputStream(uri).use { inputStream ->
            BitmapFactory.decodeStream(inputStream, null, options)
        }

        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > 800 || width > 800) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Doubles the power-of-two sample size while both halved sides still reach 800. For
            // example, 4000x3000 halves to 2000x1500; at a sample size of 2 these become 1000x750,
            // so the loop stops at 2 and the image decodes at about 2000x1500.
            while (halfHeight / inSampleSize >= 800 && halfWidth / inSampleSize >= 800) {
                inSampleSize *= 2
            }
        }

        options.inSampleSize = inSampleSize
        options.inJustDecodeBounds = false

        // Any page that cannot be opened or decoded throws here, which fails the whole batch in
        // processScanResult.
        contentResolver.openInputStream(uri)?.use { inputStream ->
            return BitmapFactory.decodeStream(inputStream, null, options)
                ?: throw IllegalArgumentException("Cannot decode bitmap from URI")
        } ?: throw IllegalArgumentException("Cannot decode bitmap from URI")
    }

    companion object {
        var isRatingShown: Boolean = false
        lateinit var pendingDocuments: ArrayList<ImageEntry>
    }
}
