package app.listeners2

import android.widget.Toast
import app.concurrent.AsyncJob
import app.model.ImageEntry
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase

class RenameTask(
    private val entity: ImageEntry,
    private val name: String,
    private val helper: ImageFiles,
    private val database: AppDataBase,
    private val activity: MainActivity

) : AsyncJob() {

    override fun doInBackground(): Any? {
        // Keeps id and both path lists. The date becomes the current date, as after every change,
        // and selected (the deletion mark, false for every listed document) stays false.
        val updatedEntity = ImageEntry(
            id = entity.id,
            editedImagesPaths = entity.editedImagesPaths,
            orignalImagesPaths = entity.orignalImagesPaths,
            name = name,
            date = helper.currentDate(),
            selected = false
        )
        database.imageRepository().update(updatedEntity)

        // onPostExecute ignores this value.
        return "The result is: "
    }

    override fun onPostExecute(result: Any?) {
        activity.apply {
            Toast.makeText(activity, "Name Updated Successfully", Toast.LENGTH_SHORT).show()
        }
        // Reloads the documents so that the list shows the new name.
        activity.loadDocuments()
    }
}
