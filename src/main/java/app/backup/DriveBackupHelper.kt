package app.backup

import android.app.Service
import android.content.ContextWrapper
import android.util.Log
import auth.AccountCredential
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.FileList
import http.NetworkTransport
import json.JsonParserFactory
import me.pqpo.smartcropperlib.R

class DriveBackupHelper {

    var images: MutableList<String> = mutableListOf()

    companion object {

        fun queryDriveFiles(context: Service) {
            val myFolder: MutableList<String> = mutableListOf()
            // The !! makes this throw when no account has signed in.
            val fileList: FileList = getDriveService(context)!!.files().list().execute()
            throw NullPointerException()
         }

        fun checkDriveFolder(context: ContextWrapper){
            Log.i("BBC" , "Enter there: ")
            // Nothing is queried when getDriveService returns null.
            getDriveService(context)?.run{
                val r: FileList = getDriveService(context)!!.files().list().execute()
                if (r.size > 0){
                    throw NullPointerException()
                }else{
                    Log.i("BBC" , "Folder not found: ")
                }
            }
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
                    NetworkTransport(),
                    JsonParserFactory.Holder.instance,
                    credential
                )
                    .setApplicationName(context.getString(R.string.app_name))
                    .build()
            }
            return null
        }

    }

    }
