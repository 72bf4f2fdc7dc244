/*
 * Each start runs one backup job. onStartCommand reads the direction from the intent, posts an
 * ongoing notification and goes to the foreground. It then launches the upload or download helper
 * on an IO coroutine with driveBackupHelper, and the helpers receive the service itself. exception
 * is cleared at every start. Failures that the helpers let escape reach one handler, which shows a
 * toast and stops the service.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.backup

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.widget.Toast
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import app.backup.DriveBackupHelper
import app.backup.startDownloadingData
import app.backup.startUploadingImages
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Backs up to Drive ("backup" extra "upload") or restores from it ("download") in the foreground.
 * A restore tells MainActivity when it is done; an upload hands on to RequestImagesNamesService
 * for the page images, which stops this service when they are up.
 */
class BackupService : Service() {
    companion object {
        const val CHANNEL_ID = "backup"
        const val NOTIFICATION_ID = 15
    }

    val preferencesName = "kotlinsharedpreference"
    var exception: Exception? = null
    private val driveBackupHelper = DriveBackupHelper()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Any other value, a missing extra or a null intent all mean upload.
        val download = intent?.getStringExtra("backup") == "download"
        // Creating a channel that already exists changes nothing, so repeating this on every start
        // is harmless.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName("Backup").build()
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(if (download) android.R.drawable.stat_sys_download else android.R.drawable.stat_sys_upload)
            .setContentTitle(if (download) "Backup from drive" else "Backup to drive")
            .setOngoing(true)
            .build()
        // Started with startForegroundService, so it goes to the foreground at once.
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        exception = null
        // A failure the backup code does not catch itself (no connection, a Drive error) is shown
        // as a toast and ends the service.
        val failure = CoroutineExceptionHandler { _, e ->
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT).show()
                // Removes the notification along with the foreground state, so nothing stays
                // ongoing after a failure.
                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
        CoroutineScope(Dispatchers.IO).launch(failure) {
            if (download) {
                startDownloadingData(this@BackupService, driveBackupHelper)
            } else {
                startUploadingImages(this@BackupService, driveBackupHelper)
            }
        }
        // If the system kills the process mid-job, the service is not restarted and the job is not
        // resumed.
        return START_NOT_STICKY
    }
}
