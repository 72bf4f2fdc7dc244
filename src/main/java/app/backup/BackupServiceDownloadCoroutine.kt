/*
 * Restores documents from Drive inside BackupService. It reads the current local rows, runs the
 * Drive folder check, drops the cached database object and adds the earlier rows through a newly
 * obtained one, then records a synced flag in shared preferences. A UserRecoverableAuthIOException
 * is kept on the service instead of thrown. Back on the main thread, a kept exception becomes a
 * toast; otherwise MainActivity is brought forward and the foreground state ends. The rows must be
 * read before the cached instance is cleared, or they would come from the new database.
 */
package app.backup

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.backup.BackupService
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase

suspend fun startDownloadingData(backupService: BackupService, driveBackupHelper: DriveBackupHelper?){
    val db = AppDataBase.getInstance(backupService)
    val localEntries = db.imageRepository().getImages()
    try {
        DriveBackupHelper.checkDriveFolder(backupService)
        // Clearing the cached instance before calling getInstance again means the rows below go
        // through the database object obtained after the Drive check, not the one read above.
        AppDataBase.instance = null
        val restoredDb = AppDataBase.getInstance(backupService)
        // An insert failure is logged and skips only that row; the remaining rows are still added.
        for (entry in localEntries) {
            try {
                restoredDb.imageRepository().add(entry)
            } catch (th: Exception) {
                Log.i("BBC", "khuch nae hota")
            }
        }
        val sharedPreferences = backupService.getSharedPreferences(backupService.preferencesName, Context.MODE_PRIVATE)
        val edit = sharedPreferences.edit()
        // The flag is written only when the Drive check and re-adding finish without the auth
        // exception. Any other exception escapes this function before the main-thread block runs.
        edit.putBoolean("synced", true)
        edit.apply()
        edit.commit()
    } catch (e2: UserRecoverableAuthIOException) {
        backupService.exception = e2
        Log.i("BBC", "Exception")
    }
    withContext(Dispatchers.Main) {
        val exception = backupService.exception
        if (exception != null) {
            Toast.makeText(
                backupService,
                exception.message.toString(),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            val intent = Intent(backupService, MainActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Assigning flags replaces NEW_TASK set just above. The two addFlags calls put it back
            // with CLEAR_TOP, so the final set is REORDER_TO_FRONT, CLEAR_TOP and NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // NEW_TASK is needed because a Service context has no activity task of its own.
            backupService.startActivity(intent)
            // stopForeground(true) removes the notification but does not stop the service itself.
            backupService.stopForeground(true)
        }

    }
}
