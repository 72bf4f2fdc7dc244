/*
 * Uploads each page image named by the database's documents to the Drive backup folder, creating
 * the folder first when it is missing. Each Drive file is named by its device path, so restore can
 * match it back.
 */
package app.backup

import com.google.api.client.http.FileContent
import com.google.api.services.drive.model.File
import java.net.URLConnection
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.backup.RequestImagesNamesService
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase

suspend fun DriveBackupHelper.uploadImages(requestImagesNamesService: RequestImagesNamesService){
    val folderId = DriveBackupHelper.backupFolderId(requestImagesNamesService)
    val drive = DriveBackupHelper.getDriveService(requestImagesNamesService)!!
    // images holds the names of the images already in the folder; only the others are uploaded.
    images = DriveBackupHelper.folderFiles(drive, folderId).mapTo(mutableListOf()) { it.name }
    for (entry in AppDataBase.getInstance(requestImagesNamesService).imageRepository().getImages()) {
        for (path in DriveBackupHelper.pagePaths(entry)) {
            val image = java.io.File(path)
            // Skips paths that are already uploaded and paths with no regular file on the device.
            if (path in images || !image.isFile) continue
            val type = URLConnection.guessContentTypeFromName(path) ?: "application/octet-stream"
            val metadata = File().setName(path).setParents(listOf(folderId))
            drive.files().create(metadata, FileContent(type, image)).setFields("id").execute()
            // Recording the path stops a second upload when another document names the same image.
            images.add(path)
        }
    }
}
