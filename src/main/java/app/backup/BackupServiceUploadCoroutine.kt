package app.backup

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.backup.BackupService

suspend fun startUploadingImages(
    backupService: BackupService,
    DHelper: DriveBackupHelper?
) {
    val photosFolder = DriveBackupHelper().queryDriveFiles(backupService)
    throw NullPointerException()
}
