package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner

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

// Opens the File held by sourceHolder with a PdfRenderer, rasterizes each page into a JPEG under externalCacheDir, collects the absolute paths in pageFiles and, on Main, hands them off to PdfBuildCoroutine.
internal class PdfPageRenderCoroutine(
    private val sourceHolder: PdfFileHolder<File>,
    private val activity: MainActivity,
    private val pageFiles: ArrayList<String>,
    private val serializer: Gson,
    private val entryHolder: PdfFileHolder<ImageEntry>,
    private val imageFiles: ImageFiles,
) : suspend (CoroutineScope) -> Unit {

    // Open the PdfRenderer, rasterize each page to a JPEG in externalCacheDir and, after the loop, on Main delegate to PdfBuildCoroutine.
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val file = sourceHolder.value as File
            val selectedFD = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            val renderer = PdfRenderer(selectedFD)
            val totalPages = renderer.pageCount

            // An OutOfMemoryError stops the loop early. Pages already written are kept and still
            // passed to PdfBuildCoroutine.
            for (index in 0 until totalPages) {
                val page = renderer.openPage(index)
                try {
                    // PDF page sizes are in points (1/72 inch), and the division is integer. At
                    // 440 dpi the scale is 6, so a 612-pt-wide page becomes 3672 px.
                    val bitmap = Bitmap.createBitmap(
                        page.width * (activity.resources.displayMetrics.densityDpi / 72),
                        page.height * (activity.resources.displayMetrics.densityDpi / 72),
                        Bitmap.Config.ARGB_8888,
                    )
                    page.render(bitmap, null, null, 1)
                    // A null externalCacheDir throws here. It is not caught per page, so the outer
                    // catch aborts the whole render.
                    val cacheDir = activity.externalCacheDir!!
                    val imagePath = cacheDir.absolutePath + File.separator +
                        "TemporaryPDF_" + System.currentTimeMillis() + "_" + index + ".jpg"
                    val imageFile = File(imagePath)
                    var outputStream: FileOutputStream? = null
                    try {
                        outputStream = FileOutputStream(imageFile)
                        // When the check fails, the page is skipped and not added to pageFiles,
                        // and the loop goes on.
                        if (MainActivity.hasMemoryFor(activity, bitmap)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                            outputStream.flush()
                            outputStream.close()
                            pageFiles.add(imageFile.getAbsolutePath())
                        } else {
                            activity.showOutOfMemoryDialog()
                        }
                    } catch (e: Exception) {
                        // A write failure skips only this page; later pages are still rendered.
                        Log.e(scope.javaClass.getSimpleName(), "Error writing bitmap", e)
                    } finally {
                        // The stream is also closed when compress throws or the memory check
                        // fails. A second close on FileOutputStream has no effect.
                        outputStream?.close()
                    }
                    // PdfRenderer allows one open page at a time, so this must run before the next
                    // openPage.
                    page.close()
                } catch (e: OutOfMemoryError) {
                    // The page is closed so that the renderer can close below.
                    page.close()
                    Log.e(scope.javaClass.getSimpleName(), "Out of memory while rendering page " + index)
                    // The toast must be shown on the UI thread.
                    withContext(Dispatchers.Main) {
                        OutOfMemoryToastCoroutine(activity, index).invoke()
                    }
                    break
                }
            }

            renderer.close()

            // Runs after a full loop or an OOM break, with however many pages were written.
            withContext(Dispatchers.Main) {
                PdfBuildCoroutine(pageFiles, serializer, entryHolder, imageFiles, activity).invoke()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // An unreadable file ends like a file with no usable pages: the dialog goes and the
            // user is asked for another one.
            withContext(Dispatchers.Main) {
                ResetAndToastCoroutine(activity).invoke()
            }
        }
    }
}
