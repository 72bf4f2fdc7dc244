/*
 * Deletes one scanned document entry. In doInBackground it flags the entry and saves it through
 * the database's image repository, then parses the entry's JSON lists of edited and original image
 * paths and deletes each file. In onPostExecute it removes the entry from the activity's document
 * list and refreshes the main screen.
 */
package app.listeners2

import android.view.View
import android.widget.Toast
import app.concurrent.AsyncJob
import app.model.ImageEntry
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase
import com.google.gson.Gson

class DeleteImagesTask(
    private val activity: MainActivity,
    private val images: ImageEntry
) : AsyncJob() {
    override fun doInBackground(): Any {
        // Background operations here
        val db = AppDataBase.getInstance(activity)
        // The entry is flagged as selected and written back to the database before any file is
        // removed.
        images.selected = true
        db.imageRepository().update(images)

        // Both path fields must hold JSON string arrays; if the edited field is null, Gson returns
        // null and the cast throws before any file is deleted.
        val editedImages =
            Gson().fromJson(
                images.editedImagesPaths,
                Array<String>::class.java
            ) as Array<String>
        val orignalImages =
            Gson().fromJson(
                images.orignalImagesPaths,
                Array<String>::class.java
            ) as Array<String>

        // delete edited image files
        for (i in editedImages.indices) {
            ImageFiles.deleteFile(editedImages[i])
        }

        // delete original image files
        for (i in orignalImages.indices) {
            ImageFiles.deleteFile(orignalImages[i])

        }

        return "The result is: "
    }

    override fun onPostExecute(result: Any?) {
        // we can update UI
        activity.binding.progressBar.visibility = View.GONE
        // This relies on the same entry object being in documentList; the adapter is then told
        // that the whole data set changed.
        activity.documentList.remove(images)
        activity.binding.recyclerMain.adapter!!.notifyDataSetChanged()
        Toast.makeText(activity, "Deleted", Toast.LENGTH_SHORT).show()
        // An emptied list shows the no-data view in place of the empty recycler.
        if (activity.documentList.size==0) {
            activity.binding.noData.visibility = View.VISIBLE
        } else {
            activity.binding.noData.visibility = View.GONE
        }
    }
}
