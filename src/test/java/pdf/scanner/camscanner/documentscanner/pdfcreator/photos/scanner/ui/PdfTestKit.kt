package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import androidx.core.content.FileProvider
import app.model.ImageEntry
import com.google.gson.Gson
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

/** Area E's test data and waiting: pages drawn in code, documents as the screens take them. */
object PdfTestKit {
    /** Runs the main looper until [done] holds (background work posts back to it). */
    fun waitFor(seconds: Int = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The first intent [activity]'s app started for screen [screen], skipping others (e.g. pickers); null when none. */
    fun started(activity: android.app.Activity, screen: Class<*>): android.content.Intent? =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }

    /** The stored documents, read off the main thread as Room requires (a fresh database per test). */
    fun stored(context: Context): List<ImageEntry> =
        Executors.newSingleThreadExecutor().submit<List<ImageEntry>> { AppDataBase.getInstance(context).imageRepository().getImages() }.get()

    /** A bitmap of one colour with [text] in large black letters (none when empty). */
    fun page(w: Int, h: Int, color: Int = Color.WHITE, text: String = ""): Bitmap {
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(color)
        if (text.isNotEmpty()) canvas.drawText(text, 20f, h * 0.65f,
            Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = Color.BLACK; textSize = h * 0.45f })
        return bitmap
    }

    fun save(context: Context, bitmap: Bitmap, name: String): String {
        val file = File(context.cacheDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file.absolutePath
    }

    /** A document of pages sized w x h (distinct sizes tell pages apart), as ImageEntry JSON. */
    fun document(context: Context, id: String, vararg sizes: Pair<Int, Int>): String {
        // FileProvider keeps its roots in a static map, but each test has new app folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val paths = sizes.mapIndexed { i, (w, h) -> save(context, page(w, h, Color.rgb(40 * i, 90, 200)), "$id-$i.jpg") }
        val json = Gson().toJson(paths)
        return Gson().toJson(ImageEntry(id, json, json, "Doc $id", "01-01-2024", false))
    }
}
