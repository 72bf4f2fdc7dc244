/*
 * Robolectric tests of the main document list and the screens it leads to: listing and merging
 * pending documents, search, sort, multi-select, row menu actions, PDF export into a MediaStore
 * provider, drawer items, back handling, the tools strip, the scan flow, and the ad and premium
 * views. Documents are made by document(), whose pages are files of single colours, so a page's
 * centre pixel tells which page ended up where. startMain is given the number of documents stored
 * before it. Native graphics mode and the PDF shadows let bitmaps and PDF pages be handled on the
 * JVM.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ads.NativeAdLoader
import app.callbacks.SortMenuListener as PurchaseCheck
import app.model.ImageEntry
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.gson.Gson
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.willy.ratingbar.ScaleRatingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.login.Login
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Crop
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ImagesListing
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ItemActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ScanQr
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SelectLanguageActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Splash
import java.io.File
import java.util.UUID

/** MediaStore's provider as a device has it: rows of values, each with a file. */
class MediaFiles : android.content.ContentProvider() {
    /**
     * Every inserted row in insertion order, static so the test can read it after the app has used
     * the provider; the id in a returned uri is the row's 1-based position here.
     */
    companion object { val inserted = ArrayList<ContentValues>() }
    /**
     * Cleared whenever the provider is created, so each test that installs it starts with no rows.
     */
    override fun onCreate() = true.also { inserted.clear() }
    /**
     * The values are copied because the caller may go on changing its own object; e.g. the first
     * insert returns the uri with "1" appended.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri { inserted.add(ContentValues(values)); return Uri.withAppendedPath(uri, "${inserted.size}") }
    /**
     * Merges into the row named by the uri's last segment, id 1 becoming index 0, so a later
     * update such as clearing IS_PENDING shows up in the inserted row; it always reports one row
     * changed.
     */
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 1.also { inserted[uri.lastPathSegment!!.toInt() - 1].putAll(values) }
    /**
     * Each row's content goes to a cache file named media_ plus the id, created or emptied on
     * open, which is why the test reads the written PDF back from media_1.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(File(context!!.cacheDir, "media_" + uri.lastPathSegment),
        ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_READ_WRITE or ParcelFileDescriptor.MODE_TRUNCATE)
    /**
     * Queries, types and deletes are not served: they return null or 0.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
    override fun getType(uri: Uri) = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowPdfDocument::class, ShadowPdfRenderer::class, ShadowPdfPage::class])
class MainActivityTest {
    /**
     * Several tests set companion fields such as Splash.interstitialAd, NativeAdLoader.adCycle and
     * MainActivity.pendingDocuments, so shared state is reset before each test.
     */
    @Before fun setUp() = resetStatics()

    /**
     * The same JSON list of page paths serves as both the edited and the original paths, and the
     * entry is added to the repository inside io before it is returned.
     */
    private fun document(name: String, date: String, vararg colors: Int): ImageEntry {
        val json = Gson().toJson(colors.map { pageFile(it) })
        return ImageEntry(UUID.randomUUID().toString(), json, json, name, date, false).also { e -> io { AppDataBase.getInstance(app).imageRepository().add(e) } }
    }

    @Test
    fun listShowsStoredDocumentsAndMergesPendingOnesInPlace() {
        // Started with no documents; the ones added afterwards appear only through the pause and
        // resume below.
        val controller = startMain(0)
        val a = document("Alpha", "2024-01-02", Color.RED, Color.BLUE)
        val b = document("Beta", "2024-01-03", Color.GREEN)
        // A pending copy of Beta (renamed) replaces the stored one; a new pending document joins.
        MainActivity.pendingDocuments.add(ImageEntry(b.id, b.editedImagesPaths, b.orignalImagesPaths, "Beta 2", b.date, false))
        // The pending copy shares Beta's id, which is what makes it replace the stored Beta; "c"
        // is a new id and adds a row.
        MainActivity.pendingDocuments.add(ImageEntry("c", b.editedImagesPaths, b.orignalImagesPaths, "Gamma", b.date, false))
        // The resume triggers the reload and merge, whose result arrives later, so the test polls
        // the adapter until it holds three rows.
        controller.pause().resume()
        val main = controller.get()
        waitUntil("merged list") { main.binding.recyclerMain.adapter?.itemCount == 3 }
        assertEquals(View.GONE, main.binding.noData.visibility)
        // The renamed copy takes Beta's place rather than adding a fourth row.
        assertEquals(listOf("Alpha", "Beta 2", "Gamma"), names(main))
        val first = rows(main)[0].binding
        // Alpha was made with two colours, so its row reads "2 Page"; the date is shown exactly as
        // stored.
        assertEquals("2 Page", first.pageCount.text.toString()); assertEquals("2024-01-02", first.date.text.toString())
        // Pending entries are also written to the database and the pending list is emptied, so a
        // later resume does not merge them again.
        assertEquals(setOf(a.id, b.id, "c"), stored().map { it.id }.toSet())
        assertTrue(MainActivity.pendingDocuments.isEmpty())
    }

