/*
 * Holds the helpers the Robolectric tests share. They reach the application, step the main looper
 * until a condition holds, and run database reads on a worker thread. They also draw single-colour
 * pages to JPEG files, build ImageEntry JSON from them, and drive MainActivity's tool and document
 * lists. resetStatics must run before a test starts its activities, because documents, counters,
 * ads and the database instance live in statics that outlive a test.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.view.View
import app.adapter.MainDocumentAdapter
import app.ads.NativeAdLoader
import app.model.ImageEntry
import com.google.gson.Gson
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Splash
import java.io.File
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors

// The tests' one set of helpers: the app, the main looper, the database (Room refuses the main thread), pages drawn
// in code, the main screen's controls.
internal val app get() = RuntimeEnvironment.getApplication()
/**
 * Runs only the tasks already due on the main looper, without moving its clock.
 */
internal fun idle() = shadowOf(Looper.getMainLooper()).idle()
/** Runs the main looper, [advanceMillis] at a time, until [done] holds (background work posts back to it). */
internal fun waitUntil(what: String = "", advanceMillis: Long = 0, seconds: Int = 20, done: () -> Boolean) {
    // The deadline is in real time, while each round moves the looper clock by advanceMillis. With
    // the default of 0, only tasks already due run, so delayed work needs a positive step. The
    // failure message includes the latest toast to show what the app reported.
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) { check(System.currentTimeMillis() < end) { "timed out: $what (last toast: ${ShadowToast.getTextOfLatestToast()})" }; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(advanceMillis)); Thread.sleep(20) }
}
/**
 * Runs the block on a new single-thread executor and blocks until its result, keeping Room calls
 * off the main thread. A failure in the block comes back from get() as an ExecutionException.
 */
internal fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().let { it.submit(Callable(block)).get().also { _ -> it.shutdown() } }
/**
 * Reads every stored document through the database singleton that resetStatics drops between
 * tests.
 */
internal fun stored(): List<ImageEntry> = io { AppDataBase.getInstance(app).imageRepository().getImages() }
/** A bitmap of one colour with [text] in large black letters (none when empty). */
internal fun page(w: Int, h: Int, color: Int = Color.WHITE, text: String = ""): Bitmap {
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(color)
    // The baseline sits at 65% of the height and the text size is 45%. For example, h = 40 gives a
    // baseline at 26 and 18 px letters.
    if (text.isNotEmpty()) canvas.drawText(text, 20f, h * 0.65f, Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = Color.BLACK; textSize = h * 0.45f })
    return bitmap
}
/** That page as a JPEG in the app's files; its absolute path. */
internal fun pageFile(color: Int, w: Int = 30, h: Int = 40, text: String = ""): String {
    // Roots are dropped before writing, so a URI later built for this file resolves against this
    // test's files folder.
    forgetFileProviderRoots()
    // A random name keeps repeated pages of the same colour apart.
    val file = File(app.filesDir, "page_" + UUID.randomUUID() + ".jpg")
    // JPEG at quality 95 shifts colours slightly, which near() allows for.
    file.outputStream().use { page(w, h, color, text).compress(Bitmap.CompressFormat.JPEG, 95, it) }
    return file.absolutePath
}
/**
 * The path list is itself JSON, nested as a string inside the entry's JSON, and it is passed in
 * two fields.
 */
internal fun entryJson(paths: List<String>, id: String = "doc1", name: String = "Folder") =
    Gson().toJson(ImageEntry(id, Gson().toJson(paths), Gson().toJson(paths), name, "01-01-2025", false))
/** A document "Doc [id]" of pages sized w x h (distinct sizes tell pages apart), as ImageEntry JSON. */
internal fun document(id: String, vararg sizes: Pair<Int, Int>) =
    entryJson(sizes.mapIndexed { i, (w, h) -> pageFile(Color.rgb(40 * i, 90, 200), w, h) }, id, "Doc $id")
/**
 * Decodes editedImagesPaths, a JSON array held as a string, into the page list.
 */
internal fun pages(entry: ImageEntry): List<String> = Gson().fromJson(entry.editedImagesPaths, Array<String>::class.java).toList()
internal fun pages(json: String?): List<String> = pages(Gson().fromJson(json, ImageEntry::class.java))
/**
 * Returns the centre pixel, for example (15, 20) in a 30 x 40 page, away from the edges that
 * scaling and JPEG blur.
 */
