/*
 * Drives the PDF tools on the main screen end to end. Each test writes real PDFs with PdfDocument
 * into the cache folder and serves them through the PickedFiles provider, which is registered as a
 * documents provider. It then hands their URIs back as the picker's result. pick() waits for the
 * loader, moves the main looper past its delay and decodes the ImageEntry JSON that PdfListing is
 * started with. save() opens PdfListing with that entry and taps its action to store it. Pages are
 * checked by their centre colour, and stored documents are read back from the database. setUp must
 * run first so the statics and the provider are fresh.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner

import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.view.View
import android.widget.TextView
import app.model.ImageEntry
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.PdfListing
import java.io.File
import java.time.Duration

/** Stands in for the system's document picker: serves the test's PDFs under document URIs. */
class PickedFiles : ContentProvider() {
    override fun onCreate() = true
    /**
     * Only the display name column is returned, taken from the URI's last segment, so the app sees
     * the picked file under its own file name. The projection, selection and sort arguments are
     * ignored.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
    /**
     * Every URI is typed as a PDF, including the broken.pdf text file used to test refusal.
     */
    override fun getType(uri: Uri) = "application/pdf"
    /**
     * The provider is read-only: insert stores nothing, and delete and update report zero rows
     * changed.
     */
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

/**
 * Native graphics mode gives bitmaps real pixels, which the colour checks need. The three shadows
 * replace the framework's PDF classes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowPdfDocument::class, ShadowPdfRenderer::class, ShadowPdfPage::class])
class PdfImportTest {
    /**
     * Authority under which PickedFiles is registered. pdf() and the broken-file URI build their
     * content URIs from it.
     */
    private val authority = "picker.documents"

