package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner

import android.os.Handler
import app.model.ImageEntry
import callbacks.PdfBuildRunnable
import com.google.gson.Gson
import holder.PdfFileHolder

// Shows a loading dialog and schedules PdfBuildRunnable after a delay.
internal class DelayedPdfStartCoroutine(
    private val activity: MainActivity,
    private val serializer: Gson,
    private val entryHolder: PdfFileHolder<ImageEntry>,
) : () -> Unit {

    // Show the loading dialog, then post PdfBuildRunnable with a 3s delay.
    override fun invoke() {
        MainActivity.showLoadingDialog(activity)
        // Handler() uses the current Looper. The caller invokes this inside
        // withContext(Dispatchers.Main), so PdfBuildRunnable runs on the UI thread after 3000 ms.
        Handler().postDelayed(
            PdfBuildRunnable(3, activity, serializer, entryHolder),
            3000L,
        )
    }
}
