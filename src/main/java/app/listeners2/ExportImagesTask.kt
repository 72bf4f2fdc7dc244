/*
 * Writes each page of a saved document as a JPEG into a "Pdf Images" media directory in the
 * background, then reports the result on the activity. doInBackground parses the entity's JSON
 * list of edited image paths, loads each path as a bitmap, compresses it at quality 100 and passes
 * the file to the media scanner. onPostExecute shows the returned message and hides the activity's
 * progress bar. Files are named from the given name and page index, so a second export under the
 * same name overwrites the earlier files.
 */
package app.listeners2

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import app.concurrent.AsyncJob
import com.google.gson.Gson
import app.model.ImageEntry
import java.io.File
import java.io.FileOutputStream
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity

class ExportImagesTask(
    private val name: String,
    private val activity: MainActivity,
    private val entity: ImageEntry
) : AsyncJob() {

    override fun doInBackground(): Any? {
        val imageFiles = ImageFiles()
        // Convert the JSON string back to an array of strings
        val gson = Gson()
        val imagePaths: Array<String> = gson.fromJson(entity.editedImagesPaths, Array<String>::class.java)

        val appContext = activity
        var failed = 0

        for ((index, path) in imagePaths.withIndex()) {
            // For example, name "Receipt" at index 2 gives "Receipt-2.jpeg".
            val fileName = (name+"-"+index)+".jpeg"
            val mediaDir = imageFiles.getMediaDir(appContext, "Pdf Images")
            val destinationFile = File(mediaDir, fileName)

            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(destinationFile)
                val uri = Uri.parse(path)
                val bitmap = imageFiles.loadBitmap(uri, appContext)
                // If loadBitmap returns null, nothing is written, but the file already exists and
                // is still scanned; the image counts as failed.
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                if (bitmap == null) failed++
                fos.close()

                val filePath = destinationFile.absolutePath
                imageFiles.scanMediaFile(appContext, filePath)
            } catch (e: Exception) {
                Log.e("SAVE_IMAGE", "Error saving image: ${e.message}", e)
                // A failure on one page is counted, and the loop continues with the next path.
                failed++
            } finally {
                // On success the stream is already closed, and a second close of a
                // FileOutputStream has no effect. This call covers the exception path.
                fos?.close()
            }
        }

        // For example, one failure out of three paths gives "1 of 3 images could not be exported".
        return if (failed == 0) "Images exported successfully" else "$failed of ${imagePaths.size} images could not be exported"
    }

    override fun onPostExecute(result: Any?) {
        val appContext = activity
        Toast.makeText(appContext, result as String?, Toast.LENGTH_SHORT).show()
        appContext.binding.progressBar.visibility = View.GONE
    }
}
