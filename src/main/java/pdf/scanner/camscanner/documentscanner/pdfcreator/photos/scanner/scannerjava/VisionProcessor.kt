/*
 * Wraps one ML Kit barcode client. processImage hands each frame to the client and returns its
 * task, and the success listener shows only the first non-empty result. stop marks the processor
 * shut down and closes the client.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.scannerjava

import android.app.Activity
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ScanQr

/**
 * Runs the barcode scanner on camera frames. The first code found stops the processing and is
 * shown (ScanQr.showResult); isShutdown makes the analyser drop further frames.
 */
class VisionProcessor(private val activity: Activity) {
    @JvmField var isShutdown = false
    private val scanner = BarcodeScanning.getClient()

    fun processImage(
        image: InputImage,
        graphicOverlay: GraphicOverlays,
        drawResults: Boolean,
        frameStartMs: Long,
        stillImage: Boolean
    ): Task<List<Barcode>> {
        // The listener runs on the main thread through the activity's main executor, so isShutdown
        // is read and set on one thread. Several frames can still be in flight, and the flag makes
        // every result after the first be ignored.
        return scanner.process(image).addOnSuccessListener(ContextCompat.getMainExecutor(activity)) { barcodes ->
            if (!isShutdown && barcodes.isNotEmpty()) {
                isShutdown = true
                ScanQr.showResult(barcodes[0], activity)
            }
        }
    }

    fun stop() {
        isShutdown = true
        scanner.close()
    }
}
