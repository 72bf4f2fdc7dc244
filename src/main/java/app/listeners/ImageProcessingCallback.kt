/*
 * Collects ML Kit text recognition results from several images into one StringBuilder. When the
 * last result arrives, it posts an OpenOcrTask with the combined text to the UI thread.
 */
package app.listeners

import android.net.Uri
import android.util.Log
import app.callbacks.OpenOcrTask
import kotlin.jvm.internal.Ref
import com.google.mlkit.vision.text.Text as TextResult
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture

class ImageProcessingCallback(
    private val extractedText: StringBuilder,
    private val processedImagesCount: Ref.IntRef,
    private val uri: Uri,
    private val imageUris: List<Uri>,
    private val activity: Capture
) : (TextResult) -> Unit {
    override fun invoke(result: TextResult) {
        // Results are appended in the order the callbacks fire, each followed by a blank line.
        extractedText.append(result.text).append("\n\n")
        // The IntRef counter is shared by the callbacks of all images, so reaching imageUris.size
        // means every image has reported.
        processedImagesCount.element++

        Log.d("ImageProcessing", "Processed image: $uri")

        // Once every image is processed, hand the collected text to the UI thread
        if (processedImagesCount.element == imageUris.size) {
            activity.runOnUiThread(
                OpenOcrTask(
                    15,
                    activity,
                    extractedText
                )
            )
        }
    }
}
