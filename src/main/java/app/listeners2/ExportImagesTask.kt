package app.listeners2

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import app.concurrent.AsyncJob
import json.ImageSerializer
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
        val gson = ImageSerializer()
        // editedImagesPaths holds a JSON array of path strings. Each path becomes one exported
        // file.
        val imagePaths: Array<String> = gson.deserialize(Array<String>::class.java, entity.editedImagesPaths)

        val appContext = activity

        for ((index, path) in imagePaths.withIndex()) {
            val fileName = (name+"-"+index)+".jpeg"
            val mediaDir = imageFiles.getMediaDir(appContext, "Pdf Images")
            // ".jpeg" is appended again here. For example, name "Scan" at index 0 gives
            // "Scan-0.jpeg.jpeg".
            val destinationFile = File(mediaDir, fileName+".jpeg")

            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(destinationFile)
                val uri = Uri.parse(path)
                val bitmap = imageFiles.loadBitmap(uri, appContext)
                // If loadBitmap returns null, nothing is written, but the file already exists and
                // is still scanned.
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.close()

                val filePath = destinationFile.absolutePath
                imageFiles.scanMediaFile(appContext, filePath)
            } catch (e: Exception) {
                Log.e("SAVE_IMAGE", "Error saving image: ${e.message}", e)
            } finally {
                // Closes the stream on the exception path. A second close of a FileOutputStream
                // has no effect.
                fos?.close()
            }
        }

        return "Images exported successfully"
    }

    override fun onPostExecute(result: Any?) {
        val appContext = activity
        Toast.makeText(appContext, result as String?, Toast.LENGTH_SHORT).show()
        appContext.binding.loadingView.visibility = View.GONE
    }
}
