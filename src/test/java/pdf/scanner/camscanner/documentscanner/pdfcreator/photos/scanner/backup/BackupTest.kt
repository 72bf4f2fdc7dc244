/*
 * Replays the Drive backup flow under Robolectric against a loopback Drive server that each test
 * starts and stops. Sign-in is faked by writing an account name into SignInHubActivity's
 * preferences. Activities and services that the app starts are taken from the shadow application
 * and run by hand, so the chain Backup → BackupService → RequestImagesNamesService → MainActivity
 * is stepped through one link at a time. waitFor pumps the main looper while background threads
 * finish. MainActivity.pendingDocuments and the AppDataBase singleton are static, so they are
 * reset around every test.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.backup

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.model.ImageEntry
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.material.navigation.NavigationView
import com.google.api.services.drive.LoopbackDriveServer
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowProgressDialog
import org.robolectric.shadows.ShadowToast
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.login.Login
import java.io.File
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackupTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var drive: LoopbackDriveServer

    @Before
    fun startDrive() {
        // A new server for each test gives each test its own empty Drive. Its URL goes into
        // drive.rootUrl before any screen or service is built.
        drive = LoopbackDriveServer.start()
        System.setProperty("drive.rootUrl", drive.rootUrl)
        // Static state survives between tests in one JVM, so leftover pending documents and an
        // open database from an earlier test are dropped here.
        MainActivity.pendingDocuments.clear()
        AppDataBase.instance = null
    }

    @After
    fun stopDrive() {
        drive.close()
        System.clearProperty("drive.rootUrl")
        // Closing before nulling releases the open database, so the next getInstance opens it
        // afresh rather than reusing a closed handle.
        AppDataBase.instance?.close()
        AppDataBase.instance = null
    }

    /**
     * With a null name, putString removes the key, which reads as signed out. commit() writes
     * synchronously, so the account is in place before the next activity is built.
     */
    private fun signIn(name: String?) =
        app.getSharedPreferences(SignInHubActivity.PREFS, Context.MODE_PRIVATE).edit().putString(SignInHubActivity.KEY_ACCOUNT, name).commit()

    /**
     * Tries up to 3000 times, idling the main looper before each check and sleeping 10 ms after
     * each miss, so it gives up after about 30 s plus looper time. It returns the first non-null
     * value. Idling first lets callbacks posted from worker threads run before what() looks.
     */
    private fun <T> waitFor(what: () -> T?): T {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Runs the repository query on its own thread and joins it, so the list is complete when it is
     * returned.
     */
    private fun rows() = ArrayList<ImageEntry>().also { thread { it += AppDataBase.getInstance(app).imageRepository().getImages() }.join() }

    // Waits for the next MainActivity start, skipping others, and shows it.
    private fun main(): MainActivity {
        val intent = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name } }
        // setup() takes the activity through create, start and resume with the intent the app
        // actually sent.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    // Login's enable button, the sign-in screen with [name] typed in, and its result back on Login.
    private fun signInOnLogin(name: String): Login {
        val login = Robolectric.buildActivity(Login::class.java).setup().get()
        login.findViewById<View>(R.id.enable).performClick()
        // The enable click starts the sign-in hub for a result. That request's intent is used to
        // build the hub, so the hub sees exactly what Login sent.
        val signInRequest = shadowOf(login).nextStartedActivityForResult
        val hub = Robolectric.buildActivity(SignInHubActivity::class.java, signInRequest.intent).setup().get()
        hub.findViewById<EditText>(android.R.id.edit).setText(name)
        hub.findViewById<View>(android.R.id.button1).performClick()
        // Passing the hub's result code and intent back to Login completes the round trip that the
        // system would normally make.
        shadowOf(login).receiveResult(signInRequest.intent, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
        return login
    }

    private fun runService(type: Class<out android.app.Service>): Intent {
        // Takes the next started service, fails if it is not [type], then creates it and starts it
        // with flags 0 and start id 1. The intent is returned so callers can check its extras.
        val intent = waitFor { shadowOf(app).nextStartedService }
        assertEquals(type.name, intent.component!!.className)
        Robolectric.buildService(type, intent).create().startCommand(0, 1)
        return intent
    }

    @Test
    fun signedOutBackupItemOpensLoginSignedInOpensBackup() {
        // With no account stored, the backup menu item must start Login and finish MainActivity.
        // Once an account is stored, the same item opens Backup instead.
        val signedOut = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signedOut.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_backup, 0)
        assertEquals(Login::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(signedOut.isFinishing)
        signIn("ann")
        val signedIn = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signedIn.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_backup, 0)
        assertEquals(Backup::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun backUpTwoDocumentsClearDataSignInRestoresBothWithTheirPages() {
        // Round trip: two one-page documents are backed up and the app's data is wiped. Signing in
        // again must then restore both rows, the synced flag and byte-identical page files.
        signIn("ann")
        // Each document gets a solid 8x8 PNG under filesDir/doc<i>. Its row stores that single
        // path as a JSON list in both path fields.
        val pages = listOf(Color.RED, Color.BLUE).mapIndexed { i, color ->
            val page = File(app.filesDir, "doc$i/page.png").apply { parentFile!!.mkdirs() }
            val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            page.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val paths = Gson().toJson(listOf(page.path))
            thread { AppDataBase.getInstance(app).imageRepository().add(ImageEntry("id$i", paths, paths, "Doc $i", "2024-01-0$i", false)) }.join()
            page
        }
        // The page bytes are read before the wipe so the restored files can be compared byte for
        // byte.
        val bytes = pages.map { it.readBytes() }
        val backup = Robolectric.buildActivity(Backup::class.java).setup().get()
        // The switch's label shows the signed-in account's name.
        assertEquals("ann", backup.findViewById<android.widget.TextView>(R.id.backup_switch).text.toString())
        backup.findViewById<View>(R.id.backup_now).performClick()
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing)
        // Backup now must show the progress dialog and start BackupService with the upload extra.
        // The next service started must be RequestImagesNamesService, and then MainActivity opens.
        assertEquals("upload", runService(BackupService::class.java).getStringExtra("backup"))
        runService(RequestImagesNamesService::class.java)
        main()

        // Clear the app's data: database, files, preferences (the sign-in too).
        AppDataBase.instance?.close()
        AppDataBase.instance = null
        app.deleteDatabase("pdf_scanner_database")
        app.filesDir.deleteRecursively()
        signIn(null)
        // The wipe must leave the freshly opened database empty.
        assertTrue(rows().isEmpty())

        // Only this sign-in follows the wipe, so everything asserted below must come from it.
        signInOnLogin("ann")
        val shown = main()
        assertTrue(app.getSharedPreferences("kotlinsharedpreference", Context.MODE_PRIVATE).getBoolean("synced", false))
        assertEquals(listOf("Doc 0", "Doc 1"), rows().map { it.name }.sorted())
        pages.forEachIndexed { i, page -> assertArrayEquals(bytes[i], page.readBytes()) }
        // The list adapter fills asynchronously, so its item count is polled instead of read once.
        waitFor { shown.binding.recyclerMain.adapter?.takeIf { it.itemCount == 2 } }
    }

    @Test
    fun signInWithDriveOutOfReachClosesTheDialogAndSaysWhy() {
        // Closing the server first makes Drive unreachable. A toast must appear, Login's progress
        // dialog must be closed, and synced must stay false.
        drive.close()
        val login = signInOnLogin("ann")
        waitFor { ShadowToast.getLatestToast() }
        assertFalse(login.progressDialog.isShowing)
        assertFalse(app.getSharedPreferences("kotlinsharedpreference", Context.MODE_PRIVATE).getBoolean("synced", false))
    }

    @Test
    fun restoreWithNothingBackedUpLeavesTheListEmpty() {
        // Restoring from an empty Drive starts BackupService with the download extra. It still
        // marks synced, adds no rows and leaves MainActivity showing its empty-state view.
        signIn("bob")
        val backup = Robolectric.buildActivity(Backup::class.java).setup().get()
        backup.findViewById<View>(R.id.restore).performClick()
        assertEquals("download", runService(BackupService::class.java).getStringExtra("backup"))
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing)
        val shown = main()
        assertTrue(app.getSharedPreferences("kotlinsharedpreference", Context.MODE_PRIVATE).getBoolean("synced", false))
        assertTrue(rows().isEmpty())
        assertEquals(View.VISIBLE, shown.binding.noData.visibility)
    }
}
