/*
 * Reads QR codes with CameraX and ML Kit in two ways: a live analyser bound next to the preview,
 * and a button that takes a still picture and hands it to QrImageAnalyzer. onCreate asks for the
 * camera permission if needed and requests the camera provider; when the provider arrives,
 * CallbackDispatcher kind 0 receives it. startCamera then binds preview, capture and analysis
 * using cameraProvider and lensFacing. The companion's scanImage and showResult are static so
 * other classes can call them: a found code becomes type and data strings, the last captured
 * bitmap is saved as a PNG, everything goes into Paper, and ResultScanActivity opens.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.callbacks.CallbackDispatcher
import app.callbacks.SortMenuListener
import app.listeners.QrImageAnalyzer
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import io.paperdb.Paper
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.scannerjava.GraphicOverlays
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.scannerjava.VisionProcessor
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * QR scanner: camera preview with a frame analyser (SortMenuListener -> VisionProcessor) and a
 * still capture (QrImageAnalyzer -> scanImage). A code found is stored in Paper and shown in
 * ResultScanActivity. Without a camera the screen stays open with its buttons.
 */
class ScanQr : AppCompatActivity() {
    /**
     * Assigned outside this class; startCamera returns at once while it is null.
     */
    @JvmField var cameraProvider: ProcessCameraProvider? = null
    @JvmField var needUpdateOverlay = true
    @JvmField var lensFacing = CameraSelector.LENS_FACING_BACK
    lateinit var graphicOverlay: GraphicOverlays
    lateinit var imageProcessor: VisionProcessor
    private lateinit var previewView: PreviewView
    /**
     * Null until a bind succeeds; the capture button checks it.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * A single thread runs the analyser, so frames are analysed one after another; onDestroy shuts
     * it down.
     */
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    companion object {
        // Shared by all instances; when set, showResult saves it as the result image, otherwise
        // the stored path stays empty.
        @JvmField var capturedBitmap: Bitmap? = null

        /** Looks for a code in the bitmap; with none found nothing is stored. */
        @JvmStatic
        fun scanImage(bitmap: Bitmap, activity: Activity) {
            // Rotation 0 treats the bitmap as upright; when several codes are found, only
            // barcodes[0] is used.
            BarcodeScanning.getClient().process(InputImage.fromBitmap(bitmap, 0))
                .addOnSuccessListener { barcodes ->
                    if (barcodes.isEmpty()) {
                        Toast.makeText(activity, "No QR code found", Toast.LENGTH_SHORT).show()
                    } else {
                        showResult(barcodes[0], activity)
                    }
                }
                .addOnFailureListener { e ->
                    Log.e("ScanQr", "scanImage", e)
                    Toast.makeText(activity, "Try Again", Toast.LENGTH_SHORT).show()
                }
        }

        /** Writes the keys ResultScanActivity reads and opens it. */
        @JvmStatic
        fun showResult(barcode: Barcode, activity: Activity) {
            // Any type not listed falls through to "Text".
            val type = when (barcode.valueType) {
                Barcode.TYPE_URL -> "Web URL"
                Barcode.TYPE_SMS -> "SMS"
                Barcode.TYPE_EMAIL -> "Email"
                Barcode.TYPE_GEO -> "Geo point"
                Barcode.TYPE_CONTACT_INFO -> "Contact"
                Barcode.TYPE_PHONE -> "Phone"
                Barcode.TYPE_WIFI -> "Wifi"
                Barcode.TYPE_CALENDAR_EVENT -> "Calender Event"
                else -> "Text"
            }
            // A URL uses the parsed url, which may be null. Wi-Fi joins SSID and password: a
            // missing password leaves "Password: " empty, and a missing SSID prints "null". Other
            // types use displayValue, then rawValue.
            val data = when (barcode.valueType) {
                Barcode.TYPE_URL -> barcode.url?.url
                Barcode.TYPE_WIFI -> "Network: ${barcode.wifi?.ssid}\nPassword: ${barcode.wifi?.password ?: ""}"
                else -> barcode.displayValue ?: barcode.rawValue
            }
            // One timestamp both names the PNG file and is stored as the result time, so the two
            // always match.
            val time = System.currentTimeMillis()
            var path = ""
            capturedBitmap?.let { bitmap ->
                val file = File(activity.cacheDir, "qr_$time.png")
                // PNG ignores the quality value; the file is written synchronously on the calling
                // thread.
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                path = file.absolutePath
            }
            // Each scan overwrites the previous values under the same six keys.
            Paper.init(activity)
            Paper.book().write("type", type)
            // Null data is stored as an empty string.
            Paper.book().write("data", data ?: "")
            // The Barcode object itself goes into Paper, so Paper must be able to serialise it.
            Paper.book().write("barcode", barcode)
            Paper.book().write("format", barcode.format.toString())
            Paper.book().write("path", path)
            Paper.book().write("timestamp", time.toString())
            activity.startActivity(Intent(activity, ResultScanActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_qr)
        previewView = findViewById(R.id.previewView)
        graphicOverlay = findViewById(R.id.graphicOverlay)
        imageProcessor = VisionProcessor(this)
        findViewById<android.view.View>(R.id.back).setOnClickListener { finish() }
        // takePicture delivers to QrImageAnalyzer on the main thread; before any successful bind,
        // imageCapture is null and only a toast is shown.
        findViewById<android.view.View>(R.id.capture).setOnClickListener {
            val capture = imageCapture
            if (capture == null) {
                Toast.makeText(this, "Camera not available", Toast.LENGTH_SHORT).show()
            } else {
                capture.takePicture(ContextCompat.getMainExecutor(this), QrImageAnalyzer(this))
            }
        }

        // Request code 10; onRequestPermissionsResult ignores the code and simply rechecks the
        // permission.
        if (!allPermissionsGranted()) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 10)
        }
        try {
            // Both getInstance and future.get() are wrapped, so a camera failure is only logged.
            val future = ProcessCameraProvider.getInstance(this)
            future.addListener({
                try {
                    // Runs on the main executor once the provider future completes.
                    CallbackDispatcher(this, 0).onCameraProviderReady(future.get())
                } catch (e: Exception) {
                    Log.e("ScanQr", "No camera", e)
                }
            }, ContextCompat.getMainExecutor(this))
        } catch (e: Exception) {
            Log.e("ScanQr", "No camera", e)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Starting here as well covers a grant that comes after the provider has arrived;
        // startCamera returns if the provider is not there yet.
        if (allPermissionsGranted()) startCamera()
    }

    override fun onResume() {
        super.onResume()
        // Turned back on at every resume; onDestroy stops the processor.
        imageProcessor.isShutdown = false
    }

    override fun onDestroy() {
        super.onDestroy()
        imageProcessor.stop()
        // shutdown lets a frame already running finish but accepts no new ones.
        cameraExecutor.shutdown()
    }

    fun allPermissionsGranted(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /** Binds preview, still capture and the frame analyser to the chosen lens. */
    fun startCamera() {
        // Without a provider nothing is bound and imageCapture keeps its previous value.
        val provider = cameraProvider ?: return
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(previewView.surfaceProvider)
        val capture = ImageCapture.Builder().build()
        val analysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        analysis.setAnalyzer(cameraExecutor, SortMenuListener(this, 0))
        needUpdateOverlay = true
        try {
            // unbindAll first lets startCamera run again, for example after a permission grant or
            // a lens change, without binding the use cases twice.
            provider.unbindAll()
            provider.bindToLifecycle(
                this, CameraSelector.Builder().requireLensFacing(lensFacing).build(), preview, capture, analysis
            )
            // Set only after binding succeeds; if the first bind fails, it stays null.
            imageCapture = capture
        } catch (e: Exception) {
            Log.e("ScanQr", "startCamera", e)
        }
    }
}
