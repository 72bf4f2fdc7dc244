package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.document

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderTest {
    @Test
    fun openFromSavePdfShowsThePagesInOrderAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, SavePdf::class.java).putExtra("images", document("read", 30 to 60, 60 to 30))
        val savePdf = Robolectric.buildActivity(SavePdf::class.java, intent).setup().get()
        savePdf.binding.openPdf.performClick()
        val open = shadowOf(savePdf).nextStartedActivity
        assertEquals(Reader::class.java.name, open.component!!.className)
        val reader = Robolectric.buildActivity(Reader::class.java, open).setup().get()
        val pages = reader.findViewById<LinearLayout>(R.id.pages)
        assertEquals(listOf(30 to 60, 60 to 30), (0 until pages.childCount).map {
            val bitmap = ((pages.getChildAt(it) as ImageView).drawable as BitmapDrawable).bitmap
            bitmap.width to bitmap.height
        })
        reader.findViewById<View>(R.id.close).performClick()
        assertTrue(reader.isFinishing)
    }
}
