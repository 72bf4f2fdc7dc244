/*
 * Turns two lists of path strings into bitmaps for the PdfListing screen, then builds its page
 * slider. When MainActivity.pendingFileCount is 1, each path is opened as a PDF and every page
 * becomes a bitmap. Otherwise, each path gives one scaled bitmap, or Crop.currentBitmap when
 * Crop.pageCount is 1. Edited results fill editedBitmaps and original results fill
 * originalBitmaps, which is then added to allBitmaps. UI work runs on the main dispatcher after
 * both passes.
 */
package app.listeners

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.View
import app.adapter.SliderAdapter
import app.listeners2.ImageFiles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Crop
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.PdfListing
import java.io.File

suspend fun PdfListing.convertPathToBitmap(
    pathOfEditedImage: ArrayList<String>, pathOfOriginalImage: ArrayList<String>
) {
    // A new list on each call, so the slider shows only this call's pages.
    this.editedBitmaps = ArrayList()
    val imageFiles = ImageFiles()

    pathOfEditedImage.forEach { it ->
        var bitmap: Bitmap? = null

        try {
            val source = Uri.parse(it)

            // Get the source
            bitmap = imageFiles.loadBitmap(source, this)

            // In this branch the path is read as a local file, so it must name a readable PDF;
            // otherwise the open call throws and the catch below takes over.
            if (MainActivity.pendingFileCount == 1) {
                // Render every page of the pdf into its own bitmap and store them in the list

                val file = File(it)
                val mFileDescriptor = ParcelFileDescriptor.open(
                    file, ParcelFileDescriptor.MODE_READ_ONLY
                )
                // The renderer takes ownership of the descriptor, so closing the renderer also
                // closes the file.
                val renderer = PdfRenderer(mFileDescriptor)

                for (i in 0 until renderer.pageCount) {
                    val page = renderer.openPage(i)
                    // The scale is in whole pixels per PDF point, using integer division, and at
                    // most 2, as every page is held here twice: at 480 dpi, 480 / 72 = 6 becomes
                    // 2, so a 612-point-wide page becomes 1224 px.
                    val bitmap = Bitmap.createBitmap(
                        (page.width * minOf(resources.displayMetrics.densityDpi / 72, 2)),
                        page.height * minOf(resources.displayMetrics.densityDpi / 72, 2),
                        Bitmap.Config.ARGB_8888
                    )

                    // With no clip or transform, the whole page is scaled to fill the bitmap: a
                    // 612 by 792 point page at scale 2 gives 1224 by 1584 ARGB_8888 pixels, about
                    // 7.7 MB.
                    page.render(
                        bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                    )
                    this.editedBitmaps.add(bitmap)
                    // PdfRenderer allows one open page at a time, so the next openPage call would
                    // throw if this page stayed open.
                    page.close()
                }
                renderer.close()
            } else {
                if (bitmap != null) {
                    val rotatedBitmap = imageFiles.scaleBitmap(bitmap)
                    if (Crop.pageCount == 1) {
                        // With one cropped page, the bitmap held by Crop takes priority over the
                        // freshly scaled one.
                        this.editedBitmaps.add((Crop.currentBitmap ?: rotatedBitmap)!!)
                    } else {
                        this.editedBitmaps.add(rotatedBitmap!!)
                    }

                } else {
                    // A path that yields no bitmap adds nothing, so later pages move up one slot;
                    // the loop goes on.
                    withContext(Dispatchers.Main) {
                        hideLoading()
                    }
                }
            }

        } catch (e: Exception) {
            // A failure on one path is logged and skipped, not allowed to stop the loop.
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                hideLoading()
            }
        }
    }

    // Same steps as the edited pass, but results go to originalBitmaps.
    pathOfOriginalImage.forEach { it ->
        var bitmap: Bitmap? = null

        try {
            val source = Uri.parse(it)

            // Get the source
            bitmap = imageFiles.loadBitmap(source, this)

            if (MainActivity.pendingFileCount == 1) {
                // Render every page of the pdf into its own bitmap and store them in the list

                val file = File(it)

                val mFileDescriptor = ParcelFileDescriptor.open(
                    file, ParcelFileDescriptor.MODE_READ_ONLY
                )
                val renderer = PdfRenderer(mFileDescriptor)

                for (i in 0 until renderer.pageCount) {
                    val page = renderer.openPage(i)
                    val bitmap = Bitmap.createBitmap(
                        (page.width * minOf(resources.displayMetrics.densityDpi / 72, 2)),
                        page.height * minOf(resources.displayMetrics.densityDpi / 72, 2),
                        Bitmap.Config.ARGB_8888
                    )

                    page.render(
                        bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                    )
                    originalBitmaps.add(bitmap)
                    page.close()
                }
                renderer.close()
            } else {
                if (bitmap != null) {
                    val rotatedBitmap = imageFiles.scaleBitmap(bitmap)
                    if (Crop.pageCount == 1) {
                        originalBitmaps.add((Crop.currentBitmap ?: rotatedBitmap)!!)
                    } else {
                        originalBitmaps.add(rotatedBitmap!!)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        hideLoading()
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                hideLoading()
            }
        }
    }

    allBitmaps.addAll(originalBitmaps)

    withContext(Dispatchers.Main) {
        // ViewPager2 rejects an offscreen limit of 0, so a single page keeps the default; with 4
        // pages the limit is 3 and every page stays built.
        if (editedBitmaps.count() > 1) {
            binding.viewPager.offscreenPageLimit = editedBitmaps.count() - 1
        }
        val pagerAdapter = SliderAdapter(this@convertPathToBitmap, editedBitmaps)
        binding.viewPager.adapter = pagerAdapter
        // The counter shows the number of imagePaths, which can differ from the slider's page
        // count when a PDF has several pages or a path fails.
        binding.pageCounter.text = imagePaths.count().toString()
        binding.viewPager.registerOnPageChangeCallback(PageChangeCallback(this@convertPathToBitmap))

        binding.bottomBar.actionView.setOnClickListener(PdfListingDialogClickListener(this@convertPathToBitmap, 1))
        binding.bottomBar.altView.setOnClickListener(PdfListingPageClickListener(this@convertPathToBitmap, 1))

        binding.loadingView.visibility = View.GONE
    }
}