    @Test
    fun searchFiltersByNameAndCancelRestoresTheList() {
        document("Invoice May", "2024-05-01", Color.RED); document("Letter", "2024-05-02", Color.RED); document("invoice June", "2024-06-01", Color.RED)
        val main = startMain(3).get()
        main.binding.toolbar.search.performClick()
        assertEquals(View.VISIBLE, main.binding.toolbar.searchToolbar.visibility)
        // The filter ignores case: "INVOICE" keeps "Invoice May" and "invoice June" and drops
        // "Letter".
        main.binding.toolbar.searchView.setText("INVOICE")
        assertEquals(listOf("Invoice May", "invoice June"), names(main))
        // Cancel restores the main toolbar and the unfiltered list of all three documents.
        main.binding.toolbar.searchCancel.performClick()
        assertEquals(View.VISIBLE, main.binding.toolbar.mainToolbar.visibility)
        assertEquals(3, names(main).size)
    }

    @Test
    fun sortMenuOrdersByNameOrDate() {
        // Names b, C and a, dated March, January and February, so that name order and date order
        // differ.
        document("b", "2024-03-01", Color.RED); document("C", "2024-01-01", Color.RED); document("a", "2024-02-01", Color.RED)
        val main = startMain(3).get()
        // Opens the dropdown and picks Sort, then fires the popup menu's listener directly with
        // the chosen item.
        fun sortBy(item: Int) {
            main.binding.toolbar.dropDown.performClick()
            latestPopup().findViewById<View>(R.id.sort).performClick()
            val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
        }
        sortBy(R.id.name)
        // Sorting by name gives C, b, a, a descending order that ignores case; sorting by date
        // gives b (March), a (February), C (January), newest first.
        assertEquals(listOf("C", "b", "a"), names(main))
        sortBy(R.id.date)
        assertEquals(listOf("b", "a", "C"), names(main))
    }

    @Test
    fun selectionDeletesAndCancels() {
        val keep = document("Keep", "2024-01-01", Color.RED)
        val gone = document("Gone", "2024-01-02", Color.GREEN, Color.BLUE)
        val main = startMain(2).get()
        // Enters selection mode from the dropdown and ticks the given rows; the multi-selection
        // bar must then be showing.
        fun select(vararg positions: Int) {
            main.binding.toolbar.dropDown.performClick()
            latestPopup().findViewById<View>(R.id.select).performClick()
            positions.forEach { rows(main)[it].binding.checkBox.performClick() }
            assertEquals(View.VISIBLE, main.binding.multiSelectionOptions.visibility)
        }
        select(0)
        // Cancel hides the bar and brings back each row's own menu button.
        main.binding.cancel.performClick()
        assertEquals(View.GONE, main.binding.multiSelectionOptions.visibility)
        assertEquals(View.VISIBLE, rows(main)[0].binding.menu.visibility)
        // Row 1 holds Gone here, as the row left after the delete is Keep.
        select(1)
        main.binding.delete.performClick()
        waitUntil("delete") { main.binding.recyclerMain.adapter!!.itemCount == 1 }
        assertEquals(listOf(keep.id), stored().map { it.id })
        // Deleting removes the page files from storage as well as the database entry.
        pages(gone).forEach { assertFalse(File(it).exists()) }
    }

