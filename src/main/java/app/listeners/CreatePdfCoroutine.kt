/*
 * Writes a PDF from the image paths to the holder's file, then switches to the main thread to
 * check the result and act on it. Only that second part runs on Main, so createPdf runs on the
 * caller's dispatcher. The two flags pick one of three outcomes: scan and toast, open, or share.
 * The progress layout is hidden at the end of that block.
 */
package app.listeners

import android.util.Log
import android.view.View
import android.widget.Toast

import app.listeners2.ImageFiles
import holder.PdfFileHolder
import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SavePdf

/** Writes the PDF, then does the UI work on the main thread. */
suspend fun createPdfCoroutine(
    pdf: SavePdf,
    pdfFileHolder: PdfFileHolder<File>,
    paths: ArrayList<String>,
    openAfter: Boolean,
    shareAfter: Boolean,
    pdfSaver: ImageFiles
) {
    // The holder's value must be non-null here, or this throws before anything is written.
    val pdfPath = pdfFileHolder.value!!.absolutePath

    // 1) Write the PDF
    pdf.createPdf(pdfPath, paths)

    // 2) Main thread UI
    withContext(Dispatchers.Main) {
        // The output counts as written only if it exists, is a regular file and is non-empty; a
        // zero-length file gets the failure toast.
        if (pdfFileHolder.value!!.exists() &&
            pdfFileHolder.value!!.length() > 0 &&
            pdfFileHolder.value!!.isFile
        ) {
            // openAfter true with shareAfter false scans and toasts, both false opens, and any
            // call with shareAfter true shares.
            when {
                openAfter && !shareAfter -> {
                    // scan and notify
                    pdfSaver.scanMediaFile(pdf, pdfFileHolder.value!!.absolutePath)
                    Toast.makeText(
                        pdf,
                        "PDF saved successfully at: ${pdfFileHolder.value!!.absolutePath}",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                !openAfter && !shareAfter -> {
                    try {
                        pdf.openPdf(pdfFileHolder.value!!.absolutePath)
                    } catch (e: Exception) {
                        // An open failure is only logged, so the user sees no message.
                        Log.i("BBC", "thenDoUiRelatedWork: $e")
                    }
                }

                else -> {
                    // share
                    try {
                        pdf.sharePdf(pdfFileHolder.value!!.absolutePath)
                    } catch (e: Exception) {
                        Toast.makeText(pdf, "Error", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else {
            Toast.makeText(pdf, "Something went wrong creating the PDF :(", Toast.LENGTH_SHORT)
                .show()
        }

        // Runs after whichever branch completes, the failure toast included, so the overlay does
        // not stay up.
        pdf.binding.progressLayout.visibility = View.GONE
    }
}
