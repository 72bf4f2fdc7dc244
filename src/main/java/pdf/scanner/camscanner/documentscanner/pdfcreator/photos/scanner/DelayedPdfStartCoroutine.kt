package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner

import android.os.Handler
import callbacks.PdfStartRunnable
import holder.PdfFileHolder
import serializer.ImageSerializer

// Shows a loading dialog and schedules PdfStartRunnable after a delay.
internal class DelayedPdfStartCoroutine(
    private val activity: MainActivity,
    private val serializer: ImageSerializer,
    private val entryHolder: PdfFileHolder,
) : () -> Unit {

    // Show the loading dialog, then post PdfStartRunnable with a 3s delay.
    override fun invoke() {
        MainActivity.showLoadingDialog(activity)
        // Handler() uses the current Looper. The caller invokes this inside
        // withContext(Dispatchers.Main), so PdfStartRunnable runs on the UI thread after 3000 ms.
        Handler().postDelayed(
            PdfStartRunnable(3, activity, serializer, entryHolder),
            3000L,
        )
    }
}
