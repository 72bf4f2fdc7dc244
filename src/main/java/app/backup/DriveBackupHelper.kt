package app.backup

import android.app.Service
import android.content.ContextWrapper
import android.util.Log
import app.model.ImageEntry
import auth.AccountCredential
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase

class DriveBackupHelper {

    var images: MutableList<String> = mutableListOf()

    companion object {
        // The backup is a folder named after the app holding one JSON file of the documents' rows
        // per backup and their page images, each named by its path on the device.
        const val FOLDER_MIME_TYPE = "application/vnd.google-apps.folder"
        const val ROWS_FILE_NAME = "documents.json"
        // Drive's root URL comes from this system property when it is set (tests point it at a
        // local test server), else it is Drive's own.
        const val ROOT_URL_PROPERTY = "drive.rootUrl"

        // Returns the backup folder's id, creating the folder when the account's Drive has none.
        fun backupFolderId(context: Service): String {
            val myFolder: MutableList<String> = mutableListOf()
            // The !! makes this throw when no account has signed in.
            val fileList: FileList = getDriveService(context)!!.files().list().setQ(folderQuery(context)).execute()
            fileList.files.mapTo(myFolder) { it.id }
            if (myFolder.isEmpty()) {
                val folder = File().setName(context.getString(R.string.app_name)).setMimeType(FOLDER_MIME_TYPE)
                myFolder.add(getDriveService(context)!!.files().create(folder).setFields("id").execute().id)
            }
            return myFolder[0]
         }

        fun checkDriveFolder(context: ContextWrapper){
            Log.i("BBC" , "Enter there: ")
            // Nothing is queried when getDriveService returns null.
            getDriveService(context)?.run{
                val folders: FileList = getDriveService(context)!!.files().list().setQ(folderQuery(context)).execute()
                if (folders.files.size > 0){
                    restore(context, this, folders.files[0].id)
                }else{
                    Log.i("BBC" , "Folder not found: ")
                }
            }
        }

        // The newest rows file's documents go back into the database, each after its page images
        // are written back to the paths its row names.
        private fun restore(context: ContextWrapper, drive: Drive, folderId: String) {
            val folderFiles = folderFiles(drive, folderId)
            val rowsFile = folderFiles.lastOrNull { it.name == ROWS_FILE_NAME } ?: return
            val rows = ByteArrayOutputStream()
            drive.files().get(rowsFile.id).executeMediaAndDownloadTo(rows)
            val entries = Gson().fromJson(rows.toString("UTF-8"), Array<ImageEntry>::class.java) ?: return
            val imageFiles = folderFiles.associateBy { it.name }
            val repository = AppDataBase.getInstance(context).imageRepository()
            for (entry in entries) {
                for (path in pagePaths(entry)) {
                    val image = imageFiles[path] ?: continue
                    val file = java.io.File(path)
                    file.parentFile?.mkdirs()
                    FileOutputStream(file).use { drive.files().get(image.id).executeMediaAndDownloadTo(it) }
                }
                repository.add(entry)
            }
            Log.i("BBC", "Restored: " + entries.size)
        }

        // A document's page images: its edited and original paths, each kept as a JSON array.
        fun pagePaths(entry: ImageEntry): List<String> =
            listOf(entry.editedImagesPaths, entry.orignalImagesPaths)
                .flatMap { Gson().fromJson(it, Array<String>::class.java)?.toList() ?: emptyList() }
                .distinct()

        // Every file in the folder, oldest first, page by page.
        fun folderFiles(drive: Drive, folderId: String): List<File> {
            val files = ArrayList<File>()
            var pageToken: String? = null
            do {
                val page = drive.files().list()
                    .setQ("'" + folderId.replace("'", "\\'") + "' in parents and trashed = false")
                    .setOrderBy("createdTime").setPageSize(1000).setPageToken(pageToken)
                    .setFields("nextPageToken, files(id, name)").execute()
                files.addAll(page.files)
                pageToken = page.nextPageToken
            } while (pageToken != null)
            return files
        }

        private fun folderQuery(context: ContextWrapper): String {
            val name = context.getString(R.string.app_name).replace("\\", "\\\\").replace("'", "\\'")
            return "mimeType = '$FOLDER_MIME_TYPE' and name = '$name' and trashed = false"
        }

        // Returns null when no account has signed in. Otherwise it builds a Drive client for the
        // drive.file scope under that account's name.
        fun getDriveService(context : ContextWrapper): Drive? {
            GoogleSignIn.getLastSignedInAccount(context)?.let { googleAccount ->
                val scopes = listOf("https://www.googleapis.com/auth/drive.file")
                // The scope list must not be empty, because the credential string is built by
                // joining it.
                require(scopes.iterator().hasNext())
                val credential = AccountCredential(
                    context, "oauth2: " + scopes.joinToString(" ")
                )
                // Throws here if the signed-in record carries no account.
                credential.accountName = googleAccount.account!!.name
                // Get a Drive client service i.e. (handler)
                return Drive.Builder(
                    NetHttpTransport(),
                    GsonFactory.getDefaultInstance(),
                    credential
                )
                    .setApplicationName(context.getString(R.string.app_name))
                    .setRootUrl(System.getProperty(ROOT_URL_PROPERTY, Drive.DEFAULT_ROOT_URL))
                    .build()
            }
            return null
        }

    }

    }
