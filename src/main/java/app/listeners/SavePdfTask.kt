/*
 * Saves the current document's record as a background job, then takes focus off the file-name
 * field and closes the keyboard if it is up.
 */
package app.listeners

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.concurrent.AsyncJob
import com.google.gson.Gson
import app.listeners2.ImageFiles
import app.model.ImageEntry
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SavePdf

class SavePdfTask(
    private val savePdf: SavePdf,
    private val gson: Gson,
    private val helper: ImageFiles,
    private val database: AppDataBase
) : AsyncJob() {
    /**
     * imageEntry and fileName must be non-null, or this throws on the background thread. The entry
     * keeps its id and original images and takes the typed name.
     */
    override fun doInBackground(): Any? {
        database.imageRepository().add(
            ImageEntry(
                savePdf.imageEntry!!.id, gson.toJson(savePdf.imagePaths), savePdf.imageEntry!!.orignalImagesPaths,
                savePdf.fileName!!, helper.currentDate(), false
            )
        )
        return "The result is: "
    }

    override fun onPostExecute(result: Any?) {
        savePdf.binding.fileNameInput.clearFocus()
        val imm = savePdf.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val isKeyboardUp = imm.isAcceptingText
        // isAcceptingText tells whether an input is attached, and toggleSoftInput flips the
        // keyboard, so calling it only in that case closes the keyboard rather than opening it.
        if (isKeyboardUp) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
    }
}
