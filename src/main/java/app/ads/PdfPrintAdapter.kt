/*
 * Sends the existing PDF file at filePath to the Android print framework unchanged. onLayout
 * reports a document with an unknown page count. onWrite then copies the file's bytes into the
 * descriptor the framework supplies and reports finished, cancelled or failed through its
 * callback.
 */
package app.ads

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class PdfPrintAdapter(path: String) : PrintDocumentAdapter() {
    var filePath: String = ""

    init {
        this.filePath = path
    }

    override fun onLayout(
        oldAttributes: PrintAttributes,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal,
        callback: LayoutResultCallback,
        extras: Bundle?
    ) {
        if (cancellationSignal.isCanceled) callback.onLayoutCancelled()
        else {
            val info = PrintDocumentInfo.Builder(" file name")
            info.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build()

            // The second argument tells the framework whether the layout changed; it is true
            // whenever the attributes differ, which makes the framework ask for the content again.
            callback.onLayoutFinished(info.build(), newAttributes != oldAttributes)
        }


    }

    override fun onWrite(
        oldAttributes: Array<out PageRange?>?,
        newAttributes: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal,
        callback: WriteResultCallback
    ) {


        // Start the print process.
        var input: FileInputStream? = null

        var output: FileOutputStream? = null

        try {
            input = FileInputStream(File(filePath))

            output = FileOutputStream(newAttributes.fileDescriptor)

            val buffer = ByteArray(16384)

            var bytesRead: Int

            // Copies 16 KB at a time until read returns -1 at end of file or the job is cancelled;
            // the cancel check runs after each read.
            while (((input.read(buffer).also { bytesRead = it }) >= 0) && !cancellationSignal.isCanceled()) {
                output.write(buffer, 0, bytesRead)
            }

            // The whole file is always sent, so the written range is reported as ALL_PAGES
            // whatever pages were requested.
            if (cancellationSignal.isCanceled) callback.onWriteCancelled()
            else callback.onWriteFinished(arrayOf<PageRange>(PageRange.ALL_PAGES))
        } catch (e: Exception) {
            // Any exception, such as a missing file, is reported as a failed write with its
            // message.
            callback.onWriteFailed(e.message)
        } finally {
            try {
                input?.close()

                output?.close()
            } catch (ioe: IOException) {
                // Ignore
            }
        }
    }
}
