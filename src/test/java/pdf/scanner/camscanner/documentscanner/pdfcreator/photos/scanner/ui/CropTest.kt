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
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropTest {
    @After
    fun reset() {
        Crop.currentBitmap = null; Crop.selectedIndex = null; Capture.captureMode = 0
    }

    private fun open(intent: Intent = Intent()) = Robolectric.buildActivity(Crop::class.java, intent).setup().get()

    private fun memory(free: Long) = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        .setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = free })

    /** Jobs 2, 4 (pages) and 5: the pages load, next moves on, save replaces the selected page and opens Editor. */
    @Test
    fun loadsPagesMovesOnAndSavesIntoEditor() {
        val paths = listOf(CKit.jpeg("p1", Color.RED), CKit.jpeg("p2", Color.BLUE))
        Capture.captureMode = 1
        memory(1L shl 30)
        val crop = open(Intent().putExtra("images", CKit.entryJson(paths)))
        CKit.waitFor { crop.binding.pagerView.adapter != null }
        assertEquals(2, crop.binding.pagerView.adapter!!.itemCount)
        assertEquals("2", crop.binding.titleText.text.toString())
        assertEquals(0, Crop.selectedIndex)
        assertSame(crop.bitmaps[0], Crop.currentBitmap)
        assertFalse(crop.isFinishing)

        crop.binding.helpIcon.performClick()
        CKit.waitFor { crop.binding.pagerView.currentItem == 1 }
        assertEquals("2", crop.binding.hintText.text.toString())
        assertEquals(1, Crop.selectedIndex)
        assertTrue(CKit.near(Color.BLUE, (crop.binding.cropView.crop())!!.getPixel(5, 5)))

        crop.binding.saveCroppedImage.performClick()
        val editor = shadowOf(crop).nextStartedActivity
        assertEquals(Editor::class.java.name, editor.component!!.className)
        val saved = CKit.pages(editor.getStringExtra("images"))
        assertEquals(paths[0], saved[0])
        assertNotEquals(paths[1], saved[1])
        assertTrue(File(saved[1]).isFile)
        assertEquals(0, Capture.captureMode)
        assertTrue(crop.isFinishing)
    }

    /** Jobs 4 (rotate) and 5 from Editor: a 2x1 page turns into 1x2 with its pixels and corners turned; save hands it back. */
    @Test
    fun rotatesAPageFromEditorAndHandsItBack() {
        Crop.currentBitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888).apply {
            setPixel(0, 0, Color.RED); setPixel(1, 0, Color.GREEN)
        }
        Crop.selectedIndex = 0
        val crop = open()
        crop.binding.leftRotate.performClick()
        var page = Crop.currentBitmap!!
        assertEquals(listOf(1, 2, Color.GREEN, Color.RED), listOf(page.width, page.height, page.getPixel(0, 0), page.getPixel(0, 1)))
        assertEquals(listOf(Point(0, 0), Point(1, 0), Point(1, 2), Point(0, 2)), crop.binding.cropView.cropPoints.toList())
        crop.binding.rightRotate.performClick()
        crop.binding.rightRotate.performClick()
        page = Crop.currentBitmap!!
        assertEquals(listOf(1, 2, Color.RED, Color.GREEN), listOf(page.width, page.height, page.getPixel(0, 0), page.getPixel(0, 1)))

        crop.binding.saveCroppedImage.performClick()
        assertNull(shadowOf(crop).nextStartedActivity)
        assertTrue(crop.isFinishing)
        assertEquals(listOf(1, 2), listOf(Crop.currentBitmap!!.width, Crop.currentBitmap!!.height))
    }

    /** Job 3 and full crop: the points start on the corners, crop() warps a quad to a rectangle, full crop resets them. */
    @Test
    fun cropsAQuadAndResetsToTheFullImage() {
        val colors = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW)
        Crop.currentBitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until 60) for (y in 0 until 60) setPixel(x, y, colors[if (y < 30) (if (x < 30) 0 else 1) else (if (x < 30) 3 else 2)])
        }
        val crop = open()
        val view = crop.binding.cropView
        val full = listOf(Point(0, 0), Point(60, 0), Point(60, 60), Point(0, 60))
        assertEquals(full, view.cropPoints.toList())
        view.cropPoints = arrayOf(Point(20, 10), Point(50, 20), Point(40, 50), Point(10, 40))
        val out = view.crop()!!
        val corners = listOf(out.getPixel(2, 2), out.getPixel(out.width - 3, 2), out.getPixel(out.width - 3, out.height - 3), out.getPixel(2, out.height - 3))
        corners.forEachIndexed { i, c -> assertTrue("corner $i", CKit.near(colors[i], c)) }
        assertEquals(listOf(32, 32), listOf(out.width, out.height))
        crop.binding.setFullCrop.performClick()
        assertEquals(full, view.cropPoints.toList())
    }

    /** The guards: a mostly black or missing page closes the screen; low memory shows the dialog; back asks first. */
    @Test
    fun guardsCloseTheScreen() {
        Crop.currentBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(20, 20, 20)) }
        assertTrue(open().isFinishing)
        assertEquals("Image is not suitable for cropping", ShadowToast.getTextOfLatestToast())
        Crop.currentBitmap = null
        assertTrue(open().isFinishing)

        val paths = listOf(CKit.jpeg("g1", Color.WHITE), CKit.jpeg("g2", Color.WHITE))
        Capture.captureMode = 1
        val crop = open(Intent().putExtra("images", CKit.entryJson(paths)))
        CKit.waitFor { crop.binding.pagerView.adapter != null }
        memory(100)
        crop.binding.helpIcon.performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.yes).performClick()
        assertTrue(crop.isFinishing)

        val other = open(Intent().putExtra("images", CKit.entryJson(paths)))
        CKit.waitFor { other.binding.pagerView.adapter != null }
        other.binding.controlsBinding.back.performClick()
        assertFalse(other.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(other.isFinishing)
        assertNull(Crop.currentBitmap)
    }
}
