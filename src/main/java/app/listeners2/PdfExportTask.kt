/*
 * Builds a PDF from a document's edited images in the background, then opens a share chooser for
 * it. Each image that decodes becomes one page of 595 by 842 points (A4), scaled to fit and
 * centered; images that fail to decode are skipped. The whole document is buffered in memory,
 * written to the app's cache directory under the entity's name, and exposed as a FileProvider
 * content URI. onPostExecute hides the progress bar, then shares that URI as application/pdf, or
 * shows a failure toast when it is null.
 */
package app.listeners2

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import app.concurrent.AsyncJob
import com.google.gson.Gson
import app.model.ImageEntry
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import kotlin.math.min
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity

class PdfExportTask(
    private val activity: MainActivity,
    private val entity: ImageEntry
) : AsyncJob() {

    override fun doInBackground(): Uri? {
        val context = activity
            val pdfDocument = PdfDocument()
            val imageFiles = ImageFiles()
            val imagePaths: Array<String> = Gson().fromJson(entity.editedImagesPaths, Array<String>::class.java)

            for ((index, path) in imagePaths.withIndex()) {
                val originalBitmap = imageFiles.decodeImageFile(context, path)
                originalBitmap?.let { bitmap ->
                    val bitmapCopy = bitmap.copy(Bitmap.Config.ARGB_8888, false)

                    // The page number follows the image's position, not the count of pages added,
                    // so skipped images leave gaps in the numbering.
                    val pageInfo = PdfDocument.PageInfo.Builder(595, 842, index + 1).create()
                    val page = pdfDocument.startPage(pageInfo)
                    val canvas: Canvas = page.canvas

                    // The smaller ratio keeps the whole image on the page. A 1000x1000 image gets
                    // min(0.595, 0.842) = 0.595 and becomes 595x595.
                    val scale = min(595f / bitmapCopy.width, 842f / bitmapCopy.height)
                    val scaledBitmap = Bitmap.createScaledBitmap(
                        bitmapCopy,
                        (bitmapCopy.width * scale).toInt(),
                        (bitmapCopy.height * scale).toInt(),
                        true
                    )

                    // Centering uses the leftover space. For the 595x595 case, left = 0 and top =
                    // (842 - 595) / 2 = 123.5.
                    val left = (595 - scaledBitmap.width) / 2f
                    val top = (842 - scaledBitmap.height) / 2f

                    canvas.drawBitmap(scaledBitmap, left, top, null)
                    pdfDocument.finishPage(page)
                }

            }

            val pdfName = entity.name + ".pdf"

            val pdfBytes = ByteArrayOutputStream()
            return try {
                pdfDocument.writeTo(pdfBytes)
                pdfDocument.close()

                // The same entity name always maps to the same cache file, so a later export
                // replaces the earlier PDF.
                val pdfFile = File(context.cacheDir, pdfName)
                pdfFile.outputStream().use { it.write(pdfBytes.toByteArray()) }

                // The authority must match a FileProvider declared for the app, and that
                // provider's paths must include the cache directory.
                val uri = FileProvider.getUriForFile(
                    context,
                    "pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.provider",
                    pdfFile
                )
                uri
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
    }

    override fun onPostExecute(result: Any?, ) {
        val pdfUri = result as Uri?
            activity.apply {
                binding.progressBar.visibility = View.GONE
            }

        if (pdfUri != null) {
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, pdfUri)
                type = "application/pdf"
            }
            activity.startActivity(Intent.createChooser(shareIntent, "Share PDF"))
        } else {
            Toast.makeText(activity, "PDF generation failed", Toast.LENGTH_SHORT).show()
        }
    }
}
