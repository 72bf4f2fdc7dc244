/*
 * Turns each PDF chosen through the intent's ClipData into page JPEGs in the external cache, then
 * builds an ImageEntry from them. The invoke method walks items and pages in order and appends
 * each written path to the images list that the caller passes in. A failing item or page is logged
 * and skipped, so later items still render. When every item is done, the number of collected paths
 * decides, on the main thread, between scheduling the delayed PDF build and resetting with a retry
 * toast.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Log
import app.listeners2.ImageFiles
import holder.PdfFileHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.ImageEntry
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

// Iterates over the intent's ClipData items, opens each PDF with PdfRenderer, rasterizes pages to JPEG files under externalCacheDir, collects the paths in images and fills a PdfFileHolder with a new ImageEntry.
internal class ClipDataRenderCoroutine(
    private val count: Int,
    private val intent: Intent?,
    private val activity: MainActivity,
    private val images: ArrayList<String>,
    private val serializer: Gson,
    private val imageFiles: ImageFiles,
) : suspend (CoroutineScope) -> Unit {

    // Collect rendered page JPEGs from each ClipData entry and, on Main, start the PDF or report that another selection is needed.
    override suspend fun invoke(scope: CoroutineScope) {
        var index = 0
        // count is used as the number of ClipData items to read, indices 0 to count-1.
        while (index < count) {
            val item = intent?.clipData!!.getItemAt(index)
            val uri = item.uri
            val file = File(activity.getPathFromUri(uri))
            try {
                val selectedFD = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                val renderer = PdfRenderer(selectedFD)
                val totalPages = renderer.pageCount

                var page = 0
                while (page < totalPages) {
                    val pdfPage = renderer.openPage(page)
                    // The scale is integer densityDpi/72 applied to the page size in points: at
                    // 440 dpi the factor is 6, so a 612 by 792 page becomes a 3672 by 4752 pixel
                    // bitmap.
                    val bitmap = Bitmap.createBitmap(
                        pdfPage.width * (activity.resources.displayMetrics.densityDpi / 72),
                        pdfPage.height * (activity.resources.displayMetrics.densityDpi / 72),
                        Bitmap.Config.ARGB_8888,
                    )
                    pdfPage.render(bitmap, null, null, 1)
                    val cacheDir = activity.externalCacheDir!!
                    val imagePath = cacheDir.absolutePath + File.separator +
                        "TemporaryPDF_" + System.currentTimeMillis() + "_" + index + "_" + page + ".jpg"
                    val imageFile = File(imagePath)
                    var outputStream: FileOutputStream? = null
                    try {
                        outputStream = FileOutputStream(imageFile)
                        // When the memory check fails the page is skipped and its path is not
                        // added, so images holds only pages that were written.
                        if (MainActivity.hasMemoryFor(activity, bitmap)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                            outputStream.flush()
                            outputStream.close()
                            images.add(imageFile.getAbsolutePath())
                        } else {
                            activity.showOutOfMemoryDialog()
                        }
                    } catch (e: Exception) {
                        Log.e(scope.javaClass.getSimpleName(), "Error writing bitmap", e)
                    } finally {
                        // Also closed when the memory check fails or compress throws.
                        outputStream?.close()
                    }
                    pdfPage.close()
                    page++
                }

                renderer.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            index++
        }

        val entryHolder = PdfFileHolder<ImageEntry>()
        // Only 1 to 29 pages go on; zero pages or 30 and more end in the reset branch.
        if (images.size > 0 && images.size < 30) {
            val imagesPath = serializer.toJson(images)
            // The two names come from separate UUIDs, so they differ, while the same JSON list
            // fills both path arguments.
            val randomName = "Pdf_Scanner_" + UUID.randomUUID()
            val shortName = "Pdf_Scanner_" + UUID.randomUUID()
            val currentDate = imageFiles.currentDate()
            entryHolder.value = ImageEntry(
                randomName,
                imagesPath,
                imagesPath,
                shortName,
                currentDate,
                false,
            )
            // Dialog and handler work must run on the UI thread.
            withContext(Dispatchers.Main) {
                DelayedPdfStartCoroutine(activity, serializer, entryHolder).invoke()
            }
        } else {
            withContext(Dispatchers.Main) {
                ResetAndToastCoroutine(activity).invoke()
            }
        }
    }
}
