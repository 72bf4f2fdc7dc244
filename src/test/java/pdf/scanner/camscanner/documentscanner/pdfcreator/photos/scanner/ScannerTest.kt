package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.CKit
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Crop
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScannerTest {
    /** The main screen's camera button starts the scanner; its page opens in Crop as a new document, which loads it and goes on to Editor. */
    @Test
    fun scannedPagesOpenInCrop() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        Capture.captureMode = 0
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<android.view.View>(R.id.camera).performClick()
        CKit.waitFor { shadowOf(main).lastIntentSenderRequest != null }
        val request = shadowOf(main).lastIntentSenderRequest
        val result = CKit.scan(request, CKit.jpeg("page", Color.GREEN))
        shadowOf(main).callOnActivityResult(request.requestCode, Activity.RESULT_OK, result)
        shadowOf(Looper.getMainLooper()).idle()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(Crop::class.java.name, open.component!!.className)
        val pages = CKit.pages(open.getStringExtra("images"))
        assertEquals(1, pages.size)
        assertTrue(pages[0], pages[0].startsWith("file://") && pages[0].contains("mlkit_docscan_ui_client"))

        val crop = Robolectric.buildActivity(Crop::class.java, open).setup().get()
        CKit.waitFor { crop.binding.pagerView.adapter != null }
        assertEquals(1, crop.bitmaps.size)
        assertTrue(CKit.near(Color.GREEN, Crop.currentBitmap!!.getPixel(3, 3)))
        crop.findViewById<android.view.View>(R.id.save_cropped_image).performClick()
        CKit.waitFor { shadowOf(crop).peekNextStartedActivity() != null }
        assertEquals(Editor::class.java.name, shadowOf(crop).nextStartedActivity.component!!.className)
        Crop.currentBitmap = null
    }
}