internal fun colourOf(path: String): Int = BitmapFactory.decodeFile(path).let { it.getPixel(it.width / 2, it.height / 2) }
/**
 * Compares red, green and blue (shifts 16, 8 and 0), each within 39, and ignores alpha. For
 * example, 0xFF0000 against 0xE81008 differs by 23, 16 and 8, so the two count as near.
 */
internal fun near(expected: Int, actual: Int) = listOf(16, 8, 0).all { Math.abs((expected shr it and 255) - (actual shr it and 255)) < 40 }
// FileProvider keeps each authority's roots in a static cache; each test has its own data folders.
private fun forgetFileProviderRoots() =
    androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
internal fun resetStatics() {
    // Drops the database instance held from an earlier test.
    AppDataBase.instance = null
    forgetFileProviderRoots()
    // The companion state of MainActivity otherwise carries over between tests; the protect test,
    // for one, reads pdfPassword.
    MainActivity.pendingDocuments.clear(); MainActivity.selectionCount = 0; MainActivity.pdfPassword = ""; MainActivity.pendingFileCount = 0
    App.appOpenShowCount = 0; Splash.interstitialAd = null; NativeAdLoader.nativeAd = null; NativeAdLoader.nativeAdBackup = null
    // A device has memory to spare; Robolectric reports none, which hasMemoryFor reads as "out of memory".
    shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 1L shl 32 })
}
/**
 * An expectedRows of 0 waits for the no-data view. Any other count waits until the document list's
 * adapter holds exactly that many items.
 */
internal fun startMain(expectedRows: Int): ActivityController<MainActivity> {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val main = controller.get()
    waitUntil("document list") { if (expectedRows == 0) main.binding.noData.visibility == View.VISIBLE else main.binding.recyclerMain.adapter?.itemCount == expectedRows }
    return controller
}
internal fun rows(main: MainActivity): List<MainDocumentAdapter.MainDocumentViewHolder> {
    val list = main.binding.recyclerMain
    // Laid out at 1080 x 4000 so that every row has a view holder. The rows must fit in that
    // height, or the cast meets a null holder.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as MainDocumentAdapter.MainDocumentViewHolder }
}
internal fun names(main: MainActivity) = rows(main).map { it.binding.name.text.toString() }
/**
 * Finds the tool by its displayed title, clicks it and runs the due main-looper tasks. The 4000 px
 * wide layout gives every tool a holder, and first() throws when no title matches.
 */
internal fun tool(main: MainActivity, title: Int) {
    val list = main.binding.recyclerTools
    list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 4000, 300)
    val position = (0 until list.adapter!!.itemCount).first { (list.findViewHolderForAdapterPosition(it) as app.adapter.MoreToolsAdapter.MoreToolsViewHolder).binding.text.text == main.getString(title) }
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    idle()
}
/** Runs the drawer's slide (it moves on draw, which Robolectric does not do by itself). */
internal fun settle(activity: Activity) {
    val canvas = Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888))
    // 40 draws at 20 ms steps cover 800 ms of looper time.
    repeat(40) { activity.window.decorView.draw(canvas); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
}
internal fun latestPopup(): View = shadowOf(app).latestPopupWindow.contentView
/** The first intent [activity] started for [screen], skipping others (e.g. pickers); null when none. */
internal fun started(activity: Activity, screen: Class<*>): Intent? =
    generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
/** Plays the scanner stand-in for a started scan: it is asked to pick images, gets [picked], and returns its result. */
internal fun scan(request: ShadowActivity.IntentSenderRequest, picked: String): Intent {
    // Sending the request starts the scanner's delegate activity on the application, and that
    // activity is then built from the started intent.
    request.send()
    val scanner = Robolectric.buildActivity(GmsDocumentScanningDelegateActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    val pick = shadowOf(scanner).nextStartedActivityForResult
    assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
    shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(picked))))
    assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
    // The intent the scanner activity set as its result, for the caller to feed back to the app.
    return shadowOf(scanner).resultIntent
}
/**
 * Searches the newest dialog first and returns the decor view of the first showing dialog that
 * holds the given id. It throws when no dialog does.
 */
internal fun dialogWith(id: Int): View = ShadowDialog.getShownDialogs().reversed().first { it.isShowing && it.findViewById<View>(id) != null }.window!!.decorView

