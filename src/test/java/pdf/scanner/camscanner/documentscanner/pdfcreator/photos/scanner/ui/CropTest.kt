/*
 * Tests the Crop screen under Robolectric. Pages reach it in two ways. From Capture, an images
 * extra built by entryJson is sent with captureMode 1. From Editor, Crop.currentBitmap is the page
 * and Crop.selectedIndex its position, and saving hands the result back through currentBitmap.
 * reset clears these statics after each test so none leaks into the next. memory() sets the free
 * memory that ActivityManager reports; a very low value makes moving between pages show a dialog.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.entryJson
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.idle
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.near
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.pageFile
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.pages
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.waitUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropTest {
    @After
    fun reset() {
        Crop.currentBitmap = null; Crop.selectedIndex = null; Capture.captureMode = 0
    }

    private fun open(intent: Intent = Intent()) = Robolectric.buildActivity(Crop::class.java, intent).setup().get()

    /**
     * Sets availMem on the shadow ActivityManager. 1 shl 30 leaves 1 GiB free; 100 leaves 100
     * bytes.
     */
    private fun memory(free: Long) = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        .setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = free })

    /** The pages load, next moves on, save replaces the selected page and opens Editor. */
    @Test
    fun loadsPagesMovesOnAndSavesIntoEditor() {
        val paths = listOf(pageFile(Color.RED), pageFile(Color.BLUE))
        Capture.captureMode = 1
        // 1 GiB free keeps the low-memory dialog away while paging.
        memory(1L shl 30)
        val crop = open(Intent().putExtra("images", entryJson(paths)))
        // The pager fills asynchronously, so it is polled first and then the looper is idled so
        // the first page settles.
        waitUntil { crop.binding.pagerView.adapter?.itemCount == 2 }; idle()
        assertEquals(2, crop.binding.pagerView.adapter!!.itemCount)
        assertEquals("2", crop.binding.totalPages.text.toString())
        // The first page is selected, and currentBitmap is the very object in bitmaps[0], not a
        // copy.
        assertEquals(0, Crop.selectedIndex)
        assertSame(crop.bitmaps[0], Crop.currentBitmap)
        assertFalse(crop.isFinishing)

        // Right nav moves to page 2. The crop view's cropped bitmap of the blue page must be close
        // to blue at (5,5).
        crop.binding.rightNav.performClick()
        waitUntil { crop.binding.pagerView.currentItem == 1 }; idle()
        assertEquals("2", crop.binding.pageNumber.text.toString())
        assertEquals(1, Crop.selectedIndex)
        assertTrue(near(Color.BLUE, crop.binding.cropView.crop()!!.getPixel(5, 5)))

        // Save writes cropped page 2 to a new file and keeps page 1's path unchanged. It then
        // starts Editor, resets captureMode to 0 and finishes.
        crop.binding.saveCroppedImage.performClick()
        val editor = shadowOf(crop).nextStartedActivity
        assertEquals(Editor::class.java.name, editor.component!!.className)
        val saved = pages(editor.getStringExtra("images"))
        assertEquals(paths[0], saved[0])
        assertNotEquals(paths[1], saved[1])
        assertTrue(File(saved[1]).isFile)
        assertEquals(0, Capture.captureMode)
        assertTrue(crop.isFinishing)
    }

    /** Rotating from Editor: a 2x1 page turns into 1x2 with its pixels and corners turned; save hands it back. */
    @Test
    fun rotatesAPageFromEditorAndHandsItBack() {
        // A 2x1 page, red then green. Left rotate gives a 1x2 page with green on top. The crop
        // corners become the full 1x2 frame, clockwise from the origin.
        Crop.currentBitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888).apply {
            setPixel(0, 0, Color.RED); setPixel(1, 0, Color.GREEN)
        }
        Crop.selectedIndex = 0
        val crop = open()
        crop.binding.leftRotate.performClick()
        var page = Crop.currentBitmap!!
        assertEquals(listOf(1, 2, Color.GREEN, Color.RED), listOf(page.width, page.height, page.getPixel(0, 0), page.getPixel(0, 1)))
        assertEquals(listOf(Point(0, 0), Point(1, 0), Point(1, 2), Point(0, 2)), crop.binding.cropView.cropPoints.toList())
        // Two right rotates from there amount to one right turn from the start, so the page is 1x2
        // with red on top.
        crop.binding.rightRotate.performClick()
        crop.binding.rightRotate.performClick()
        page = Crop.currentBitmap!!
        assertEquals(listOf(1, 2, Color.RED, Color.GREEN), listOf(page.width, page.height, page.getPixel(0, 0), page.getPixel(0, 1)))

        // With no images extra, save starts no activity. It finishes and leaves the 1x2 page in
        // currentBitmap for the caller.
        crop.binding.saveCroppedImage.performClick()
        assertNull(shadowOf(crop).nextStartedActivity)
        assertTrue(crop.isFinishing)
        assertEquals(listOf(1, 2), listOf(Crop.currentBitmap!!.width, Crop.currentBitmap!!.height))
    }

    /** Full crop: the points go back on the corners, and save keeps the whole page. */
    @Test
    fun fullCropKeepsTheWholePage() {
        Crop.currentBitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        Crop.selectedIndex = 0
        val crop = open()
        val view = crop.binding.cropView
        // An inner quadrilateral is set first, so the reset to corners can be seen.
        view.cropPoints = arrayOf(Point(20, 10), Point(50, 20), Point(40, 30), Point(10, 30))
        crop.binding.setFullCrop.performClick()
        // The corners use the full width and height, 60 and 40, not 59 and 39.
        assertEquals(listOf(Point(0, 0), Point(60, 0), Point(60, 40), Point(0, 40)), view.cropPoints.toList())
        crop.binding.saveCroppedImage.performClick()
        assertEquals(listOf(60, 40), listOf(Crop.currentBitmap!!.width, Crop.currentBitmap!!.height))
    }

    /** The guards: a mostly black or missing page closes the screen; low memory shows the dialog; back asks first. */
    @Test
    fun guardsCloseTheScreen() {
        // A page filled with rgb(20,20,20) is refused with a toast and the screen finishes. With
        // neither currentBitmap nor an extra, the screen also finishes.
        Crop.currentBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(20, 20, 20)) }
        assertTrue(open().isFinishing)
        assertEquals("Image is not suitable for cropping", ShadowToast.getTextOfLatestToast())
        Crop.currentBitmap = null
        assertTrue(open().isFinishing)

        // Two white pages load with enough memory. Free memory then drops to 100 bytes, so paging
        // shows the dialog whose yes button finishes the screen.
        val paths = listOf(pageFile(Color.WHITE), pageFile(Color.WHITE))
        Capture.captureMode = 1
        val crop = open(Intent().putExtra("images", entryJson(paths)))
        waitUntil { crop.binding.pagerView.adapter?.itemCount == 2 }; idle()
        memory(100)
        crop.binding.rightNav.performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.yes).performClick()
        assertTrue(crop.isFinishing)

        // Back on a loaded screen asks first. The positive button, once the looper runs, finishes
        // the screen and clears currentBitmap.
        val other = open(Intent().putExtra("images", entryJson(paths)))
        waitUntil { other.binding.pagerView.adapter?.itemCount == 2 }; idle()
        other.binding.controlsBinding.back.performClick()
        assertFalse(other.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(other.isFinishing)
        assertNull(Crop.currentBitmap)
    }
}
