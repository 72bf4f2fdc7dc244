package app.listeners

import android.content.Intent
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.ImageEntry
import com.google.gson.Gson
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SavePdf

// Updates the entry when one with the same id is stored, inserts it otherwise, then opens SavePdf.
suspend fun saveImagesIntoDataBase(db:AppDataBase, item: ImageEntry, editor: Editor) {
    // Every stored entry is scanned, and each stored id is passed through Gson as a
    // String before it is compared, so a match needs the decoded id to equal item.id exactly.
    val exits = db.imageRepository()
        .getImages()
        .find {
            val images: String? = Gson().fromJson(
                it.id,
                String::class.java
            )
            images == item.id
        }
    if (exits != null) {
        db.imageRepository().update(item)
    } else {
        db.imageRepository().add(item)
    }
    // Starting an activity needs the main thread, so the switch happens only after the insert or
    // update has finished.
    withContext(Dispatchers.Main) {
        val intent = Intent(editor, SavePdf::class.java)
        intent.putExtra("images", Gson().toJson(item))
        editor.startActivity(intent)

        App.firebaseAnalytics.logEvent("Inter_not_ready_onload" , Bundle().apply { putString("Inter_not_ready_onload" , "Inter_not_ready_onload") })

    }
}
