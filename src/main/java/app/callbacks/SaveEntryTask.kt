/*
 * run only starts a coroutine on the IO dispatcher and returns at once. The storing and opening
 * are all done by SaveImagesJob inside that coroutine, so they happen off the thread that ran this
 * task.
 */
package app.callbacks

import android.app.Dialog
import app.listeners.SaveImagesJob
import app.model.ImageEntry
import holder.PdfFileHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.PdfListing

/**
 * Posted by preSaveImages. Kind 5 (the only kind) stores the entry built from the listing's pages
 * and then opens it in ImagesListing (SaveImagesJob).
 */
class SaveEntryTask(
    private val kind: Int,
    private val listing: PdfListing,
    private val entryHolder: PdfFileHolder<ImageEntry>,
    private val dialog: Dialog?
) : Runnable {
    override fun run() {
        // A fresh scope with no parent job, so the work is not cancelled when the listing screen
        // closes.
        CoroutineScope(Dispatchers.IO).launch {
            // entryHolder.value must be set before the coroutine reads it, since a null throws
            // here; dialog may be null and is passed on as is.
            SaveImagesJob(AppDataBase.getInstance(listing), entryHolder.value!!, dialog, listing).run()
        }
    }
}
