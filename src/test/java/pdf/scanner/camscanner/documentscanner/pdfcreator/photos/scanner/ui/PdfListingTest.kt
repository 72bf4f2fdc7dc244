package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.model.ImageEntry
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.document
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.stored
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.waitUntil

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfListingTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(id: String): PdfListing {
        AppDataBase.instance = null
        MainActivity.selectionCount = 0
        val intent = Intent(app, PdfListing::class.java).putExtra("images", document(id, 30 to 60, 60 to 30, 40 to 40))
        val listing = Robolectric.buildActivity(PdfListing::class.java, intent).setup().get()
        waitUntil(advanceMillis = 50) { listing.binding.viewPager.adapter != null }
        assertEquals(View.GONE, listing.binding.loadingView.visibility)
        return listing
    }

    private fun ratios(bitmaps: List<android.graphics.Bitmap>) = bitmaps.map { Math.round(it.width * 10f / it.height) / 10f }

    private fun sure(yes: Boolean) = ShadowDialog.getLatestDialog().findViewById<TextView>(if (yes) R.id.yes else R.id.no).performClick()

    @Test
    fun pagesTurnAndADeletedPageLeavesTheOthersInOrderToSave() {
        val listing = open("listing")
        val pager = listing.binding.viewPager
        assertEquals("3", listing.binding.pageCounter.text.toString())
        listing.binding.next.performClick()
        assertEquals(1, pager.currentItem)
        assertEquals("2", listing.binding.pageNumber.text.toString())
        listing.binding.previous.performClick()
        listing.binding.previous.performClick()
        assertEquals(0, pager.currentItem)
        listing.binding.next.performClick()

        listing.binding.delete.performClick()
        sure(false)
        assertEquals(3, listing.editedBitmaps.size)
        listing.binding.delete.performClick()
        sure(true)
        assertEquals(listOf(0.5f, 1f), ratios(listing.editedBitmaps))
        assertEquals("2", listing.binding.pageCounter.text.toString())
        assertEquals(2, pager.adapter!!.itemCount)

        listing.binding.bottomBar.actionView.performClick()
        waitUntil(advanceMillis = 50) { shadowOf(listing).peekNextStartedActivity() != null }
        val next = shadowOf(listing).nextStartedActivity
        assertEquals(ImagesListing::class.java.name, next.component!!.className)
        val entry = Gson().fromJson(next.getStringExtra("images"), ImageEntry::class.java)
        assertEquals("listing" to "Doc listing", entry.id to entry.name)
        val pages = Gson().fromJson(stored().single { it.id == "listing" }.editedImagesPaths, Array<String>::class.java)
        assertEquals(listOf(0.5f, 1f), ratios(pages.map { android.graphics.BitmapFactory.decodeFile(it) }))
        assertTrue(listing.isFinishing)
    }

    @Test
    fun leaveAsksThenCloses() {
        val listing = open("leave")
        listing.binding.bottomBar.altView.performClick()
        sure(false)
        assertFalse(listing.isFinishing)
        listing.binding.bottomBar.altView.performClick()
        sure(true)
        assertTrue(listing.isFinishing)
    }
}
