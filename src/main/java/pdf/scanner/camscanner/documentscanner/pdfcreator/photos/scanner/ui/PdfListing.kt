/*
 * Opens an imported document from its ImageEntry JSON, reads the edited and original page paths,
 * wires the pager, delete and back buttons, then decodes the pages on an IO coroutine through
 * convertPathToBitmap. The bitmap lists, paths and names are public JVM fields, open to code
 * outside the class. hideLoading and createProgressDialog are exposed for that same outside code.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.backup.DispatchingClickListener
import app.databinding.PdfListingBinding
import app.listeners.PdfListingDialogClickListener
import app.listeners.PdfListingPageClickListener
import app.listeners.convertPathToBitmap
import app.model.ImageEntry
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

/**
 * The pages of an imported PDF in a pager: next/previous, delete a page, save them as a document
 * (or one document per page after the split tool), or leave. Opened with the document as
 * ImageEntry JSON under the "images" extra.
 */
class PdfListing : AppCompatActivity() {
    lateinit var binding: PdfListingBinding
    @JvmField var editedBitmaps = ArrayList<Bitmap>()
    @JvmField var originalBitmaps = ArrayList<Bitmap>()
    @JvmField var allBitmaps = ArrayList<Bitmap>()
    @JvmField var imagePaths = ArrayList<String>()
    // The document's id and name, kept for the entry that saving makes.
    @JvmField var name: String? = null
    @JvmField var folder: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PdfListingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extra is required: a missing one makes fromJson return null, and the next line then
        // throws a NullPointerException.
        val entry = Gson().fromJson(intent.getStringExtra("images"), ImageEntry::class.java)
        // Note the pairing: name holds entry.id, while folder holds entry.name.
        name = entry.id
        folder = entry.name
        // editedImagesPaths is a JSON array nested inside the entry's JSON; copying it into an
        // ArrayList gives a list that can be changed in place.
        imagePaths = ArrayList(Gson().fromJson(entry.editedImagesPaths, Array<String>::class.java).toList())
        val originalPaths = ArrayList(Gson().fromJson(entry.orignalImagesPaths, Array<String>::class.java).toList())

        binding.next.setOnClickListener(PdfListingPageClickListener(this, 0))
        binding.previous.setOnClickListener(DispatchingClickListener(this, 7))
        binding.delete.setOnClickListener(PdfListingDialogClickListener(this, 0))
        binding.back.setOnClickListener(PdfListingPageClickListener(this, 1))

        // Decoding runs on an IO thread so large pages do not block the UI; convertPathToBitmap
        // receives both path lists.
        CoroutineScope(Dispatchers.IO).launch {
            convertPathToBitmap(imagePaths, originalPaths)
        }
    }

    fun hideLoading() {
        binding.loadingView.visibility = View.GONE
    }

    /** The "please wait" dialog shown while the pages are saved. */
    fun createProgressDialog(): Dialog {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_progree)
        // Not cancelable, so neither back nor an outside tap dismisses it; whoever shows it must
        // dismiss it.
        dialog.setCancelable(false)
        return dialog
    }
}
