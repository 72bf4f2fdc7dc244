package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ads.PdfPrintAdapter
import app.model.ImageEntry
import com.google.gson.Gson
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.document
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.stored
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.waitUntil
import java.io.File
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [SavePdfTest.RecordingPrintManager::class])
class SavePdfTest {
    private val app = RuntimeEnvironment.getApplication()

    /** PrintManager has no print service here: this records the job that the app hands it. */
    @Implements(PrintManager::class)
    class RecordingPrintManager {
        @Implementation
        fun print(name: String, adapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
            jobs.add(name to adapter)
            return null
        }
        companion object { val jobs = ArrayList<Pair<String, PrintDocumentAdapter>>() }
    }

    @Before fun freshDatabase() { AppDataBase.instance = null; MainActivity.pdfPassword = ""; RecordingPrintManager.jobs.clear() }
    @After fun noPassword() { MainActivity.pdfPassword = "" }

    private fun open(id: String, vararg sizes: Pair<Int, Int>): SavePdf {
        val intent = Intent(app, SavePdf::class.java).putExtra("images", document(id, *sizes))
        val savePdf = Robolectric.buildActivity(SavePdf::class.java, intent).setup().get()
        waitBuilt(savePdf)
        return savePdf
    }

    private fun waitBuilt(savePdf: SavePdf) = waitUntil(advanceMillis = 50) { savePdf.binding.progressLayout.visibility == View.GONE }

    /** Width/height ratio of the image on each page, in page order. */
    private fun pageRatios(file: File, password: String = ""): List<Float> = PDDocument.load(file, password).use { doc ->
        doc.pages.map { page ->
            val image = page.resources.xObjectNames.map { page.resources.getXObject(it) }.filterIsInstance<PDImageXObject>().single()
            image.width.toFloat() / image.height
        }
    }

