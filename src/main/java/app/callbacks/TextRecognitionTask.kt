/*
 * Starts one ML Kit recognition per image and returns without waiting; results arrive later
 * through the success and failure listeners. Every listener gets the same StringBuilder and the
 * same IntRef, so text and progress from all images accumulate in one place, however the calls
 * interleave.
 */
package app.callbacks

import android.net.Uri
import app.listeners.ForwardSuccessListener
import app.listeners.ImageProcessingCallback
import app.listeners.ImageProcessingFailureListener
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.File
import kotlin.jvm.internal.Ref
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture

/**
 * Image to text (kind 16), run off the main thread: recognises the text of every image, in order
 * of the list, and hands the collected text to OCR once every image is done (or has failed).
 * The paths are file paths (shots) or URIs (gallery picks).
 */
class TextRecognitionTask(val kind: Int, private val capture: Capture, private val paths: ArrayList<String>) : Runnable {
    override fun run() {
        // One recognizer client with the default Latin options serves every image in the batch.
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        // A leading slash marks a file path, which becomes a file URI; anything else, such as a
        // content URI string, is parsed as is.
        val imageUris = paths.map { if (it.startsWith("/")) Uri.fromFile(File(it)) else Uri.parse(it) }
        val allTexts = StringBuilder()
        // A mutable int box starting at 0, so every listener can update the one shared counter.
        val processedCount = Ref.IntRef()
        for (uri in imageUris) {
            // Made before the call so the same listener handles both an asynchronous failure and a
            // synchronous exception for this image.
            val failure = ImageProcessingFailureListener(processedCount, uri, paths, capture, allTexts, capture)
            try {
                // fromFilePath opens the image on this thread and throws IOException if it can't
                // be read, which the catch routes to the same failure path.
                recognizer.process(InputImage.fromFilePath(capture, uri))
                    .addOnSuccessListener(
                        ForwardSuccessListener(ImageProcessingCallback(allTexts, processedCount, uri, imageUris, capture), 0)
                    )
                    .addOnFailureListener(failure)
            } catch (e: Exception) {
                // Handling the error here instead of letting it escape keeps the loop going, so
                // one unreadable image does not stop the rest.
                failure.onFailure(e)
            }
        }
    }
}
