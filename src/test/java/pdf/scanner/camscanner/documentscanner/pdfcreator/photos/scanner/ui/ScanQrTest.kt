package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.provider.CalendarContract
import android.view.View
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import app.listeners.QrImageAnalyzer
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.page
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.started
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.waitUntil
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanQrTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before fun emptyStore() { Paper.init(app); Paper.book().destroy() }

    private fun qr(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        for (x in 0 until 400) for (y in 0 until 400) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        return bitmap
    }

    /** A still capture as CameraX hands it to the callback: one JPEG plane. */
    private class JpegImage(bitmap: Bitmap) : ImageProxy {
        val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()
        var closed = false
        override fun close() { closed = true }
        override fun getCropRect() = Rect(0, 0, width, height)
        override fun setCropRect(rect: Rect?) {}
        override fun getFormat() = ImageFormat.JPEG
        override fun getHeight() = 400
        override fun getWidth() = 400
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        })
        override fun getImageInfo(): ImageInfo = throw UnsupportedOperationException()
        @androidx.camera.core.ExperimentalGetImage
        override fun getImage(): android.media.Image? = null
    }

    /** Opens the scanner (no camera here) and hands its capture callback a shot of [bitmap]. */
    private fun capture(bitmap: Bitmap): ScanQr {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val scanQr = Robolectric.buildActivity(ScanQr::class.java).setup().get()
        val shot = JpegImage(bitmap)
        QrImageAnalyzer(scanQr).onCaptureSuccess(shot)
        assertTrue(shot.closed)
        return scanQr
    }

    private fun result(scanQr: ScanQr): ResultScanActivity {
        var next: Intent? = null
        waitUntil(advanceMillis = 50) { next = started(scanQr, ResultScanActivity::class.java); next != null }
        return Robolectric.buildActivity(ResultScanActivity::class.java, next).setup().get()
    }

    @Test
    fun withoutCameraTheShutterSaysSoAndAShotWithoutCodeStoresNothing() {
        val scanQr = Robolectric.buildActivity(ScanQr::class.java).setup().get()
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanQr).lastRequestedPermission.requestedPermissions.single())
        scanQr.findViewById<View>(pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R.id.capture).performClick()
        assertEquals("Camera not available", ShadowToast.getTextOfLatestToast())
        val blank = capture(page(400, 400))
        waitUntil(advanceMillis = 50) { ShadowToast.showedToast("No QR code found") }
        assertNull(started(blank, ResultScanActivity::class.java))
        assertNull(Paper.book().read<String>("type"))
    }

    @Test
    fun urlCodeShowsItsTypeAndDataAndOpensTheUrl() {
        val url = "https://example.org/scan?id=7"
        val result = result(capture(qr(url)))
        assertEquals(url, Paper.book().read<String>("data"))
        assertEquals("Web URL" to url, result.binding.textType.text.toString() to result.binding.textData.text.toString())
        assertEquals("Open", result.binding.dynamicText.text.toString())
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        result.binding.dynamicBox.performClick()
        val open = shadowOf(result).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to url, open.action to open.dataString)

        result.binding.copyBtn.performClick()
        val clipboard = result.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(url, clipboard.primaryClip!!.getItemAt(0).text.toString())
        result.binding.shareBtn.performClick()
        val send = shadowOf(result).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("\nWeb URL\n\n$url", send.getStringExtra(Intent.EXTRA_TEXT))
        result.binding.backIc.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
    }

    @Test
    fun wifiCodeGivesTheNetworkAndPasswordAndAutoCopies() {
        Paper.book().write("Clip_setting", true)
        val result = result(capture(qr("WIFI:T:WPA;S:HomeNet;P:pass1234;;")))
        assertEquals("Wifi", result.binding.textType.text.toString())
        assertTrue(result.data, result.data.contains("HomeNet") && result.data.contains("pass1234"))
        assertEquals("Connect", result.binding.dynamicText.text.toString())
        val clipboard = result.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(result.data, clipboard.primaryClip!!.getItemAt(0).text.toString())
        result.binding.dynamicBox.performClick()
        assertEquals("pass1234", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun calendarCodeAddsTheEventAtItsOwnDateAndTime() {
        val result = result(capture(qr("BEGIN:VEVENT\nSUMMARY:Review\nDTSTART:20250314T093000\nDTEND:20250314T103000\nEND:VEVENT")))
        assertEquals("Add", result.binding.dynamicText.text.toString())
        result.binding.dynamicBox.performClick()
        val insert = shadowOf(result).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT to "Review", insert.action to insert.getStringExtra(CalendarContract.Events.TITLE))
        val begin = Calendar.getInstance().apply { timeInMillis = insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) }
        assertEquals(listOf(2025, Calendar.MARCH, 14, 9, 30), listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE).map { begin.get(it) })
    }
}
