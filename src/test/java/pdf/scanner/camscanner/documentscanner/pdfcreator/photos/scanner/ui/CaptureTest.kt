/*
 * Tests the Capture screen under Robolectric, where no camera binds. Shots are simulated by
 * calling the screen's image-saved callback with page files from pageFile, and results are read
 * from the Crop intent the screen starts. Static state carries modes between screens:
 * MainActivity.pickMode chooses the opening tab and Capture.captureMode records the mode. reset
 * zeroes both after every test so one test's mode cannot leak into the next. crop() pops the next
 * started activity, checks that it is Crop and decodes its images extra with pages; it returns
 * null when nothing was started, which is how a test sees that a shot did not move on.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.app.Activity
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.ImageCapture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.entryJson
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.pageFile
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.pages
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.waitUntil
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CaptureTest {
    @After
    fun reset() {
        MainActivity.pickMode = 0; Capture.captureMode = 0
    }

    /**
     * Each call builds a new Capture with [intent] and takes it through create, start and resume.
     */
    private fun open(intent: Intent = Intent()) = Robolectric.buildActivity(Capture::class.java, intent).setup().get()

    /** CameraX would hand each saved JPEG to the screen's callback like this. */
    private fun Capture.shot(path: String) = imageSavedCallback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(File(path))))

    /**
     * Clicks the tab's own view, as a tap would, so the screen's tab-selection listener runs.
     */
    private fun Capture.tab(i: Int) = binding.tab.getTabAt(i)!!.view.performClick()

    private fun Capture.crop(): List<String>? = shadowOf(this).nextStartedActivity?.let {
        assertEquals(Crop::class.java.name, it.component!!.className)
        pages(it.getStringExtra("images"))
    }

    /** With no camera device binding fails, the screen says so and stays usable (the shutter does nothing). */
    @Test
    fun withoutACameraTheScreenSaysSo() {
        val capture = open()
        // The binding failure is reported asynchronously, so the test polls for the toast.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Camera isn't available on your device", ShadowToast.getTextOfLatestToast())
        // No ImageCapture exists and the flash button is hidden. A shutter click must neither hide
        // the shutter nor finish the screen.
        assertNull(capture.imageCapture)
        assertEquals(View.GONE, capture.binding.flash.visibility)
        capture.binding.capture.performClick()
        assertEquals(View.VISIBLE, capture.binding.capture.visibility)
        assertFalse(capture.isFinishing)
    }

    /** The mode rules: single crops each shot, ID card each pair, multiple collects until Done. */
    @Test
    fun savedShotsFollowTheModeRules() {
        val capture = open()
        val a = pageFile(Color.RED); val b = pageFile(Color.GREEN)
        // In the default mode a single shot goes straight to Crop, the counter reads 1, the
        // preview shows and captureMode becomes 1.
        capture.shot(a)
        assertEquals(listOf(a), capture.crop())
        assertEquals("1", capture.binding.imageCount.text.toString())
        assertEquals(View.VISIBLE, capture.binding.imagePreview.visibility)
        assertEquals(1, Capture.captureMode)

        // In tab 4 the first shot starts nothing. The second sends both shots in order and empties
        // capturedPaths.
        capture.tab(4)
        capture.shot(a)
        assertNull(capture.crop())
        capture.shot(b)
        assertEquals(listOf(a, b), capture.crop())
        assertTrue(capture.capturedPaths.isEmpty())

        // In tab 1, Done with no shots only shows a toast.
        capture.tab(1)
        capture.binding.toolbar.next.performClick()
        assertEquals("Please capture the image first", ShadowToast.getTextOfLatestToast())
        // Two shots start nothing and bring the count to 2. Done then sends them in shot order (b
        // before a), not by colour or name.
        capture.shot(b); capture.shot(a)
        assertNull(capture.crop())
        assertEquals("2", capture.binding.imageCount.text.toString())
        capture.binding.toolbar.next.performClick()
        assertEquals(listOf(b, a), capture.crop())
        // Tapping the preview sends the same collected list again, so Done did not clear it.
        capture.binding.imagePreview.performClick()
        assertEquals(listOf(b, a), capture.crop())
    }

    /** The tab comes from MainActivity.pickMode; a tapped tab sets the mode. */
    @Test
    fun tabsFollowThePickMode() {
        // pickMode 1 opens on tab 4 with tabMode "4" and is consumed, reading back as 0. pickMode
        // 2 opens on tab 0.
        MainActivity.pickMode = 1
        var capture = open()
        assertEquals(4, capture.binding.tab.selectedTabPosition)
        assertEquals("4", capture.tabMode)
        assertEquals(0, MainActivity.pickMode)
        MainActivity.pickMode = 2
        capture = open()
        assertEquals(listOf(0, "0"), listOf(capture.binding.tab.selectedTabPosition, capture.tabMode))
        // Tab 1 shows modeOptions and tab 3 hides them. Each tapped tab's index becomes tabMode as
        // a string.
        capture.tab(1)
        assertEquals("1", capture.tabMode)
        assertEquals(View.VISIBLE, capture.binding.captureControls.modeOptions.visibility)
        capture.tab(3)
        assertEquals("3", capture.tabMode)
        assertEquals(View.GONE, capture.binding.captureControls.modeOptions.visibility)
        // A third screen, built after these taps, opens on tab 2.
        assertEquals(2, open().binding.tab.selectedTabPosition)
    }

    /** The torch toggles where the camera has a flash unit, else a toast says there is none. */
    @Test
    fun torchTogglesWhereThereIsAFlash() {
        // Collects the first argument of every CameraControl call. For the flash button this is
        // the requested torch state.
        val torch = ArrayList<Any?>()
        // A proxy Camera. getCameraInfo returns a CameraInfo proxy whose every method answers
        // [flash]; any other method returns a CameraControl proxy that records its first argument
        // and returns null.
        fun camera(flash: Boolean) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Camera::class.java)) { _, m, _ ->
            when (m.name) {
                "getCameraInfo" -> Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CameraInfo::class.java)) { _, _, _ -> flash }
                else -> Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CameraControl::class.java)) { _, _, args -> torch.add(args[0]); null }
            }
        } as Camera
        val capture = open()
        // Two clicks switch the torch on and then off, and leave the off icon showing.
        capture.camera = camera(true)
        capture.binding.flash.performClick()
        capture.binding.flash.performClick()
        assertEquals(listOf(true, false), torch)
        assertEquals(R.drawable.ic_flash_off, shadowOf(capture.binding.flash.drawable).createdFromResId)
        // A camera without a flash unit makes the click show a toast instead.
        capture.camera = camera(false)
        capture.binding.flash.performClick()
        assertEquals("Flash isn't available on your device", ShadowToast.getTextOfLatestToast())
    }

    /** The gallery's picked images reach Crop in order. */
    @Test
    fun galleryImagesReachCropInOrder() {
        val capture = open()
        // The gallery button starts a chooser for a result.
        capture.binding.gallery.performClick()
        val pick = shadowOf(capture).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.action)
        // The URIs are deliberately out of numeric order: Crop must receive them in the order of
        // the returned ClipData, not sorted.
        val uris = listOf("content://media/external/images/media/7", "content://media/external/images/media/3")
        val data = Intent().apply {
            clipData = ClipData.newRawUri("", Uri.parse(uris[0])).apply { addItem(ClipData.Item(Uri.parse(uris[1]))) }
        }
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, data)
        assertEquals(uris, capture.crop())
    }

    /** Back closes at once with no shots, and asks first once there are some. */
    @Test
    fun backAsksWhileShotsWait() {
        // With no shots, back finishes at once.
        var capture = open()
        capture.binding.toolbar.back.performClick()
        assertTrue(capture.isFinishing)
        capture = open()
        // After one shot in tab 1, back shows an AlertDialog. Only its positive button, once the
        // looper runs, finishes the screen.
        capture.tab(1)
        capture.shot(pageFile(Color.BLUE))
        capture.binding.toolbar.back.performClick()
        assertFalse(capture.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(capture.isFinishing)
    }

    /** Pages added to an existing document keep its pages first, its id and its name. */
    @Test
    fun addedPagesFollowTheDocumentsPages() {
        val old = pageFile(Color.GRAY)
        // previous_images carries an existing entry as JSON. The tab strip is hidden, and a single
        // shot moves straight on.
        val capture = open(Intent().putExtra("previous_images", entryJson(listOf(old), "docX", "Taxes")))
        assertEquals(View.GONE, capture.binding.tab.visibility)
        val shot = pageFile(Color.CYAN)
        capture.shot(shot)
        val started = shadowOf(capture).nextStartedActivity
        // The old page comes first and the new shot is appended after it.
        assertEquals(listOf(old, shot), pages(started.getStringExtra("images")))
        // The images extra holds a whole ImageEntry, so it is parsed here to read the id and name
        // it kept.
        val entry = com.google.gson.Gson().fromJson(started.getStringExtra("images"), app.model.ImageEntry::class.java)
        assertEquals(listOf("docX", "Taxes"), listOf(entry.id, entry.name))
    }
}