    @Test
    fun editorSavedPagesAreSharedFromThePageListTheSelectionBarAndTheRowMenu() {
        // Two pages, red then blue, under the literal id Pdf_Scanner_s.
        val json = Gson().toJson(listOf(pageFile(Color.RED), pageFile(Color.BLUE)))
        val editor = Robolectric.buildActivity(Editor::class.java, Intent(app, Editor::class.java)
            .putExtra("images", Gson().toJson(ImageEntry("Pdf_Scanner_s", json, json, "Saved", "2024-01-01", false)))).setup().get()
        // Pages are loaded asynchronously; saving waits until both are in memory.
        waitUntil("editor pages") { editor.editedBitmaps.size == 2 }
        editor.binding.toolbar.done.performClick()
        // Saving ends by starting the next screen, so a started intent marks that the save is
        // done.
        waitUntil("editor save") { shadowOf(editor).peekNextStartedActivity() != null }
        val saved = shadowOf(editor).nextStartedActivity.getStringExtra("images")
        // Saved pages are written under the app's private app_imageDir directory.
        assertTrue(pages(Gson().fromJson(saved, ImageEntry::class.java)).all { "/app_imageDir/" in it })
        // each stream opens to its page, in order
        fun opens(share: Intent) = assertEquals(listOf(true, true), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            .zip(listOf(Color.RED, Color.BLUE)) { uri, c -> near(c, app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }.let { it.getPixel(it.width / 2, it.height / 2) }) })
        // opens decodes the first two stream uris and checks their centre pixels against red and
        // blue, in that order. The same two pages must come out of three share paths: the
        // listing's thirdImage button and the row menu's share both send a chooser, hence
        // EXTRA_INTENT, while the selection bar's share sends the intent itself.
        val listing = Robolectric.buildActivity(ImagesListing::class.java, Intent().putExtra("images", saved)).setup().get()
        listing.binding.thirdImage.performClick()
        opens(shadowOf(listing).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!)
        // The document saved by the editor is now in the database, so the list shows one row.
        val main = startMain(1).get()
        main.binding.toolbar.dropDown.performClick()
        latestPopup().findViewById<View>(R.id.select).performClick()
        rows(main)[0].binding.checkBox.performClick()
        main.binding.share.performClick()
        opens(shadowOf(main).nextStartedActivity)
        rows(main)[0].binding.menu.performClick(); latestPopup().findViewById<View>(R.id.share).performClick(); idle()
        opens(shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!)
    }

    @Test
    fun aDatabaseOfAnOlderVersionIsStartedAfreshByBothBuilders() {
        // Stamps the database file with version 1, so whoever opens it next has to deal with a
        // schema version other than the app's.
        fun oldDatabase() = app.openOrCreateDatabase("pdf_scanner_database", Context.MODE_PRIVATE, null).use { it.version = 1 }
        oldDatabase()
        // Opening through the repository succeeds and finds no documents.
        assertEquals(emptyList<ImageEntry>(), stored())
        // Closing the first instance means the activity's start opens the stamped file again,
        // through the other builder; the test passes if startMain does not throw.
        AppDataBase.instance!!.close()
        oldDatabase()
        startMain(0)
    }

    @Test
    fun rowMenuRenamesDeletesOpensAsPdfAndSavesToGallery() {
        // Registers an external media directory, so externalMediaDirs[0] exists for the gallery
        // export.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("media")
        val doc = document("Old", "2024-01-01", Color.RED, Color.BLUE)
        document("Other", "2024-01-02", Color.GREEN)
        val main = startMain(2).get()
        // Opens the row's menu, picks the item and runs pending main-thread work.
        fun menu(row: Int, item: Int) { rows(main)[row].binding.menu.performClick(); latestPopup().findViewById<View>(item).performClick(); idle() }
        menu(0, R.id.rename)
        dialogWith(R.id.file_name).findViewById<TextView>(R.id.file_name).text = "New name"
        dialogWith(R.id.update).findViewById<View>(R.id.update).performClick()
        // Both the database and the visible list must show the new name.
        waitUntil("rename") { stored().any { it.name == "New name" } && names(main).contains("New name") }
        menu(0, R.id.opens_as_pdf)
        waitUntil("pdf share") { shadowOf(main).peekNextStartedActivity() != null }
        // Open as PDF shares the file through a chooser whose inner intent has the PDF type.
        assertEquals("application/pdf", shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)
        // The file goes to cacheDir under the document's new name, with one page per image: two
        // here.
        PDDocument.load(File(main.cacheDir, "New name.pdf")).use { assertEquals(2, it.numberOfPages) }
        // Save to gallery asks for confirmation, then writes one image per page, named after the
        // document followed by "-"; two pages give two files.
        menu(0, R.id.save_to_gallery)
        dialogWith(R.id.update).findViewById<View>(R.id.update).performClick()
        waitUntil("gallery export") { ShadowToast.getTextOfLatestToast() == "Images exported successfully" }
        val saved = main.externalMediaDirs[0].walk().filter { it.name.startsWith("New name-") }.toList()
        assertEquals(2, saved.size)
        // Row 1 is Other; deleting it through the confirmation dialog leaves only doc.
        menu(1, R.id.delete)
        dialogWith(R.id.yes).findViewById<View>(R.id.yes).performClick()
        waitUntil("row delete") { main.binding.recyclerMain.adapter!!.itemCount == 1 }
        assertEquals(listOf(doc.id), stored().map { it.id })
    }

    @Test
    fun exportAsPdfWritesOneA4PagePerImageToDownloads() {
        // Three pages, so the exported PDF must have three pages.
        document("Scan", "2024-01-01", Color.RED, Color.GREEN, Color.BLUE)
        val main = startMain(1).get()
        // Installs MediaFiles under MediaStore's authority, so the export's insert, file write and
        // update all reach it.
        Robolectric.setupContentProvider(MediaFiles::class.java, MediaStore.AUTHORITY)
        rows(main)[0].binding.menu.performClick()
        latestPopup().findViewById<View>(R.id.export_as_pdf).performClick()
        dialogWith(R.id.file_name).findViewById<TextView>(R.id.file_name).text = "Report"
        dialogWith(R.id.update).findViewById<View>(R.id.update).performClick()
        // After the name comes a list dialog of save locations; item 0 is the one that leads to
        // the Download relative path asserted below.
        val locations = ShadowDialog.getLatestDialog() as AlertDialog
        shadowOf(locations.listView).performItemClick(0)
        waitUntil("export") { main.binding.progressBar.visibility == View.GONE }
        // single() fails unless exactly one row was inserted.
        val insert = MediaFiles.inserted.single()
        assertEquals("Report.pdf", insert.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals("Download", insert.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // IS_PENDING ends at 0, so the row was released once writing had finished.
        assertEquals(0, insert.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
        PDDocument.load(File(app.cacheDir, "media_1")).use { doc ->
            assertEquals(3, doc.numberOfPages)
            // 595 by 842 points is the A4 page size in PDF units.
            assertEquals(595f, doc.getPage(0).mediaBox.width); assertEquals(842f, doc.getPage(0).mediaBox.height)
        }
        assertEquals("PDF saved successfully in Download folder.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rowClickOpensImagesListingWithTheDocument() {
        val doc = document("Open me", "2024-01-01", Color.RED)
        val main = startMain(1).get()
        // A row click starts ImagesListing after main-thread work runs, hence the idle.
        rows(main)[0].itemView.performClick()
        idle()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(ImagesListing::class.java.name, open.component!!.className)
        // The document travels as JSON in the "images" extra, the same extra the editor and the
        // listing use.
        assertEquals(doc.id, Gson().fromJson(open.getStringExtra("images"), ImageEntry::class.java).id)
    }

    @Test
    fun theSplashAdShowsAndTheQrToolAndARowStillOpen() {
        // CAMERA is granted so the QR tool opens its screen instead of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        document("Open me", "2024-01-01", Color.RED)
        val main = startMain(1).get()
        var shown = 0
        // A counting interstitial. It is set before each navigation because showing it clears
        // Splash.interstitialAd, as the final assertNull shows.
        val ad = object : InterstitialAd() { override fun show(activity: Activity) { shown++ } }
        Splash.interstitialAd = ad
        tool(main, R.string.qr_scan)
        assertNotNull(started(main, ScanQr::class.java))
        Splash.interstitialAd = ad
        rows(main)[0].itemView.performClick(); idle()
        assertNotNull(started(main, ImagesListing::class.java))
        // The QR tool and the row click each showed the ad once and still opened their screens.
        assertEquals(2, shown)
        assertNull(Splash.interstitialAd)
    }

    @Test
    fun drawerItemsOpenTheirScreens() {
        val main = startMain(0).get()
        main.binding.toolbar.drawer.performClick()
        // The drawer is opened from the toolbar button, and settle runs before its state is
        // checked.
        settle(main)
        assertTrue(main.binding.drawerLayout.isDrawerOpen(Gravity.START))
        val menu = main.binding.navView.menu
        // Fires a navigation item, runs pending work and returns the intent it started, or null
        // when none was started.
        fun pick(id: Int): Intent? { menu.performIdentifierAction(id, 0); idle(); return shadowOf(main).nextStartedActivity }
        // Share is wrapped in a chooser whose inner intent is a send.
        assertEquals(Intent.ACTION_SEND, pick(R.id.nav_share)!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        assertEquals("https://play.google.com/store/account/subscriptions", pick(R.id.nav_manage_ads)!!.dataString)
        assertEquals(Intent.ACTION_VIEW, pick(R.id.nav_privacy)!!.action)
        assertEquals(SelectLanguageActivity::class.java.name, pick(R.id.nav_language)!!.component!!.className)
        assertEquals(InAppActivity::class.java.name, pick(R.id.nav_remove_ads)!!.component!!.className)
        // Rate: five stars make the button "RATE US", which opens the store page; fewer make it "FEEDBACK" (mail).
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main.packageName)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } })
        // A resolver for the store uri is registered first so the store link can be opened; Rate
        // starts nothing itself and opens a rating dialog instead.
        assertNull(pick(R.id.nav_rate))
        val rate = ShadowDialog.getLatestDialog()
        val bar = rate.findViewById<ScaleRatingBar>(R.id.simpleRatingBar)
        bar.rating = 3f
        assertEquals("FEEDBACK", rate.findViewById<TextView>(R.id.rating_btn).text.toString())
        bar.rating = 5f
        rate.findViewById<View>(R.id.rating_btn).performClick()
        assertEquals("market://details?id=" + main.packageName, shadowOf(main).nextStartedActivity.dataString)
        // Choosing to rate also closes the dialog.
        assertFalse(rate.isShowing)
        // Backup opens Login and finishes the main screen.
        assertEquals(Login::class.java.name, pick(R.id.nav_backup)!!.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun backClosesTheDrawerThenAsksBeforeLeaving() {
        val main = startMain(0).get()
        main.binding.drawerLayout.openDrawer(Gravity.START)
        settle(main)
        assertTrue(main.binding.drawerLayout.isDrawerOpen(Gravity.START))
        // With the drawer open, back only closes the drawer.
        main.onBackPressed()
        settle(main)
        assertFalse(main.binding.drawerLayout.isDrawerOpen(Gravity.START))
        // With the drawer closed, back opens the exit dialog, which has its own rating bar: two
        // stars give FEEDBACK, and its click sends a chooser whose inner intent has a mailto
        // selector.
        main.onBackPressed()
        val exit = ShadowDialog.getLatestDialog()
        val bar = exit.findViewById<ScaleRatingBar>(R.id.simpleRatingBar)
        bar.rating = 2f
        assertEquals("FEEDBACK", exit.findViewById<TextView>(R.id.rating_btn).text.toString())
        exit.findViewById<View>(R.id.rating_btn).performClick()
        val mail = shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("mailto", mail.selector!!.data!!.scheme)
        // The exit dialog's "no" dismisses it and keeps the activity; "yes" finishes it.
        main.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.no).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(main.isFinishing)
        main.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun toolsStripOpensEachTool() {
        // Both permissions are granted up front, so every tool opens directly without a permission
        // request in between.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val main = startMain(0).get()
        val shadow = shadowOf(main)
        fun opened(title: Int): String { tool(main, title); return shadow.nextStartedActivity.component!!.className }
        // ID scan opens the document scanner and sets pickMode to 1.
        assertEquals(GmsDocumentScanningDelegateActivity::class.java.name, opened(R.string.scan_id))
        assertEquals(1, MainActivity.pickMode)
        assertEquals(ScanQr::class.java.name, opened(R.string.qr_scan))
        assertEquals(GmsDocumentScanningDelegateActivity::class.java.name, opened(R.string.img_to_pdf))
        assertEquals(Capture::class.java.name, opened(R.string.img_to_text))
        assertEquals(ItemActivity::class.java.name, opened(R.string.sign))
        // The PDF tools start pickers for result: import and split use request code 2 with one
        // file, merge uses 3 and allows several; each sends a chooser around an
        // ACTION_OPEN_DOCUMENT for application/pdf.
        for ((title, code) in listOf(R.string.import_pdf to 2, R.string.split to 2, R.string.merge_pdf to 3)) {
            // Drains earlier for-result starts, so the next one read belongs to this tool.
            while (shadow.nextStartedActivityForResult != null) continue
            tool(main, title)
            val picker = shadow.nextStartedActivityForResult
            assertEquals(code, picker.requestCode)
            val open = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.action); assertEquals("application/pdf", open.type)
            assertEquals(code == 3, open.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        }
        assertEquals(1, MainActivity.selectionCount)
        // Protect opens a dialog with a save button instead of a new screen.
        tool(main, R.string.protect)
        assertNotNull(dialogWith(R.id.save_btn).findViewById<View>(R.id.save_btn))
    }

    @Test
    fun scanButtonsAskForPermissionThenTheScannerResultOpensCrop() {
        val main = startMain(0).get()
        val shadow = shadowOf(main)
        // Without permission the camera button requests CAMERA with request code 1, and a denial
        // shows a toast.
        main.binding.camera.performClick()
        assertEquals(Manifest.permission.CAMERA, shadow.lastRequestedPermission.requestedPermissions[0])
        assertEquals(1, shadow.lastRequestedPermission.requestCode)
        main.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast())
        // The gallery button requests READ_MEDIA_IMAGES with the activity's own
        // permissionRequestCode.
        main.binding.gallery.performClick()
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadow.lastRequestedPermission.requestedPermissions[0])
        assertEquals(main.permissionRequestCode, shadow.lastRequestedPermission.requestCode)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        // A granted result goes straight on to the document scanner, started for result.
        main.onRequestPermissionsResult(main.permissionRequestCode, arrayOf(Manifest.permission.READ_MEDIA_IMAGES), intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        val scanner = shadow.nextStartedActivityForResult
        assertEquals(GmsDocumentScanningDelegateActivity::class.java.name, scanner.intent.component!!.className)
        val pages = arrayListOf(Uri.fromFile(File(pageFile(Color.RED))), Uri.fromFile(File(pageFile(Color.BLUE))))
        // The scanner's page uris are passed on to Crop, in the same order, as the pages of the
        // entry in the "images" extra.
        shadow.receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra(GmsDocumentScanningDelegateActivity.EXTRA_RESULT, true)
            .putParcelableArrayListExtra(GmsDocumentScanningDelegateActivity.EXTRA_PAGES, pages))
        val crop = shadow.nextStartedActivity
        assertEquals(Crop::class.java.name, crop.component!!.className)
        assertEquals(pages.map { it.toString() }, pages(Gson().fromJson(crop.getStringExtra("images"), ImageEntry::class.java)))
    }

    @Test
    fun adSlotAndPremiumIconShowOnlyWhileUnpaid() {
        // adCycle and a ready native ad are set before each start, so the unpaid screen has an ad
        // to show.
        NativeAdLoader.adCycle = 1
        // A native ad with fixed text and no icon, so the ad view can be filled without loading
        // anything.
        NativeAdLoader.nativeAd = object : NativeAd() {
            override fun getHeadline() = "Ad headline"; override fun getBody() = "Body"
            override fun getCallToAction() = "Install"; override fun getIcon(): NativeAd.Image? = null
        }
        val unpaid = startMain(0).get()
        assertEquals(View.VISIBLE, unpaid.binding.adFrame.visibility)
        assertEquals(View.VISIBLE, unpaid.binding.toolbar.premium.visibility)
        unpaid.binding.toolbar.premium.performClick()
        assertEquals(InAppActivity::class.java.name, shadowOf(unpaid).nextStartedActivity.component!!.className)
        // The purchase reaches the app through its own purchase check at the splash screen.
        val splash = Robolectric.buildActivity(Splash::class.java).get()
        val json = """{"orderId":"1","packageName":"${app.packageName}","productId":"weekly_sub","purchaseTime":${System.currentTimeMillis()},"purchaseState":0,"purchaseToken":"t","acknowledged":true}"""
        // After this check records the purchase, a new main screen hides the ad frame, the premium
        // icon and the remove-ads drawer item.
        PurchaseCheck(splash, 0).onQueryPurchasesResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), listOf(Purchase(json, "sig")))
        NativeAdLoader.adCycle = 1
        val paid = startMain(0).get()
        assertEquals(View.GONE, paid.binding.adFrame.visibility)
        assertEquals(View.GONE, paid.binding.toolbar.premium.visibility)
        assertFalse(paid.binding.navView.menu.findItem(R.id.nav_remove_ads).isVisible)
    }
}
