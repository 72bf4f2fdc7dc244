/*
 * Backs up the document rows to Drive. They are serialized with Gson into a temporary cache file
 * and created in the backup folder as JSON, asking Drive to return only the new file's id. The
 * cache file is then deleted and the image service is started. Every call here blocks on disk or
 * network, so it must run off the main thread.
 */
package app.backup

import android.content.Intent
import com.google.api.client.http.FileContent
import com.google.api.services.drive.model.File
import com.google.gson.Gson
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.backup.BackupService
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.backup.RequestImagesNamesService
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase

suspend fun startUploadingImages(
    backupService: BackupService,
    DHelper: DriveBackupHelper?
) {
    val folderId = DriveBackupHelper.backupFolderId(backupService)
    // The documents' rows go up as one JSON file in the backup folder; RequestImagesNamesService
    // then uploads their page images.
    val rows = java.io.File(backupService.cacheDir, DriveBackupHelper.ROWS_FILE_NAME)
    rows.writeText(Gson().toJson(AppDataBase.getInstance(backupService).imageRepository().getImages()))
    val metadata = File().setName(DriveBackupHelper.ROWS_FILE_NAME).setParents(listOf(folderId))
    // If getDriveService returns null, the !! throws before anything is uploaded, and the cache
    // file is left in place.
    DriveBackupHelper.getDriveService(backupService)!!.files()
        .create(metadata, FileContent("application/json", rows)).setFields("id").execute()
    rows.delete()
    backupService.startService(Intent(backupService, RequestImagesNamesService::class.java))
}
