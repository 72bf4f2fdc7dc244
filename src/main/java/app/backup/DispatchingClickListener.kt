/*
 * One listener class serves several screens. The activity and id are fixed at construction, and
 * onClick casts the activity to the screen type that branch expects and runs that screen's action.
 * A mismatched id and activity fails with ClassCastException only when clicked. Only id 0 starts
 * background work; the other branches run entirely on the main thread. Any id outside 0 to 7 falls
 * to the ResultScanActivity branch.
 */
package app.backup

import android.app.ProgressDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.model.ImageEntry
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.backup.Backup
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.login.Login
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ImagesListing
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ItemActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.OCR
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.PdfListing
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ResultScanActivity

// Each id selects the click handler of one screen.
class DispatchingClickListener(val target: AppCompatActivity, val id: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> {
                val backup = target as Backup
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                val connectivityManager = backup.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // No active network gives null, so the toast is shown; a network that is present
                // but not connected is handled the same way.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    // The dialog is built here on the main thread but shown later, once
                    // handleDownload has switched back to Main.
                    val progressDialog = ProgressDialog(backup)
                    // This scope is not tied to the activity, so the download setup keeps running
                    // if Backup is closed.
                    CoroutineScope(Dispatchers.IO).launch {
                        handleDownload(backup, progressDialog)
                    }
                } else {
                    Toast.makeText(backup, "Internet connection isn't available", Toast.LENGTH_SHORT).show()
                }
                return
            }
            1 -> {
                val login = target as Login
                val intent = Intent(login, MainActivity::class.java)
                // CLEAR_TOP removes activities above an existing MainActivity in the task, and
                // finish then drops Login so back does not return to it.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                login.startActivity(intent)
                login.finish()
                return
            }
            2 -> {
                val editor = target as Editor
                // The index is not bounded here, so going past the last page is left to the pager
                // to handle.
                val nextItem = editor.binding.viewPager.currentItem + 1
                editor.binding.viewPager.currentItem = nextItem
                return
            }
            3 -> {
                val listing = target as ImagesListing
                val gson = Gson()
                val editedImagesGson = gson.toJson(listing.editedImages)
                val orignalImagesGson = gson.toJson(listing.originalImages)
                // documentName and folderName must be set before this click, or !! throws; the image
                // lists are stored as JSON strings inside the entry.
                val oneFile = ImageEntry(
                    listing.documentName!!,
                    editedImagesGson,
                    orignalImagesGson,
                    listing.folderName!!,
                    listing.fileNamer.currentDate(),
                    false
                )
                // The whole entry goes to the scanner as one JSON string, so the image lists end
                // up JSON-encoded twice. For example, a list ["a.jpg"] becomes the field string
                // "[\"a.jpg\"]" inside the outer JSON.
                listing.launchScanner(gson.toJson(oneFile))
                return
            }
            4 -> {
                val activity = target as InAppActivity
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://terms.example/eula")
                activity.startActivity(intent)
                return
            }
            5 -> {
                (target as ItemActivity).onBackPressed()
                return
            }
            6 -> {
                val ocr = target as OCR
                ocr.handleText(ocr.binding.resultText.text.toString(), false)
                return
            }
            7 -> {
                val listing = target as PdfListing
                var currentItem = listing.binding.viewPager.currentItem
                // On page 3 this moves to page 2, and on page 0 it stays at 0. A negative index
                // leaves the pager untouched.
                if (currentItem > 0) {
                    currentItem--
                    listing.binding.viewPager.currentItem = currentItem
                } else if (currentItem == 0) {
                    listing.binding.viewPager.currentItem = currentItem
                }
                return
            }
            else -> {
                (target as ResultScanActivity).onBackPressed()
                return
            }
        }
    }
}
