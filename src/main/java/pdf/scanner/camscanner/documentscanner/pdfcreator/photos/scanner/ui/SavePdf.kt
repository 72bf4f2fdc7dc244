/*
 * Produces and handles the PDF of one document. onCreate parses the ImageEntry, fills the name
 * field, sets the lock icon and label from MainActivity.pdfPassword, and immediately builds the
 * PDF into the cache directory. buildPdf shows the progress layout and passes the file, page paths
 * and two flags to CreatePdfShareCoroutine on an IO coroutine. Printing instead calls createPdf
 * directly and then PrintManager on the main thread. createPdf reads the lock label at write time,
 * so the label text decides whether the output is encrypted.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Environment
import android.print.PrintManager
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.ads.PdfPrintAdapter
import app.concurrent.ExecutorPools
import app.databinding.ActivitySavePdfBinding
import app.listeners.CreatePdfShareCoroutine
import app.listeners.DialogDismissListener
import app.listeners.SavePdfActionListener
import app.listeners.SavePdfClickListener
import app.listeners.SavePdfNavListener
import app.listeners.SavePdfPrintListener
import app.listeners.SavePdfTask
import app.listeners2.DialogActionClickListener
import app.listeners2.ImageFiles
import app.model.ImageEntry
import com.google.gson.Gson
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import holder.PdfFileHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase
import java.io.File
import java.io.FileOutputStream

/**
 * The last screen of a document: makes its PDF (one A4 page per image), and names, shares, prints,
 * locks with a password, saves to Downloads/Documents (PDF or ZIP) or reopens it in the editor.
 * Opened with the document as ImageEntry JSON under the "images" extra.
 */
class SavePdf : AppCompatActivity() {
    lateinit var binding: ActivitySavePdfBinding
    /**
     * Base of every output name, "<fileName>.pdf", whether in the cache or a public folder, and
     * the name saveFileName stores.
     */
    @JvmField var fileName: String? = null
    @JvmField var imageEntry: ImageEntry? = null
    @JvmField var imagePaths = ArrayList<String>()
    @JvmField var pdfFile: File? = null
    // 1 until the lock button has asked for a password once.
    @JvmField var passwordMode = 1
    // null until the lock button is used; the lock buttons toggle it.
    @JvmField var isPdfLocked: Boolean? = null
    /**
     * createPdf sets it back to false after each write.
     */
    @JvmField var passwordChanged: Boolean? = false
    @JvmField val permissionRequestCode = 101


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySavePdfBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // pdfbox's Android port must load its resources before any document is built, so this call
        // has to come before buildPdf below.
        PDFBoxResourceLoader.init(applicationContext)

        imageEntry = Gson().fromJson(intent.getStringExtra("images"), ImageEntry::class.java)
        // The !! makes a missing or unparsable extra throw here; editedImagesPaths is itself a
        // JSON array of page paths.
        imagePaths = ArrayList(Gson().fromJson(imageEntry!!.editedImagesPaths, Array<String>::class.java).toList())
        fileName = imageEntry!!.name
        binding.fileNameInput.setText(fileName)
        // An empty password means unlocked; the label text set here is what createPdf later
        // compares against "PDF Locked".
        if (MainActivity.pdfPassword == "") {
            binding.lockIcon.setImageResource(R.drawable.unlock)
            binding.lockLabel.text = "PDF Unlocked"
        } else {
            binding.lockIcon.setImageResource(R.drawable.lock)
            binding.lockLabel.text = "PDF Locked"
        }

        binding.back.setOnClickListener(SavePdfClickListener(this, 1))
        binding.openPdf.setOnClickListener(SavePdfClickListener(this, 0))
        binding.lockLayout.setOnClickListener(SavePdfClickListener(this, 2))
        binding.share.setOnClickListener(SavePdfActionListener(this, 0))
        binding.modify.setOnClickListener(SavePdfActionListener(this, 1))
        binding.editName.setOnClickListener(SavePdfActionListener(this, 2))
        binding.saveName.setOnClickListener(SavePdfPrintListener(this, 0))
        binding.print.setOnClickListener(SavePdfPrintListener(this, 1))
        binding.home.setOnClickListener(SavePdfNavListener(this, 0))
        binding.saveLocal.setOnClickListener(SavePdfNavListener(this, 1))