    private fun clickItem(index: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, index, index.toLong())
    }

    @Test
    fun nameIsCheckedAndStoredAsTheDocumentsName() {
        val savePdf = open("name1", 60 to 80)
        savePdf.binding.fileNameInput.setText("")
        savePdf.binding.editName.performClick()
        assertEquals("Kindly provide a valid File Name", ShadowToast.getTextOfLatestToast())
        savePdf.binding.fileNameInput.setText("Invoice")
        savePdf.binding.editName.performClick()
        waitUntil(advanceMillis = 50) { stored().any { it.id == "name1" && it.name == "Invoice" } }
        savePdf.binding.fileNameInput.setText("Invoice 2")
        savePdf.binding.saveName.performClick()
        waitUntil(advanceMillis = 50) { stored().any { it.id == "name1" && it.name == "Invoice 2" } }
        val stored = stored().single()
        assertEquals(Gson().toJson(savePdf.imagePaths), stored.editedImagesPaths)
    }

    @Test
    fun pdfHasOnePagePerImageInOrderAndIsReportedMade() {
        val savePdf = open("pages", 100 to 50, 50 to 100, 80 to 80)
        val pdf = File(app.cacheDir, "Doc pages.pdf")
        assertEquals(pdf, savePdf.pdfFile)
        val ratios = pageRatios(pdf)
        assertEquals(3, ratios.size)
        assertEquals(2f, ratios[0], 0.05f)
        assertEquals(0.5f, ratios[1], 0.05f)
        assertEquals(1f, ratios[2], 0.05f)
        assertEquals("PDF saved: Doc pages.pdf", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareSendsThePdfAndPrintHandsItToPrintManager() {
        val savePdf = open("share", 60 to 80, 80 to 60)
        savePdf.binding.share.performClick()
        waitBuilt(savePdf)
        val chooser = shadowOf(savePdf).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND to "application/pdf", send.action to send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(savePdf.packageName + ".provider", uri.authority)
        assertEquals(2, app.contentResolver.openInputStream(uri)!!.use { PDDocument.load(it).use { d -> d.numberOfPages } })

        savePdf.binding.print.performClick()
        waitUntil(advanceMillis = 50) { RecordingPrintManager.jobs.isNotEmpty() }
        val (name, adapter) = RecordingPrintManager.jobs.single()
        assertEquals("Doc share.pdf", name)
        assertEquals(File(app.cacheDir, "Doc share.pdf").absolutePath, (adapter as PdfPrintAdapter).filePath)
    }

    @Test
    fun modifyReturnsToTheEditorWithTheDocument() {
        val savePdf = open("modify", 60 to 80)
        savePdf.binding.modify.performClick()
        val editor = shadowOf(savePdf).nextStartedActivity
        assertEquals(Editor::class.java.name, editor.component!!.className)
        val entry = Gson().fromJson(editor.getStringExtra("images"), ImageEntry::class.java)
        assertEquals("modify" to Gson().toJson(savePdf.imagePaths), entry.id to entry.editedImagesPaths)
        assertTrue(savePdf.isFinishing)
    }

    @Test
    fun lockKeepsThePasswordAndTheNextPdfNeedsIt() {
        val savePdf = open("lock", 60 to 80)
        assertEquals("PDF Unlocked", savePdf.binding.lockLabel.text.toString())
        savePdf.binding.lockLayout.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editText).setText("s3cret")
        dialog.findViewById<TextView>(R.id.save_btn).performClick()
        assertEquals("s3cret", MainActivity.pdfPassword)
        assertEquals("PDF Locked", savePdf.binding.lockLabel.text.toString())
        savePdf.binding.share.performClick()
        waitBuilt(savePdf)
        val pdf = File(app.cacheDir, "Doc lock.pdf")
        assertTrue(runCatching { pageRatios(pdf) }.exceptionOrNull() is InvalidPasswordException)
        assertEquals(1, pageRatios(pdf, "s3cret").size)

        while (savePdf.binding.lockLabel.text.toString() == "PDF Locked") savePdf.binding.lockLayout.performClick()
        savePdf.binding.share.performClick()
        waitBuilt(savePdf)
        assertEquals(1, pageRatios(pdf).size)
    }

    @Test
    fun savesToDownloadsOrDocumentsAsPdfOrAsZip() {
        val savePdf = open("local", 60 to 80, 80 to 60)
        savePdf.binding.saveLocal.performClick()
        clickItem(0)
        clickItem(1)
        waitBuilt(savePdf)
        val documents = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Doc local.pdf")
        assertEquals(2, pageRatios(documents).size)
        assertEquals("File Saved Successfully", ShadowToast.getTextOfLatestToast())

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        savePdf.binding.saveLocal.performClick()
        clickItem(1)
        val zip = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Doc local.zip")
        ZipFile(zip).use { z ->
            val entries = z.entries().toList()
            assertEquals(listOf("image_0.jpg", "image_1.jpg"), entries.map { it.name })
            entries.forEach { e -> z.getInputStream(e).use { assertEquals(0xFF, it.read()); assertEquals(0xD8, it.read()) } }
        }
    }

    @Test
    fun homeOpensTheOfferUnpaidAndBackAsksBeforeLeaving() {
        val savePdf = open("home", 60 to 80)
        savePdf.binding.back.performClick()
        val sure = ShadowDialog.getLatestDialog()
        sure.findViewById<TextView>(R.id.no).performClick()
        assertFalse(sure.isShowing || savePdf.isFinishing)
        savePdf.binding.back.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.yes).performClick()
        assertTrue(savePdf.isFinishing)

        val other = open("home2", 60 to 80)
        other.binding.fileNameInput.setText("Kept")
        other.binding.home.performClick()
        assertEquals(InAppActivity::class.java.name, shadowOf(other).nextStartedActivity.component!!.className)
        assertTrue(other.isFinishing)
        waitUntil(advanceMillis = 50) { stored().any { it.id == "home2" && it.name == "Kept" } }
    }
}
