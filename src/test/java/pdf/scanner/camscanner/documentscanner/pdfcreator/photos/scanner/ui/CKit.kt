package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowActivity
import android.graphics.Color
import android.os.Looper
import androidx.core.content.FileProvider
import app.model.ImageEntry
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Test data and waiting for area C's tests (capture, crop, page list). */
internal object CKit {
    /** A small JPEG of one colour in the cache; its absolute path. */
    fun jpeg(name: String, color: Int, w: Int = 40, h: Int = 30): String {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "$name.jpg")
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        // FileProvider keeps its roots in a static cache, which would hold an earlier test's data directory
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        return file.absolutePath
    }

    /** Plays the scanner stand-in for a started scan: it is asked to pick images, gets [picked], and returns its result. */
    fun scan(request: ShadowActivity.IntentSenderRequest, picked: String): Intent {
        request.send()
        val start = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val scanner = Robolectric.buildActivity(GmsDocumentScanningDelegateActivity::class.java, start).setup().get()
        val pick = shadowOf(scanner).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(picked))))
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        return shadowOf(scanner).resultIntent
    }

    fun entryJson(paths: List<String>, id: String = "doc1", name: String = "Folder") =
        Gson().toJson(ImageEntry(id, Gson().toJson(paths), Gson().toJson(paths), name, "01-01-2025", false))

    fun pages(json: String?): List<String> =
        Gson().fromJson(Gson().fromJson(json, ImageEntry::class.java).editedImagesPaths, Array<String>::class.java).toList()

    /** Runs the main looper until [done] holds (background work posts back to it). */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun near(expected: Int, actual: Int) =
        listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(expected) - it(actual)) < 40 }
}
