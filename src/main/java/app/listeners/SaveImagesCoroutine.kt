package app.listeners

import android.content.Intent
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.ImageEntry
import app.serialization.ImageSerializer
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SavePdf

// Updates the entry when one with the same id is stored, inserts it otherwise, then opens SavePdf.
suspend fun saveImagesIntoDataBase(db:AppDataBase, item: ImageEntry, editor: Editor) {
    // Every stored entry is scanned, and each stored id is passed through ImageSerializer as a
    // String before it is compared, so a match needs the decoded id to equal item.id exactly.
    val exits = db.dao()
        .getAll()
        .find {
            val images: String? = ImageSerializer().deserialize(
                String::class.java,
                it.id
            )
            images == item.id
        }
    if (exits != null) {
        db.dao().update(item)
    } else {
        db.dao().insert(item)
    }
    // Starting an activity needs the main thread, so the switch happens only after the insert or
    // update has finished.
    withContext(Dispatchers.Main) {
        val intent = Intent(editor, SavePdf::class.java)
        intent.putExtra("images", ImageSerializer().serialize(item))
        editor.startActivity(intent)

        App.getAnalytics().addEvent("Inter_not_ready_onload" , Bundle().apply { putString("Inter_not_ready_onload" , "Inter_not_ready_onload") })

    }
}
