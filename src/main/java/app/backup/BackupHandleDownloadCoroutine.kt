/*
 * Takes a copy of all local document rows into a static list on the calling thread, then moves to
 * the main thread to start the backup service in download mode and put up a progress dialog. The
 * database read runs before the thread switch, so callers must be off the main thread.
 * DispatchingClickListener launches this on Dispatchers.IO.
 */
package app.backup

import android.app.ProgressDialog
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.backup.Backup
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.backup.BackupService
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase

/**
 * Loads every local document into MainActivity.pendingDocuments, then on Main starts BackupService in
 * download mode and shows a progress dialog that cannot be cancelled.
 */
suspend fun handleDownload(backup: Backup, progressDialog: ProgressDialog) {
    MainActivity.pendingDocuments = ArrayList(AppDataBase.getInstance(backup).imageRepository().getImages())
    withContext(Dispatchers.Main) {
        Log.i("BBC", "localDataSize: " + MainActivity.pendingDocuments.size)
        val intent = Intent(backup, BackupService::class.java)
        intent.putExtra("backup", "download")
        // startForegroundService is required from Android O on for a background-started service,
        // and ContextCompat falls back to startService on older releases.
        ContextCompat.startForegroundService(backup, intent)
        progressDialog.setMessage("Backup from drive")
        progressDialog.setCancelable(false)
        progressDialog.show()
    }
}
