package app.listeners

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.concurrent.AsyncJob
import app.json.ImageSerializer
import app.listeners2.ImageFiles
import app.model.ImageEntry
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SavePdf

class SavePdfTask(
    private val savePdf: SavePdf,
    private val gson: ImageSerializer,
    private val helper: ImageFiles,
    private val database: AppDataBase
) : AsyncJob() {
    /**
     * fileName and filePath must be non-null, or this throws on the background thread. The image
     * list is serialised into both JSON fields.
     */
    override fun doInBackground(): Any? {
        database.imageDao().insert(
            ImageEntry(
                savePdf.fileName!!, gson.toJson(savePdf.imagesArrayList), gson.toJson(savePdf.imagesArrayList),
                savePdf.filePath!!, helper.currentDate(), false
            )
        )
        return "The result is: "
    }

    override fun onPostExecute(result: Any?) {
        val `val` = result as String?
        savePdf.binding.nameEditText.clearFocus()
        val imm = savePdf.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Runs after the name field has lost focus. Toggling while input is being accepted closes
        // the keyboard.
        val isKeyboardUp = imm.isAcceptingText
        if (isKeyboardUp) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
    }
}