    /**
     * Clears statics left by earlier tests, then registers the provider. It also makes the package
     * manager resolve DocumentsContract.PROVIDER_INTERFACE to this authority, so DocumentsContract
     * treats it as a documents provider.
     */
    @Before fun setUp() {
        resetStatics()
        Robolectric.setupContentProvider(PickedFiles::class.java, authority)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(DocumentsContract.PROVIDER_INTERFACE),
            ResolveInfo().apply { providerInfo = ProviderInfo().apply { this.authority = this@PdfImportTest.authority; packageName = "picker"; name = "Picker" } })
    }

    /** A PDF of one page per colour, written with PdfDocument, offered by the picker. */
    private fun pdf(name: String, vararg colors: Int): Uri {
        val document = PdfDocument()
        colors.forEachIndexed { i, color ->
            val page = document.startPage(PdfDocument.PageInfo.Builder(60, 80, i + 1).create())
            page.canvas.drawColor(color)
            document.finishPage(page)
        }
        // Written to the cache folder because PickedFiles.openFile reads from there. The shadow's
        // writeTo turns each page bitmap into a JPEG image inside a pdfbox document.
        File(app.cacheDir, name).outputStream().use { document.writeTo(it) }
        document.close()
        // The last path segment is the file name, which PickedFiles uses both as the display name
        // and to find the file.
        return Uri.parse("content://$authority/document/$name")
    }

    /** Picks in the tool's picker, waits out the 3-second loader and returns the pages PdfListing is opened with. */
    private fun pick(main: MainActivity, tool: Int, result: Intent): ImageEntry {
        // Tapping the tool starts the picker for a result, and that request is answered with the
        // given intent, as if the user had chosen the files.
        tool(main, tool)
        val picker = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, result)
        // Waiting until the loader shows means the three seconds are counted from when the import
        // has begun. Moving the clock earlier could leave the delayed step unrun.
        waitUntil("loader") { main.progressDialog?.isShowing == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val listing = shadowOf(main).nextStartedActivity
        assertEquals(PdfListing::class.java.name, listing.component!!.className)
        // The pages arrive as ImageEntry JSON in the "images" extra, the same form that save()
        // passes back to PdfListing.
        return Gson().fromJson(listing.getStringExtra("images"), ImageEntry::class.java)
    }

    /**
     * Opens PdfListing directly with the entry, waits for its loading view to go, and taps the
     * bottom bar's action. It then steps the looper 200 ms at a time until the activity finishes,
     * so that delayed work in the save can run.
     */
    private fun save(entry: ImageEntry) {
        val listing = Robolectric.buildActivity(PdfListing::class.java, Intent(app, PdfListing::class.java).putExtra("images", Gson().toJson(entry))).setup().get()
        waitUntil("pages shown") { listing.binding.loadingView.visibility == View.GONE }
        listing.binding.bottomBar.actionView.performClick()
        waitUntil("saved", 200) { listing.isFinishing }
    }

    @Test
    fun importingAThreePagePdfGivesAThreePageDocument() {
        // startMain(0) waits for the empty-list view, so the database holds no documents before
        // the imports begin.
        val main = startMain(0).get()
        // a split whose picker comes back empty leaves the next import a plain import
        tool(main, R.string.split)
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        val entry = pick(main, R.string.import_pdf, Intent().setData(pdf("three.pdf", Color.RED, Color.GREEN, Color.BLUE)))
        val paths = pages(entry)
        assertEquals(3, paths.size)
        // Colours are compared with a tolerance because the shadow stores pages as JPEG and
        // rendering rescales them.
        listOf(Color.RED, Color.GREEN, Color.BLUE).forEachIndexed { i, c -> assertTrue("page $i", near(c, colourOf(paths[i]))) }
        save(entry)
        // listOf(3) proves that exactly one document was stored, holding all three pages.
        assertEquals(listOf(3), stored().map { pages(it).size })
        // a file that is no PDF asks for another one
        File(app.cacheDir, "broken.pdf").writeText("not a pdf")
        tool(main, R.string.import_pdf)
        // broken.pdf is plain text, so the renderer's pdfbox load throws. The test expects a toast
        // instead of a start of PdfListing.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://$authority/document/broken.pdf")))
        waitUntil("retry message") { ShadowToast.getTextOfLatestToast() == "Please Select Another One" }
    }

    @Test
    fun mergingTwoPdfsKeepsEveryPageInPickOrderAndOnePickIsRefused() {
        val main = startMain(0).get()
        val picked = Intent().apply {
            // The clip data lists two.pdf before one.pdf. The expected order red, green, blue
            // therefore holds only if pages are joined in pick order.
            clipData = ClipData.newRawUri("pdfs", pdf("two.pdf", Color.RED, Color.GREEN)).apply { addItem(ClipData.Item(pdf("one.pdf", Color.BLUE))) }
        }
        val paths = pages(pick(main, R.string.merge_pdf, picked))
        assertEquals(3, paths.size)
        listOf(Color.RED, Color.GREEN, Color.BLUE).forEachIndexed { i, c -> assertTrue("page $i", near(c, colourOf(paths[i]))) }
        // A merge answered with one data URI and no clip data is refused straight away, with no
        // loader. The toast is read right after the result.
        tool(main, R.string.merge_pdf)
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(pdf("single.pdf", Color.RED)))
        assertEquals("Minimum 2 files need to be selected.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun splitStoresOneDocumentPerPage() {
        val main = startMain(0).get()
        // One three-page PDF picked through split must become three stored one-page documents.
        save(pick(main, R.string.split, Intent().setData(pdf("split.pdf", Color.RED, Color.GREEN, Color.BLUE))))
        val documents = stored()
        assertEquals(listOf(1, 1, 1), documents.map { pages(it).size })
        // The order of the stored documents is not asserted, only that each colour appears on the
        // first page of some document.
        listOf(Color.RED, Color.GREEN, Color.BLUE).forEach { c -> assertTrue(documents.any { near(c, colourOf(pages(it)[0])) }) }
    }

    @Test
    fun pagesWithoutMemoryToSpareBringTheOutOfMemoryDialog() {
        // An empty MemoryInfo reports no available memory, replacing the 4 GiB set in setUp, so
        // even a one-page PDF brings the dialog.
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java)).setMemoryInfo(android.app.ActivityManager.MemoryInfo())
        val main = startMain(0).get()
        tool(main, R.string.import_pdf)
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(pdf("big.pdf", Color.RED)))
        // The dialog is recognised by its yes button, and pressing that button must finish
        // MainActivity.
        waitUntil("out-of-memory dialog") { org.robolectric.shadows.ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.yes) != null } }
        dialogWith(R.id.yes).findViewById<View>(R.id.yes).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun protectKeepsThePasswordForTheNextPdf() {
        val main = startMain(0).get()
        tool(main, R.string.protect)
        // The password is typed into the dialog's field and saved. The test then expects it in the
        // companion's pdfPassword.
        dialogWith(R.id.editText).findViewById<TextView>(R.id.editText).text = "s3cret"
        dialogWith(R.id.save_btn).findViewById<View>(R.id.save_btn).performClick()
        assertEquals("s3cret", MainActivity.pdfPassword)
        // Reopening the tool must prefill the field with the kept password.
        tool(main, R.string.protect)
        assertEquals("s3cret", dialogWith(R.id.editText).findViewById<TextView>(R.id.editText).text.toString())
    }
}
