/*
 * Saves the editor's edited and original bitmaps as new image files and records them together as
 * one ImageEntry. Each bitmap list is written in parallel on the Default dispatcher under random
 * UUID .jpg names. awaitAll keeps the results in list order, and the edited list finishes before
 * the originals start. The results are stored as JSON strings. The database write runs in a
 * separate IO coroutine that dismisses the dialog on the main thread once done, so this function
 * returns before that write finishes.
 */
package app.listeners

import android.app.Dialog
import app.listeners2.ImageFiles
import app.model.ImageEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor
import com.google.gson.Gson
import java.util.UUID

suspend fun preSaveImagesIntoDataBase(editor: Editor, dialog: Dialog) { // pre save images
    val imageFiles = ImageFiles()
    val editedList = withContext(Dispatchers.Default) {
        return@withContext editor.editedBitmaps.map { bitmap ->
            async {
                val imageName = UUID.randomUUID().toString()
                val imageNameExtension: String = imageName + ".jpg"
                editor.saveBitmapToFile(bitmap, imageNameExtension)
            }
        }.awaitAll()
    }
    val originalList = withContext(Dispatchers.Default) {
        return@withContext editor.originalBitmaps.map { bitmap ->
            async {
                val imageName = UUID.randomUUID().toString()
                val imageNameExtension: String = imageName + ".jpg"
                editor.saveBitmapToFile(bitmap, imageNameExtension)
            }
        }.awaitAll()
    }
    // update data base;
    val gson = Gson()
    val editedJson = gson.toJson(editedList)
    val originalJson = gson.toJson(originalList)
    // Both names must already be set on the editor, because a null here throws
    // NullPointerException.
    val documentName = editor.imageName!!
    val originalName = editor.originalName!!
    val time = imageFiles.currentDate()
    val database = AppDataBase.getInstance(editor)
    val imageEntry =
        ImageEntry(documentName, editedJson!!, originalJson, originalName, time, false)
    CoroutineScope(Dispatchers.IO).launch { saveImagesIntoDataBase(
        database,
        imageEntry,
        editor
    )
        withContext(Dispatchers.Main) { dialog.dismiss() } }
}
