package app.listeners

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.OCR

/**
 * Click listener for OCR actions (copy and display).
 *
 * @property ocrActivity The OCR activity instance.
 * @property action The action to perform (0 for copy, any other value for display).
 */
class OcrClickListener(private val ocrActivity: OCR, private val action: Int) : View.OnClickListener {
    /**
     * The action is fixed when the listener is built: 0 copies the text, and any other value shows
     * it again.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The text is read at click time, so an empty result still replaces the clipboard
                // with an empty clip.
                val text: String = ocrActivity.binding.resultText.text.toString()
                val clipboard = ocrActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = android.content.ClipData.newPlainText("OCR", text)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(ocrActivity, "Copied Data to Clipboard", Toast.LENGTH_SHORT).show()
            }
            else -> {
                // This passes the current resultText contents back into handleText with the flag set
                // to true.
                ocrActivity.handleText(ocrActivity.binding.resultText.text.toString(), true)
            }
        }
    }
}
