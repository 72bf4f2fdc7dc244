/*
 * Walks the app's chain of screens once. Each intent is built into its activity and given time for
 * its own work, then drawn to a PNG. The walk follows the next intent the application starts and
 * stops at MainActivity, at MAX_SCREENS, or when no further screen comes. The drive.rootUrl
 * property is set before the first activity is built.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.google.api.services.drive.LoopbackDriveServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The app's start (README): launches the launcher activity that the manifest declares, with the App class,
 * lets the app go on by itself (its handlers and timers run), and writes a PNG of each screen it shows to
 * target/screens/, printing each activity's name. A first-run screen that waits for the user (language,
 * welcome, subscription) is passed with its own forward button, as a user does, until the main screen shows.
 * Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        // Drive's server is the loopback stand-in; the app takes its root URL from this setting.
        val drive = LoopbackDriveServer.start()
        System.setProperty("drive.rootUrl", drive.rootUrl)
        val app = RuntimeEnvironment.getApplication()
        // The folder is emptied first, so the PNGs left are from this run only.
        val screens = File("target/screens").apply { deleteRecursively(); mkdirs() }
        // Starts from the package's launcher intent; a null intent ends the walk at once.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var shown = 0
        while (intent != null && shown < MAX_SCREENS) {
            // The class is loaded from the intent's component name and must be an Activity
            // subclass.
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            shown++
            println("Screen $shown: ${type.name}")
            settle()
            // Numbers are zero-padded in show order; for example, a third screen of MainActivity
            // is saved as 03-MainActivity.png.
            save(activity, File(screens, "%02d-%s.png".format(shown, type.simpleName)))
            if (activity is MainActivity) break
            // First waits for a screen that the app starts on its own. A forward button is pressed
            // only when none comes within the wait.
            intent = waitForNext(app)
            if (intent == null) {
                // Buttons are tried in FORWARD order, and only a shown one counts. With none,
                // intent stays null and the loop ends.
                val forward = FORWARD.map { activity.findViewById<View?>(it) }.firstOrNull { it != null && it.isShown }
                forward?.performClick()
                if (forward != null) intent = waitForNext(app)
            }
        }
        drive.close()
    }

    /** Lets the screen's own work (database reads on background threads included) finish before its picture. */
    private fun settle() {
        // 30 rounds of 50 ms of looper time, 1.5 s in all, each followed by 10 ms of real sleep so
        // background threads can post back.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Pops the application's queue of started activities, advancing 100 ms per step, so 150 steps
     * allow 15 s of looper time. Intents without a component are consumed and skipped.
     */
    private fun waitForNext(app: android.app.Application): Intent? {
        for (step in 0 until MAX_WAIT_STEPS) {
            val next = shadowOf(app).nextStartedActivity
            if (next?.component != null) return next
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return null
    }

    private fun save(activity: Activity, file: File) {
        val view = activity.window.decorView
        // Both sizes are held at 1 or more because createBitmap refuses zero, which a decor view
        // that has not been laid out reports.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private companion object {
        const val MAX_SCREENS = 8
        const val MAX_WAIT_STEPS = 150
        /**
         * The order decides which button is pressed when several are shown.
         */
        val FORWARD = listOf(R.id.done, R.id.continue_btn, R.id.close)
    }
}
