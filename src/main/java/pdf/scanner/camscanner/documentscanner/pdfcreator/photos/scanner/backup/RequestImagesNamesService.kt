/*
 * Runs one backup upload as a started service. Each start launches a coroutine on the IO
 * dispatcher that calls DriveBackupHelper.uploadImages with this service as context, then switches
 * to the main thread to bring MainActivity forward. Success and failure end the same way:
 * BackupService is stopped first, then this start with stopSelf(startId), so both services stop
 * together. On failure the activity launch is skipped and the exception's message is shown as a
 * toast instead.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.backup

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.widget.Toast
import app.backup.DriveBackupHelper
import app.backup.uploadImages
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity

/**
 * The second step of a backup: asks Drive for the names of the images already in the backup
 * folder and uploads the documents' other page images. When they are up MainActivity comes to the
 * front, as after a restore, and BackupService ends.
 */
class RequestImagesNamesService : Service() {
    private val driveBackupHelper = DriveBackupHelper()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Exceptions from uploadImages arrive here on a background thread, so the work is posted
        // to the main looper, because a Toast needs a looper thread.
        val failure = CoroutineExceptionHandler { _, e ->
            Handler(mainLooper).post {
                Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT).show()
                stopService(Intent(this, BackupService::class.java))
                stopSelf(startId)
            }
        }
        CoroutineScope(Dispatchers.IO).launch(failure) {
            driveBackupHelper.uploadImages(this@RequestImagesNamesService)
            withContext(Dispatchers.Main) {
                val intent1 = Intent(this@RequestImagesNamesService, MainActivity::class.java)
                intent1.action = Intent.ACTION_VIEW
                intent1.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // NEW_TASK is required because a Service has no task of its own to start an
                // activity into.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent1)
                stopService(Intent(this@RequestImagesNamesService, BackupService::class.java))
                stopSelf(startId)
            }
        }
        return START_NOT_STICKY
    }
}
