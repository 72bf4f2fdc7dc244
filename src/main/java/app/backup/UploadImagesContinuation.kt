package app.backup

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.backup.RequestImagesNamesService

/**
 * Runs the Drive file query first, with the given service as its context.
 */
suspend fun DriveBackupHelper.uploadImages(requestImagesNamesService: RequestImagesNamesService){
    DriveBackupHelper.queryDriveFiles(requestImagesNamesService)
    throw NullPointerException()

}
