/*
 * Exercises ImagesListing, the page grid of one document, using three solid-colour page files
 * passed as entry JSON in the "images" extra. The page files, the entry JSON and the scanner
 * results all come from shared test helpers. Tests reorder tiles through SwipeCallback and then
 * check the page paths carried by the pdf and share buttons, the camera-permission path to Editor,
 * the toolbar, and the scanner's results. started() pops the next launch from Robolectric's queue
 * and also checks its target class. Opening a page sets the static Capture.captureMode, so it is
 * put back to 0 after each test.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import app.listeners2.SwipeCallback
import org.junit.After
import org.junit.Assert.assertEquals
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
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.entryJson
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.pageFile
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.pages
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.scan
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagesListingTest {
    private val paths by lazy { listOf(pageFile(Color.RED), pageFile(Color.GREEN), pageFile(Color.BLUE)) }

    @After
    fun reset() {
        Capture.captureMode = 0
    }

    private fun open(): ImagesListing {
        MainActivity.pendingFileCount = 0
        val listing = Robolectric.buildActivity(ImagesListing::class.java, Intent().putExtra("images", entryJson(paths))).setup().get()
        // Drains the main looper so the grid's view holders are bound before tile() looks them up.
        shadowOf(Looper.getMainLooper()).idle()
        return listing
    }

    private fun ImagesListing.tile(i: Int) = binding.recyclerView.findViewHolderForAdapterPosition(i)!!

    private fun ImagesListing.started(type: Class<*>): Intent =
        shadowOf(this).nextStartedActivity.also { assertEquals(type.name, it.component!!.className) }

    /** The grid, drag to reorder, then "pdf" and "share" use the new order. */
    @Test
    fun reorderedPagesGoToPdfAndShareInTheNewOrder() {
        val listing = open()
        val grid = listing.binding.recyclerView
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        // Three page tiles plus one extra last tile, which starts the scanner, make four items in
        // the three-column grid.
        assertEquals(4, grid.adapter!!.itemCount)
        // Tile numbers are one-based and two digits wide.
        assertEquals("01", listing.tile(0).itemView.findViewById<android.widget.TextView>(pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R.id.image_no).text.toString())
        val drag = SwipeCallback(listing.adapter)
        // ItemTouchHelper packs drag directions into bits 16 and up of the movement flags. A zero
        // after the shift means the extra last tile cannot be dragged.
        assertEquals(0, drag.getMovementFlags(grid, listing.tile(3)) shr 16)
        drag.onMove(grid, listing.tile(0), listing.tile(2))
        // Moving tile 0 to position 2 turns red, green, blue into green, blue, red.
        val order = listOf(paths[1], paths[2], paths[0])

        listing.binding.secondImage.performClick()
        assertEquals(order, pages(listing.started(SavePdf::class.java).getStringExtra("images")))

        listing.binding.thirdImage.performClick()
        // Share goes through a chooser, which wraps the ACTION_SEND_MULTIPLE intent in
        // EXTRA_INTENT.
        val send = shadowOf(listing).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // Each stream URI ends in its page file's name, so comparing last path segments checks the
        // order without depending on the URI form.
        assertEquals(order.map { File(it).name }, streams.map { it.lastPathSegment })
    }

    /** A page opens Editor with the document; without the camera permission it is asked for, and a refusal shows the dialog. */
    @Test
    fun pageOpensEditorOnceTheCameraIsAllowed() {
        val listing = open()
        listing.tile(1).itemView.performClick()
        val asked = shadowOf(listing).lastRequestedPermission
        // Without the camera permission, a tap asks for it instead of opening Editor.
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        listing.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's positive button requests the permission again, which records a new request
        // object.
        assertTrue(asked !== shadowOf(listing).lastRequestedPermission)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        listing.tile(1).itemView.performClick()
        assertEquals(paths, pages(listing.started(Editor::class.java).getStringExtra("images")))
        // Opening a page sets the static captureMode that reset() undoes.
        assertEquals(1, Capture.captureMode)
    }

    /** Back returns to MainActivity and premium opens InAppActivity. */
    @Test
    fun backAndPremium() {
        val listing = open()
        listing.binding.toolbarBinding.premium.performClick()
        listing.started(InAppActivity::class.java)
        listing.binding.toolbarBinding.back.performClick()
        // Back starts MainActivity explicitly and then finishes the listing.
        listing.started(MainActivity::class.java)
        assertTrue(listing.isFinishing)
    }

    /** The last tile and add_btn start the scanner; its pages are appended to the document, which opens in Editor. */
    @Test
    fun scannedPagesAreAppended() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val listing = open()
        listing.tile(3).itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Both the last tile and firstImage launch the scanner through an intent-sender request,
        // and each tap records a fresh request.
        val first = shadowOf(listing).lastIntentSenderRequest
        listing.binding.firstImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(listing).lastIntentSenderRequest
        assertTrue(first !== request)

        // The scan helper builds the scanner's result for that request, holding one yellow page.
        val result = scan(request, pageFile(Color.YELLOW))
        shadowOf(listing).callOnActivityResult(request.requestCode, Activity.RESULT_OK, result)
        shadowOf(Looper.getMainLooper()).idle()
        val pages = pages(listing.started(Editor::class.java).getStringExtra("images"))
        assertEquals(paths, pages.take(3))
        assertEquals(4, pages.size)
        // The scanned page is stored as a new .jpg file and appended after the three document
        // pages.
        assertTrue(pages[3].endsWith(".jpg"))
        // scanning again (back from Editor) appends to the document's pages once more, not to the last result
        shadowOf(listing).callOnActivityResult(request.requestCode, Activity.RESULT_OK, result)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, pages(listing.started(Editor::class.java).getStringExtra("images")).size)
    }
}