        // The first build goes to the app cache under the entry's name, with both flags false, so
        // it neither opens nor shares.
        pdfFile = File(cacheDir, "$fileName.pdf")
        buildPdf(pdfFile!!, imagePaths, false, false)
    }

    /** Back asks whether to leave the app. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_sure, null)
        val dialog = AlertDialog.Builder(this).setView(dialogView).create()
        dialogView.findViewById<TextView>(R.id.message).text = getString(R.string.exit_message)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        dialogView.findViewById<TextView>(R.id.no).setOnClickListener(DialogDismissListener(dialog, 0))
        dialogView.findViewById<TextView>(R.id.yes).setOnClickListener(DialogActionClickListener(4, dialog, this))
    }

    /** Stores the document under the typed name. */
    fun saveFileName() {
        // Precondition: fileName must be non-null, or !! throws; the entry is changed in place
        // before the task stores it.
        imageEntry?.name = fileName!!
        // Storing runs on a pooled thread with its own Gson and ImageFiles, so this method returns
        // before the store finishes.
        ExecutorPools.PooledExecutor().execute(SavePdfTask(this, Gson(), ImageFiles(), AppDataBase.getInstance(this)))
    }

    /** Writes the PDF in the background; CreatePdfShareCoroutine then opens, shares or reports it by its flags. */
    private fun buildPdf(file: File, paths: ArrayList<String>, showAfterSave: Boolean, shareAfterSave: Boolean) {
        binding.progressLayout.visibility = View.VISIBLE
        val holder = PdfFileHolder<File>()
        holder.value = file
        CoroutineScope(Dispatchers.IO).launch {
            // CreatePdfShareCoroutine is invoked as a function on this coroutine's scope; the two
            // booleans pick the follow-up: (false, false) from onCreate, (false, true) from
            // sharing, (true, false) from saveToFolder.
            CreatePdfShareCoroutine(this@SavePdf, holder, paths, showAfterSave, shareAfterSave, ImageFiles())(this)
        }
    }

    /** Makes the PDF again (with the current lock) and shares it, or prints it through PrintManager. */
    fun shareOrPrint(file: File?, print: Boolean) {
        // With no file given, the cache path is rebuilt from the current fileName, so after a
        // rename it points at a new file.
        val pdf = file ?: File(cacheDir, "$fileName.pdf")
        if (!print) {
            // Sharing goes through buildPdf, so the file is written again with the current lock
            // state before it is sent.
            buildPdf(pdf, imagePaths, false, true)
            return
        }
        binding.progressLayout.visibility = View.VISIBLE
        CoroutineScope(Dispatchers.IO).launch {
            createPdf(pdf.absolutePath, imagePaths)
            // createPdf runs on the IO thread; the view change and the print call switch back to
            // Main, because views may only be touched there.
            withContext(Dispatchers.Main) {
                binding.progressLayout.visibility = View.GONE
                val printManager = getSystemService(Context.PRINT_SERVICE) as PrintManager
                // PdfPrintAdapter receives the path just written; the null attributes leave the
                // print settings to the system defaults.
                printManager.print(pdf.name, PdfPrintAdapter(pdf.absolutePath), null)
            }
        }
    }

    /** Writes the PDF into the public "Downloads" or "Documents" folder, then scans it into media. */
    fun saveToFolder(list: ArrayList<String>, folder: String) {
        // Any folder string other than exactly "Downloads" selects Documents.
        val dir = Environment.getExternalStoragePublicDirectory(
            if (folder == "Downloads") Environment.DIRECTORY_DOWNLOADS else Environment.DIRECTORY_DOCUMENTS
        )
        // mkdirs creates the folder when it is missing and does nothing when it exists.
        dir.mkdirs()
        buildPdf(File(dir, "$fileName.pdf"), list, true, false)
    }

    /**
     * One A4 page (595x842 pt) per image, the image fitted and centred as MainActivity.PdfExportTask
     * draws it. Written with pdfbox, which (unlike Android's PdfDocument) can also encrypt it.
     */
    fun createPdf(path: String, paths: ArrayList<String>) {
        // use closes the document even when decoding or saving throws.
        PDDocument().use { document ->
            paths.forEach { imagePath ->
                BitmapFactory.decodeFile(imagePath)?.let { bitmap ->
                    val softwareBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)
                    val page = PDPage(PDRectangle(595f, 842f))
                    document.addPage(page)
                    // The smaller ratio fits the image inside the page: 1190x1684 gives min(0.5,
                    // 0.5) = 0.5, so 595x842; 2000x1000 gives min(0.2975, 0.842) = 0.2975, so
                    // 595x297; smaller images are scaled up.
                    val scale = minOf(595f / softwareBitmap.width, 842f / softwareBitmap.height)
                    val scaledBitmap = Bitmap.createScaledBitmap(
                        softwareBitmap,
                        (softwareBitmap.width * scale).toInt(),
                        (softwareBitmap.height * scale).toInt(),
                        true
                    )
                    val image = JPEGFactory.createFromImage(document, scaledBitmap)
                    PDPageContentStream(document, page).use {
                        // The offsets centre the image, measured from the page's bottom-left
                        // origin; for 595x297 they are x = 0 and y = (842 - 297) / 2 = 272.5.
                        it.drawImage(
                            image, (595 - scaledBitmap.width) / 2f, (842 - scaledBitmap.height) / 2f,
                            scaledBitmap.width.toFloat(), scaledBitmap.height.toFloat()
                        )
                    }
                }
            }
            // Protected when a password is kept and the lock shows "PDF Locked" (the lock button and
            // the password dialog set the label; isPdfLocked stays FALSE after the dialog).
            val password = MainActivity.pdfPassword
            if (password != "" && binding.lockLabel.text.toString() == "PDF Locked") {
                // The owner and user passwords are the same string, and a default AccessPermission
                // grants every permission once the file is opened.
                val policy = StandardProtectionPolicy(password, password, AccessPermission())
                policy.encryptionKeyLength = 128
                document.protect(policy)
            }
            // save has to come before the document closes, and calling it inside use keeps that
            // order.
            FileOutputStream(path).use { document.save(it) }
        }
        // Reset only after a successful write; an exception above skips it.
        passwordChanged = false
    }

    /** Notice that the PDF is made. */
    fun openPdf(path: String) {
        // pdfFile now tracks the last written path, which may be a public folder rather than the
        // cache.
        pdfFile = File(path)
        Toast.makeText(this, "PDF saved: ${pdfFile!!.name}", Toast.LENGTH_SHORT).show()
    }

    fun sharePdf(path: String) {
        // The authority is packageName + ".provider", so the manifest's FileProvider must declare
        // it, and its paths must cover the file, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", File(path))
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "application/pdf"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, "Share PDF"))
    }
}
