/*
 * Binds CameraX for the Capture screen and stores the results on capture. camera and imageCapture
 * are set only after a successful bind, and other Capture code reads them from there. Any
 * exception, whether from getting the provider or from binding, lands in the same catch. That
 * catch hides the torch button and shows a toast, and the screen stays open.
 */
package callbacks

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture

/**
 * Runs once the camera provider is ready (kind 12): binds the preview and the still capture to
 * Capture's lifecycle on the back camera, and shows the torch button only where that camera has a
 * flash unit. Where no camera can be bound the screen stays open and a toast says so; the gallery
 * still works.
 */
class BindCameraTask(
    val kind: Int,
    private val future: ListenableFuture<ProcessCameraProvider>,
    private val capture: Capture
) : Runnable {
    override fun run() {
        try {
            val cameraProvider = future.get()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(capture.binding.previewView.surfaceProvider)
            val imageCapture = ImageCapture.Builder().build()
            // Clears any earlier binding first, so a second run does not find the camera held by
            // old use cases.
            cameraProvider.unbindAll()
            capture.camera = cameraProvider.bindToLifecycle(
                capture, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture
            )
            capture.imageCapture = imageCapture
            // The torch button shows only where the camera has a flash unit.
            capture.binding.flash.visibility =
                if (capture.camera!!.cameraInfo.hasFlashUnit()) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            Log.i("BBC", "Use case binding failed: ${e.message}", e)
            capture.binding.flash.visibility = View.GONE
            Toast.makeText(capture, "Camera isn't available on your device", Toast.LENGTH_SHORT).show()
        }
    }
}
