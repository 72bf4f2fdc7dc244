/*
 * Provides two storage helpers: one appends purchase log text to a file in app-specific external
 * Documents storage, and one picks an app-named folder in external media storage, falling back to
 * internal files.
 */
package app.listeners2

import android.app.Activity
import android.content.Context
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

object StorageUtils {
    fun savePurchaseLog(context: Context, logText: String) {
        try {
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
            val logFile = File(dir, "purchasefile.txt")
            // Opened in append mode, so entries accumulate; no separator is added between writes.
            FileOutputStream(logFile, true).use { fos ->
                fos.write(logText.toByteArray(Charsets.UTF_8))
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun getStorageDir(activity: Activity): File? {
        val externalMediaDirs = activity.externalMediaDirs
        var storageDir = if (externalMediaDirs.isEmpty()) null else externalMediaDirs[0]
        if (storageDir != null) {
            storageDir = File(storageDir, activity.resources.getString(R.string.app_name))
            storageDir.mkdirs()
        }
        // Falls back to internal filesDir when no media directory exists or the folder could not
        // be created.
        if (storageDir == null || !storageDir.exists()) {
            storageDir = activity.filesDir
        }
        return storageDir
    }
}
