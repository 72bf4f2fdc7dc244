package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.view.View
import app.model.ImageEntry
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.document
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.waitUntil
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ItemActivityTest {
    @Test
    fun listsTheStoredDocumentsAndAPickOpensItForSigning() {
        val app = RuntimeEnvironment.getApplication()
        AppDataBase.instance = null
        val empty = Robolectric.buildActivity(ItemActivity::class.java).setup().get()
        waitUntil(advanceMillis = 50) { empty.binding.emptyView.visibility == View.VISIBLE }

        val docs = listOf("sign1", "sign2").map { Gson().fromJson(document(it, 40 to 60), ImageEntry::class.java) }
        Executors.newSingleThreadExecutor().submit { AppDataBase.getInstance(app).imageRepository().add(docs[0]) }.get()
        // a pending document (as a restore leaves it) merges in without losing the stored one
        MainActivity.pendingDocuments.add(docs[1])
        val item = Robolectric.buildActivity(ItemActivity::class.java).setup().get()
        val list = item.binding.itemsRecycler
        waitUntil(advanceMillis = 50) { list.adapter?.itemCount == 2 }
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        assertEquals(View.GONE, item.binding.emptyView.visibility)
        val picked = item.items[1]
        list.getChildAt(1).performClick()
        val editor = shadowOf(item).nextStartedActivity
        assertEquals(Editor::class.java.name, editor.component!!.className)
        val entry = Gson().fromJson(editor.getStringExtra("images"), ImageEntry::class.java)
        assertEquals(picked.id to picked.editedImagesPaths, entry.id to entry.editedImagesPaths)

        item.binding.back.performClick()
        assertTrue(item.isFinishing)
    }
}
