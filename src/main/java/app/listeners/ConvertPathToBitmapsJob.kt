/*
 * Loads each edited and original image path into a scaled bitmap on the caller's dispatcher, then
 * switches to the main thread to show the originals in the crop screen's pager. Edited images fill
 * a fresh crop.cropBitmaps list, while originals are appended to crop.bitmaps, which is then
 * copied into the shared Crop.pendingBitmaps. run must be called from a coroutine, and every UI
 * call is wrapped in withContext(Dispatchers.Main).
 */
package app.listeners

import android.net.Uri
import android.view.View
import app.adapter.SliderAdapter
import app.listeners2.ImageFiles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Crop

class ConvertPathToBitmapsJob(
    private val crop: Crop,
    private val editedPaths: ArrayList<String>,
    private val originalPaths: ArrayList<String>,
) {

    suspend fun run() {
        // Edited bitmaps start from an empty list each run, but crop.bitmaps is not reset here, so
        // originals from an earlier run stay in it.
        crop.cropBitmaps = ArrayList()
        val imageFiles = ImageFiles()

        for (string in editedPaths) {
            val uriPath = Uri.parse(string)
            val bitmap = imageFiles.loadBitmap(uriPath, crop)
            // A path that fails to load is skipped with no message, so cropBitmaps can end up
            // shorter than editedPaths.
            if (bitmap != null) {
                val scaledBitmap = imageFiles.scaleBitmap(bitmap)
                if (scaledBitmap != null) {
                    crop.cropBitmaps.add(scaledBitmap)
                } else {
                    // A failed scale is treated as low memory; the dialog must be shown on the
                    // main thread, and the loop then carries on with the next path.
                    withContext(Dispatchers.Main) { crop.showOutOfMemoryDialog() }
                }
            }
        }

        for (originalPath in originalPaths) {
            val uriOriginal = Uri.parse(originalPath)
            val bitmap = imageFiles.loadBitmap(uriOriginal, crop)
            if (bitmap != null) {
                val scaledOriginal = imageFiles.scaleBitmap(bitmap)
                if (scaledOriginal != null) {
                    crop.bitmaps.add(scaledOriginal)
                } else {
                    withContext(Dispatchers.Main) { crop.showOutOfMemoryDialog() }
                }
            }
        }

        // Copies the whole of crop.bitmaps, including any entries that were there before this run.
        Crop.pendingBitmaps.addAll(crop.bitmaps)

        withContext(Dispatchers.Main) {
            // Keeps every other page alive: with 4 pages the limit is 3, and a single page keeps
            // the pager's default.
            if (crop.bitmaps.size > 1) crop.binding.pagerView.setOffscreenPageLimit(
                crop.bitmaps.size.minus(1)
            )
            val sliderAdapter: SliderAdapter = SliderAdapter(crop, crop.bitmaps)

            crop.binding.pagerView.setAdapter(sliderAdapter)
            // Counts crop.editedPaths rather than the loaded bitmaps, so a skipped path still adds
            // to the total.
            crop.binding.totalPages.text = crop.editedPaths.size.toString()
            // The page count, hidden while the pages load, shows from here on
            crop.binding.numberOfPagesLayout.visibility = View.VISIBLE

            val pageListener = CropPageListener(crop)
            crop.binding.pagerView.registerOnPageChangeCallback(pageListener)
            crop.binding.progressAnimation.visibility = View.GONE
            // The first page is the current one until the user moves on
            if (crop.bitmaps.isNotEmpty()) {
                Crop.selectedIndex = 0
                Crop.currentBitmap = crop.bitmaps[0]
            }
            crop.setCropImage()
        }
    }
}
