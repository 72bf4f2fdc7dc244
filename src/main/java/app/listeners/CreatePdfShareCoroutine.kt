/*
 * Writes a PDF from image paths to the holder's file, then on the main thread checks the result
 * and opens, shares or registers the file, and finally hides the progress layout.
 */
package app.listeners

import android.util.Log
import android.view.View
import android.widget.Toast
import holder.PdfFileHolder
import app.listeners2.ImageFiles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SavePdf
import java.io.File

class CreatePdfShareCoroutine(
    private val savePdf: SavePdf,
    private val pdfFileHolder: PdfFileHolder<File>,
    private val imagePaths: ArrayList<String>,
    private val showAfterSave: Boolean,
    private val shareAfterSave: Boolean,
    private val helper: ImageFiles
) {

    /**
     * The holder must already hold a file, or the !! throws before anything is written. The PDF is
     * written on the caller's dispatcher, and only the follow-up runs on Main.
     */
    suspend operator fun invoke(mainScope: CoroutineScope) {
        val pdfpath = pdfFileHolder.value!!.absolutePath
        savePdf.createPdf(pdfpath, imagePaths)
        withContext(Dispatchers.Main) { thenDoUiRelatedWork() }

    }


    private fun thenDoUiRelatedWork() {
        val pdfFile = pdfFileHolder.value!!
        if (pdfFile.exists() && pdfFile.length() > 0 && pdfFile.isFile) {
            // The flags work out as follows: both false opens the PDF; shareAfterSave true shares
            // it whatever showAfterSave is; showAfterSave true with shareAfterSave false scans it
            // into media and shows a saved toast.
            if (shareAfterSave || !showAfterSave) {
                if (!showAfterSave && !shareAfterSave) try {
                    savePdf.openPdf(pdfFile.absolutePath)
                } catch (e: Exception) {
                    Log.i("BBC", "thenDoUiRelatedWork: $e")
                }
                else {
                    try {
                        savePdf.sharePdf(pdfFile.absolutePath)
                    } catch (e: Exception) {
                        Toast.makeText(savePdf, "Error", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                helper.scanMediaFile(savePdf, pdfFile.absolutePath)
                Toast.makeText(savePdf, "File Saved Successfully", Toast.LENGTH_SHORT).show()
            }

        } else {
            Toast.makeText(
                    savePdf,
                    "Something went wrong creating the PDF :(",
                    Toast.LENGTH_SHORT
                )
                .show()
        }
        // Reached on every path, including the error toast, because failures of open and share are
        // caught above.
        savePdf.binding.progressLayout.visibility = View.GONE
    }
}
