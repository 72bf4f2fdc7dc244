/*
 * Touches a view and opens OCR from the given Capture, so it has to run on the main thread. Unlike
 * OcrAfterFailureTask, it opens OCR even when the collected text is empty.
 */
package app.callbacks

import android.view.View
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture

/** Every image's text is in (kind 15): hides the loader and opens OCR with the text. */
class OpenOcrTask(val kind: Int, private val capture: Capture, private val extractedText: StringBuilder) : Runnable {
    override fun run() {
        capture.binding.loading.visibility = View.GONE
        // toString takes the builder's content as it stands when this runs.
        capture.openOcr(extractedText.toString())
    }
}
