/*
 * Displays the text passed in the "ocr" extra in one field and switches that field between
 * read-only and editable; the buttons are wired to listener objects built with this activity and a
 * kind number.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.databinding.OcrBinding
import app.listeners.OcrActionListener
import app.listeners.OcrClickListener
import app.listeners.OcrShareListener

/** Shows the recognised text (extra "ocr"): copy, share, edit and close. */
class OCR : AppCompatActivity() {
    lateinit var binding: OcrBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OcrBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes an empty string, so the field is always set, and it starts
        // read-only.
        handleText(intent.getStringExtra("ocr") ?: "", false)

        binding.close.setOnClickListener(OcrActionListener(this, 1))
        binding.done.setOnClickListener(OcrActionListener(this, 0))
        binding.edit.setOnClickListener(OcrShareListener(this, 1))
        binding.copy.setOnClickListener(OcrClickListener(this, 0))
        binding.share.setOnClickListener(OcrShareListener(this, 0))
    }

    /** Shows the text; editable true lets the user correct it, false shows it read-only. */
    fun handleText(text: String, editable: Boolean) {
        binding.resultText.setText(text)
        binding.resultText.isFocusable = editable
        binding.resultText.isFocusableInTouchMode = editable
        binding.resultText.isCursorVisible = editable
        // requestFocus only takes effect on a focusable view, so it comes after the three flags;
        // clearFocus drops a caret left over from an earlier editable call.
        if (editable) binding.resultText.requestFocus() else binding.resultText.clearFocus()
    }
}
