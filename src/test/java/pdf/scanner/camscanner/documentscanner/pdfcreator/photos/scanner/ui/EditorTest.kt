/*
 * Exercises the Editor screen under Robolectric with native graphics, so bitmap pixels are real
 * and can be checked. Each test builds a document from solid-colour PNG pages and starts Editor
 * with it as Gson JSON in the "images" extra. It then waits until every page is loaded into
 * editedBitmaps. The tests click the pager, the tool strip, dialogs and the toolbar, then check
 * the page bitmaps, the started activities, the stored database row and whether the screen is
 * finishing. Crop and MainActivity keep static fields that Editor reads or fills, so those fields
 * are reset before every test.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.model.ImageEntry
import com.divyanshu.colorseekbar.ColorSeekBar
import com.google.gson.Gson
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.signatureview.SignatureView
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        // These companion fields outlive a single activity in the shared test process. A value
        // left behind by one test, such as exportCount set to 1 in the signature test, would
        // change how the next Editor opens.
        MainActivity.pendingFileCount = 0
        MainActivity.exportCount = 0
        Crop.currentBitmap = null
    }

    private fun open(vararg colors: Int, width: Int = 120): Editor {
        val paths = colors.mapIndexed { i, c ->
            val b = Bitmap.createBitmap(width, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(c) }
            val f = File(ctx.filesDir, "page$i.png").apply { outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) } }
            // Page index 1 is passed as a URI string and every other page as a plain path, so
            // loading is checked for both forms; with three pages the list is path, URI, path.
            if (i == 1) Uri.fromFile(f).toString() else f.path // the scanner hands pages over as file:// URIs
        }
        val json = Gson().toJson(ImageEntry("Pdf_Scanner_doc1", Gson().toJson(paths), Gson().toJson(paths), "Doc", "2024-01-01", false))
        // setup() runs the full create, start and resume sequence. Pages load asynchronously, so
        // the helper must wait before any test reads editedBitmaps.
        val editor = Robolectric.buildActivity(Editor::class.java, Intent(ctx, Editor::class.java).putExtra("images", json)).setup().get()
        waitFor { editor.editedBitmaps.size == colors.size }
        return editor
    }

    private fun waitFor(done: () -> Boolean) {
        // Each round drains the main looper so that posted results get applied, then sleeps 20 ms;
        // 500 rounds give roughly ten seconds before the test fails. waitFor { true } is therefore
        // a single drain of the looper.
        repeat(500) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
        throw AssertionError("timed out")
    }

    private fun item(list: RecyclerView, pos: Int): View {
        // A detached RecyclerView binds no view holders until it is measured and laid out, and
        // without this the !! throws. The 2000-pixel width leaves room to bind the later strip
        // positions the tests click.
        list.measure(0, 0); list.layout(0, 0, 2000, 300)
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun dialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView
    private fun pixel(b: Bitmap) = b.getPixel(b.width / 2, b.height / 2)

    /**
     * A colourButton of 0 keeps the current colour. The stroke is a single down, move and up from
     * near the top-left corner to near the bottom-right, all with the same timestamp.
     */
    private fun draw(view: View, colourButton: Int) {
        if (colourButton != 0) view.rootView.findViewById<View>(colourButton).performClick()
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, view.width - 10f, view.height - 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, view.width - 10f, view.height - 10f, 0))
    }

    @Test
    fun pagerShowsPageNumberAndCountAndSteps() {
        val e = open(Color.RED, Color.GREEN, Color.BLUE)
        assertEquals("1", e.binding.pageNumberText.text.toString())
        assertEquals("3", e.binding.countText.text.toString())
        // The page label is one-based while currentItem is zero-based, so index 1 shows "2".
        e.binding.rightNav.performClick(); waitFor { true }
        assertEquals(1, e.binding.viewPager.currentItem)
        assertEquals("2", e.binding.pageNumberText.text.toString())
        // The second left click comes while on the first page and leaves it there, so the label
        // stays at "1".
        e.binding.leftNav.performClick(); e.binding.leftNav.performClick(); waitFor { true }
        assertEquals("1", e.binding.pageNumberText.text.toString())
    }

    @Test
    fun optionsStripOpensEachTool() {
        val e = open(Color.RED, Color.GREEN)
        val strip = e.binding.recyclerEditingOptions
        item(strip, 0).performClick()
        assertEquals(View.VISIBLE, e.binding.editingOptionsLayout.visibility)
        item(strip, 1).performClick()
        assertTrue(dialogView().findViewById<View>(R.id.water_mark) != null)
        ShadowDialog.getLatestDialog().dismiss()
        // edit: EditorActivity for request 55; its result replaces the page
        item(strip, 2).performClick()
        val edit = shadowOf(e).nextStartedActivityForResult
        assertEquals(EditorActivity::class.java.name, edit.intent.component!!.className)
        assertEquals(55, edit.requestCode)
        // Robolectric records a for-result launch in the plain started queue as well. Popping that
        // queue here and again at the crop step keeps it empty, so the later peek sees only the
        // OCR launch.
        shadowOf(e).nextStartedActivity
        val annotated = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        Crop.currentBitmap = annotated
        shadowOf(e).receiveResult(edit.intent, Activity.RESULT_OK, null)
        // Editor takes the result from Crop.currentBitmap rather than from the null result data.
        // The identity check proves the very same bitmap object became page 0.
        assertTrue(e.editedBitmaps[0] === annotated)
        // crop: Crop for the page; its result replaces the page
        item(strip, 5).performClick()
        val crop = shadowOf(e).nextStartedActivityForResult
        assertEquals(Crop::class.java.name, crop.intent.component!!.className)
        assertEquals(0, Crop.selectedIndex)
        shadowOf(e).nextStartedActivity
        val cropped = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        Crop.currentBitmap = cropped
        shadowOf(e).receiveResult(crop.intent, Activity.RESULT_CANCELED, null)
        // The crop result is applied to page 0 even though the result code is RESULT_CANCELED.
        assertTrue(e.editedBitmaps[0] === cropped)
        // retake asks, then deletes the page
        item(strip, 3).performClick()
        // Answering yes deletes the shown page 0, which is red. The green page moves to index 0
        // and the count drops from 2 to 1.
        dialogView().findViewById<View>(R.id.yes).performClick()
        waitFor { true }
        assertEquals(1, e.editedBitmaps.size)
        assertEquals(Color.GREEN, pixel(e.editedBitmaps[0]))
        // ocr opens OCR with the recognised text
        item(strip, 4).performClick()
        // Recognition finishes off the main thread, so the test polls until the OCR launch is
        // recorded.
        waitFor { shadowOf(e).peekNextStartedActivity() != null }
        val ocr = shadowOf(e).nextStartedActivity
        assertEquals(OCR::class.java.name, ocr.component!!.className)
        assertTrue(ocr.hasExtra("ocr"))
    }

    @Test
    fun filterWorksOnTheOriginalAndASecondStartsAgain() {
        val e = open(Color.rgb(200, 40, 40))
        item(e.binding.recyclerEditingOptions, 0).performClick()
        val strip = e.binding.recyclerFilters
        item(strip, 6).performClick() // Gray: mode 6
        val gray = pixel(e.editedBitmaps[0])
        // A gray pixel has equal red, green and blue channels, so the original red page would fail
        // both checks.
        assertEquals(Color.red(gray), Color.green(gray))
        assertEquals(Color.green(gray), Color.blue(gray))
        item(strip, 7).performClick() // Soft: mode 7 blurs the original, which stays red on a plain page
        assertEquals(Color.rgb(200, 40, 40), pixel(e.editedBitmaps[0]))
        item(strip, 0).performClick() // Original
        // Original restores the loaded page exactly and drops the earlier filters.
        assertEquals(Color.rgb(200, 40, 40), pixel(e.editedBitmaps[0]))
    }

    @Test
    fun watermarkDrawsTextInTheChosenColourAndOpacity() {
        val e = open(Color.WHITE, width = 1080) // text 60 px high
        item(e.binding.recyclerEditingOptions, 1).performClick()
        waitFor { true }
        val d = dialogView()
        d.findViewById<EditText>(R.id.water_mark).setText("CONFIDENTIAL")
        val bar = d.findViewById<ColorSeekBar>(R.id.color_seek_bar_text)
        val t = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.width / 7f, 5f, 0)) // red
        d.findViewById<SeekBar>(R.id.opacity_seek_bar).progress = 50
        d.findViewById<View>(R.id.save).performClick()
        val page = e.editedBitmaps[0]
        val pixels = IntArray(page.width * page.height).also { page.getPixels(it, 0, page.width, 0, 0, page.width, page.height) }
        // On a white page every untouched pixel has green 255, so the pixel with the least green
        // lies in the darkest part of the red text.
        val reddest = pixels.minBy { Color.green(it) }
        // Red over white at half opacity keeps red at 255. Green becomes 255 × (1 − 0.5) ≈ 127.5,
        // which is checked as 128 with a tolerance of 3.
        assertEquals(255, Color.red(reddest))
        assertEquals(128f, Color.green(reddest).toFloat(), 3f) // red at 50% over white
        // Saving also closes the watermark dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun signatureIsDrawnInColourAndFlattenedOntoThePageAndAnEmptyPadIsRefused() {
        // With exportCount at 1, each opened Editor shows a dialog whose ok button leads to the
        // signature pad. The test relies on that sequence twice.
        MainActivity.exportCount = 1
        var e = open(Color.WHITE)
        dialogView().findViewById<View>(R.id.ok).performClick()
        waitFor { true }
        dialogView().findViewById<View>(R.id.save).performClick() // an empty pad adds nothing
        // The signature button marks a pending signature, and it stays hidden when nothing was
        // drawn.
        assertEquals(View.GONE, e.binding.signatureButton.visibility)
        e = open(Color.WHITE)
        dialogView().findViewById<View>(R.id.ok).performClick()
        waitFor { true }
        val pad = dialogView().findViewById<SignatureView>(R.id.signature_view)
        draw(pad, R.id.cvRed)
        // Clear must wipe the red stroke, because the later check that no red pixel exists depends
        // on it.
        dialogView().findViewById<View>(R.id.clear).performClick()
        draw(pad, R.id.cvGreen)
        dialogView().findViewById<View>(R.id.save).performClick()
        waitFor { true }
        assertEquals(View.VISIBLE, e.binding.signatureButton.visibility)
        // Save merges the signature into the page bitmap and hides the signature button again.
        e.binding.saveButton.performClick()
        val page = e.editedBitmaps[0]
        val pixels = IntArray(page.width * page.height).also { page.getPixels(it, 0, page.width, 0, 0, page.width, page.height) }
        // The page holds green ink and no strong red pixel anywhere, so the cleared red stroke
        // never reached it.
        assertTrue(pixels.any { Color.green(it) > 150 && Color.red(it) < 80 })
        assertFalse(pixels.any { Color.red(it) > 150 && Color.green(it) < 80 })
        assertEquals(View.GONE, e.binding.signatureButton.visibility)
    }

    @Test
    fun saveStoresTheDocumentWithItsEditedPagesAndOpensSavePdf() {
        val e = open(Color.RED, Color.BLUE)
        e.binding.toolbar.done.performClick()
        // Saving writes the pages and the database row off the main thread, so the test waits for
        // SavePdf to start.
        waitFor { shadowOf(e).peekNextStartedActivity() != null }
        val next = shadowOf(e).nextStartedActivity
        assertEquals(SavePdf::class.java.name, next.component!!.className)
        val sent = Gson().fromJson(next.getStringExtra("images"), ImageEntry::class.java)
        // single() also asserts that saving left exactly one row, keyed by the id given when the
        // editor was opened.
        val stored = AppDataBase.getInstance(ctx).imageRepository().getImages().single()
        assertEquals("Pdf_Scanner_doc1", stored.id)
        assertEquals(sent.editedImagesPaths, stored.editedImagesPaths)
        val paths = Gson().fromJson(stored.editedImagesPaths, Array<String>::class.java)
        assertEquals(2, paths.size)
        // Edited pages are written to files in page order, so index 1 still holds the blue page.
        assertEquals(Color.BLUE, android.graphics.BitmapFactory.decodeFile(paths[1]).getPixel(5, 5))
    }

    @Test
    fun backAsksAndLeaves() {
        val e = open(Color.RED)
        e.binding.toolbar.back.performClick()
        // Answering no dismisses the dialog and keeps the editor open.
        dialogView().findViewById<View>(R.id.no).performClick()
        assertFalse(e.isFinishing)
        // System back goes through the same confirmation as the toolbar button.
        e.onBackPressedDispatcher.onBackPressed()
        dialogView().findViewById<View>(R.id.yes).performClick()
        assertTrue(e.isFinishing)
    }
}
