package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner

import android.os.Handler
import callbacks.PdfBuildRunnable
import app.listeners2.ImageFiles
import holder.PdfFileHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.ImageEntry
import com.google.gson.Gson
import java.util.UUID

// Validates the rendered image count, fills PdfFileHolder with a new ImageEntry, shows a loading dialog and schedules PdfBuildRunnable after 3 seconds.
internal class PdfBuildCoroutine(
    private val images: ArrayList<String>,
    private val serializer: Gson,
    private val entryHolder: PdfFileHolder<ImageEntry>,
    private val imageFiles: ImageFiles,
    private val activity: MainActivity,
) : suspend () -> Unit {

    // Build the ImageEntry (random names, current date) and start the delayed PdfBuildRunnable, or fall back to "select another one" when the count is out of range.
    override suspend fun invoke() {
        // Accepts 1 to 29 page images. An empty list, or 30 or more, takes the retry-toast branch.
        if (images.size > 0 && images.size < 30) {
            val imagesPath = serializer.toJson(images)
            // randomName and shortName come from separate UUIDs, so the two never match.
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
            MainActivity.showLoadingDialog(activity)
            // Handler() binds to the calling thread's Looper. The render coroutine calls this
            // inside withContext(Dispatchers.Main), so the runnable runs on the UI thread after
            // 3000 ms.
            Handler().postDelayed(
                PdfBuildRunnable(3, activity, serializer, entryHolder),
                3000L,
            )
        } else {
            MainActivity.dismissProgressDialog(activity)
            // The toast must be shown on the UI thread.
            withContext(Dispatchers.Main) {
                SelectAnotherToastCoroutine(activity).invoke()
            }
        }
    }
}
