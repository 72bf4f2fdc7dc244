/*
 * Hides the loader in every case, then chooses between a toast and the OCR screen from the
 * collected text alone. It touches a view and shows a Toast, so it has to run on the main thread.
 */
package app.callbacks

import android.view.View
import android.widget.Toast
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture

/**
 * The batch ended on a failed image (kind 4): hides the loader and opens OCR with the text read
 * from the other images; with no text at all it says so instead.
 */
class OcrAfterFailureTask(
    val kind: Int,
    private val owner: Capture,
    private val allTexts: StringBuilder,
    private val context: Capture
) : Runnable {
    override fun run() {
        owner.binding.loading.visibility = View.GONE
        // isBlank counts text made only of whitespace, such as a few newlines, as nothing found.
        if (allTexts.isBlank()) {
            Toast.makeText(context, "No text found", Toast.LENGTH_SHORT).show()
        } else {
            owner.openOcr(allTexts.toString())
        }
    }
}
