/*
 * Runs a camera capture screen that gathers document photos from the CameraX preview or from a
 * picker result, and hands them on to cropping or text recognition. onCreate builds the view
 * binding by hand, starts camera binding on the main executor and picks the first tab from
 * MainActivity.pickMode. After that, the string tabMode decides what each saved shot or picked
 * batch triggers. Shots collect in capturedPaths. onResume empties that list and previousImages,
 * then refills previousImages from a JSON ImageEntry extra when the screen continues an existing
 * session. openCrop merges the new paths into that session or builds a fresh one, serializes it
 * and starts Crop.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout

import app.databinding.ActivityCaptureBinding
import databinding.ToolbarBinding
import callbacks.BindCameraTask
import app.callbacks.TextRecognitionTask
import app.listeners.ActionClickListener
import app.listeners.CaptureActionListener
import app.listeners.CaptureClickListener
import app.listeners.CaptureTabSelectedListener
import app.listeners.DialogClickListener
import app.listeners.MenuClickListener
import app.listeners.NoOpDialogListener
import app.listeners.ShowLoaderTask
import app.listeners.TabScrollTask
import app.listeners2.ImageFiles
import app.listeners2.MultiActionClickListener2
import app.model.ImageEntry
import com.google.gson.Gson
import androidx.camera.core.Camera

import java.io.File
import java.util.UUID

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

class Capture : AppCompatActivity() {
    /*------------------------------ global variables and views ------------------------------*/
    lateinit var binding: ActivityCaptureBinding       //binding object of Capture layout
    /**
     * Stays null until some caller assigns it, and takePicture returns without doing anything
     * while it is null.
     */
    var imageCapture: ImageCapture? = null      //variable to define CameraX object
    @JvmField
    var camera: Camera? = null
    @JvmField
    var isTorchOn = false
    /**
     * Both session fields are set in onResume only when a previous_images extra is present, and
     * openCrop expects them whenever previousImages is non-empty.
     */
    var sessionTitle: String? = null
    var sessionId: String? = null
    @JvmField
    var tabMode: String = "2" // position of the selected tab, as text
    /**
     * Holds the paths of an existing session loaded in onResume; openCrop appends new images to
     * this list when it is non-empty.
     */
    val previousImages = arrayListOf<String>()
    @JvmField
    val capturedPaths = arrayListOf<String>()

    companion object {
        // Exposed as a plain static field for Java callers; openCrop sets it to 1 just before
        // starting Crop.
        @JvmField
        var captureMode = 0
    }

    /*------------------------------ override methods ------------------------------*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_capture, null, false)

        // a required view that is missing from the layout stops the activity here
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        val capture = rootView.findViewById<ImageView>(R.id.capture)
            ?: missingView(rootView, R.id.capture)
        val captureLayout = rootView.findViewById<RelativeLayout>(R.id.capture_layout)
            ?: missingView(rootView, R.id.capture_layout)
        val captureLayoutTop = rootView.findViewById<RelativeLayout>(R.id.capture_layout_top)
            ?: missingView(rootView, R.id.capture_layout_top)
        val flash = rootView.findViewById<ImageView>(R.id.flash)
            ?: missingView(rootView, R.id.flash)
        val gallery = rootView.findViewById<ImageView>(R.id.gallery)
            ?: missingView(rootView, R.id.gallery)
        val imageCount = rootView.findViewById<TextView>(R.id.image_count)
            ?: missingView(rootView, R.id.image_count)
        val imagePreview = rootView.findViewById<ImageView>(R.id.image_preview)
            ?: missingView(rootView, R.id.image_preview)
        val imagePreviewCountLayout = rootView.findViewById<RelativeLayout>(R.id.image_preview_count_layout)
            ?: missingView(rootView, R.id.image_preview_count_layout)
        val loading = rootView.findViewById<LottieAnimationView>(R.id.loading)
            ?: missingView(rootView, R.id.loading)
        val noPic = rootView.findViewById<ImageView>(R.id.no_pic)
            ?: missingView(rootView, R.id.no_pic)
        val previewView = rootView.findViewById<PreviewView>(R.id.previewView)
            ?: missingView(rootView, R.id.previewView)
        val progress = rootView.findViewById<ProgressBar>(R.id.progress)
            ?: missingView(rootView, R.id.progress)
        val progressBar = rootView.findViewById<LottieAnimationView>(R.id.progress_bar)
            ?: missingView(rootView, R.id.progress_bar)
        val tab = rootView.findViewById<TabLayout>(R.id.tab)
            ?: missingView(rootView, R.id.tab)
        val toolbar = rootView.findViewById<View>(R.id.toolbar)
            ?: missingView(rootView, R.id.toolbar)
        val back = toolbar.findViewById<ImageView>(R.id.back)
            ?: missingView(toolbar, R.id.back)
        val headerText = toolbar.findViewById<TextView>(R.id.headerText)
            ?: missingView(toolbar, R.id.headerText)
        val next = toolbar.findViewById<TextView>(R.id.next)
            ?: missingView(toolbar, R.id.next)
        // The cast throws ClassCastException if the view with the toolbar ID is not a Toolbar; the
        // binding only receives its three child views through ToolbarBinding.
        toolbar as Toolbar
        binding = ActivityCaptureBinding(
            rootView as RelativeLayout, capture, captureLayout, captureLayoutTop, flash, gallery,
            imageCount, imagePreview, imagePreviewCountLayout, loading, noPic,
            previewView, progress, progressBar, tab, ToolbarBinding(back, headerText, next)
        )
        setContentView(binding.root)

        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main thread once the provider future completes, and receives
        // this activity and the future.
        cameraProviderFuture.addListener(BindCameraTask(12, cameraProviderFuture, this), ContextCompat.getMainExecutor(this))

        // Initialize Tabs
        binding.tab.apply {
            // The order of these calls fixes the indexes that getTabAt and tabMode use below.
            addTab(newTab().setText("IMG to Text"))
            addTab(newTab().setText("Multiple"))
            addTab(newTab().setText("Single"))
            addTab(newTab().setText("Business Card "))
            addTab(newTab().setText("ID Card"))
        }

        // Select the "ID Card" tab if pickMode == 1, "IMG to Text" if pickMode == 2, else "Single"
        if (MainActivity.pickMode == 1) {
            val idTab = binding.tab.getTabAt(4)!!
            idTab.select()
            MainActivity.pickMode = 0
            tabMode = "4"
            val numOfCol = binding.tab.tabCount
            val displayMetrics = resources.displayMetrics
            // Scrolls two tab widths; for example, 1080 px across 5 tabs gives 216 px per tab, so
            // 432 px. The scroll task is posted so it runs after layout.
            val width = (displayMetrics.widthPixels / numOfCol) * 2
            binding.tab.setScrollPosition(idTab.position, 0f, true)
            binding.tab.post(TabScrollTask(this, width))
        } else if (MainActivity.pickMode == 2) {
            // Select the "IMG to Text" tab
            binding.tab.getTabAt(0)!!.select()
            MainActivity.pickMode = 0 // reset pickMode after use
            tabMode = "0"
        }
        else {
            // Here tabMode keeps its default "2". All initial select() calls happen before the tab
            // listener is added, so these starting selections never reach
            // CaptureTabSelectedListener.
            binding.tab.getTabAt(2)!!.select() // default behavior
        }

        // Tab Selection Listener
        binding.tab.addOnTabSelectedListener(CaptureTabSelectedListener(this))
        // Each listener receives this activity and a numeric code, and the same listener classes
        // serve several views, told apart by that code.
        binding.capture.setOnClickListener(ActionClickListener(this, 0))
        binding.gallery.setOnClickListener(MenuClickListener(this, 0))
        binding.flash.setOnClickListener(CaptureClickListener(this, 1))
        binding.toolbar.back.setOnClickListener(CaptureActionListener(this, 1))
        binding.imagePreview.setOnClickListener(CaptureClickListener(this, 0))
        binding.toolbar.next.setOnClickListener(CaptureActionListener(this, 0))

    }

    override fun onResume() {
        super.onResume()
        window.statusBarColor = ContextCompat.getColor(this, R.color.theme_color)
        // Both lists are emptied on every resume, so returning from Crop starts a new batch and
        // the preview falls back to the empty placeholder.
        previousImages.clear()
        capturedPaths.clear()
        binding.imagePreview.visibility = View.GONE
        binding.imageCount.visibility = View.GONE
        binding.imagePreviewCountLayout.visibility = View.GONE
        binding.noPic.visibility = View.VISIBLE
        intent.getStringExtra("previous_images")?.let {
            // editedImagesPaths itself holds a JSON array string, so it is parsed a second time to
            // get the individual paths.
            val imageEntry = Gson().fromJson(it, ImageEntry::class.java)
            val imagePaths = Gson().fromJson(imageEntry.editedImagesPaths, Array<String>::class.java)

            for (imagePath in imagePaths) {
                previousImages.add(imagePath)
            }

            sessionId = imageEntry.id
            sessionTitle = imageEntry.name
            // The tabs are hidden while adding pages to an existing session, so the capture mode
            // cannot change.
            binding.tab.visibility = View.GONE
        }
    }

    fun blinkPreview() {
        val blinkAnimation = AlphaAnimation(1f, 0f).apply {
            // Fades to transparent in 10 ms and reverses once, a dip of about 20 ms. fillAfter
            // keeps the final alpha, which after the reverse pass is fully opaque.
            duration = 10
            fillAfter = true
            repeatMode = Animation.REVERSE // Reverse to go back to normal
            repeatCount = 1 // Blink once
        }
        binding.previewView.startAnimation(blinkAnimation)
    }

    fun takePicture() {
        val imageCapture = imageCapture ?: return
        binding.capture.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE
        // Each shot is named after the current millisecond timestamp inside the external cache
        // directory. externalCacheDir must be non-null here, or the !! throws.
        val photoFile = File(
            externalCacheDir!!.absolutePath + File.separator + "TemperoryPDF_"
                    + System.currentTimeMillis() + ".jpg"
        )

        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
        // The callback runs on the main executor, so it can update views directly.
        imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(this), imageSavedCallback)
    }

    /** CameraX reports each saved shot (or its failure) here. */
    val imageSavedCallback = object : ImageCapture.OnImageSavedCallback {
        override fun onImageSaved(output: ImageCapture.OutputFileResults) {
            try {
                val savedUri = output.savedUri ?: return
                // Only the path part of the saved URI is kept. If the URI or its path is null, the
                // method returns before anything else runs.
                val imagePath = savedUri.path ?: return
                capturedPaths.add(imagePath)
                binding.imagePreview.setImageURI(Uri.parse(imagePath))
                binding.imageCount.text = capturedPaths.size.toString()
                blinkPreview()
                hideLoading()
                binding.imagePreview.visibility = View.VISIBLE
                binding.imageCount.visibility = View.VISIBLE
                binding.imagePreviewCountLayout.visibility = View.VISIBLE
                binding.noPic.visibility = View.GONE
                // In "0" shots are only collected. In "2" every shot opens Crop with all shots so
                // far. In "3" and "4" the first shot waits and the second opens Crop with both.
                // Any other value, such as "1", matches no branch, so shots keep collecting.
                when (tabMode) {
                    "0" -> {}
                    "2" -> openCrop(capturedPaths)
                    "3", "4" -> {
                        if (capturedPaths.size == 2) {
                            openCrop(capturedPaths)
                            // Clearing here does not affect Crop, because openCrop has already
                            // serialized the paths into the intent extra.
                            capturedPaths.clear()
                        }
                    }
                }
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                // An OutOfMemoryError anywhere in the try block is reported in a custom dialog
                // instead of crashing the activity.
                val dialog = AlertDialog.Builder(this@Capture);
                val dialogView = layoutInflater.inflate(R.layout.dialog_out_of_memory, null)
                dialog.setView(dialogView)

                val yesButton = dialogView.findViewById<View>(R.id.yes) as TextView
                val alertDialog = dialog.create()
                val window = alertDialog.window
                if (window != null) {
                    // Makes the dialog window's own background fully transparent behind the
                    // inflated layout.
                    window.setBackgroundDrawable(ColorDrawable(0))
                }
                // The dialog is not shown once the activity is finishing.
                if (!isFinishing) {
                    alertDialog.show()
                }
                yesButton.setOnClickListener(MultiActionClickListener2(1, this@Capture, alertDialog))
            }
             catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onError(exception: ImageCaptureException) {
            Log.i("BBC", "Photo capture failed: ${exception.message}", exception)
            // Restores the capture button and hides the spinner so another shot can be taken.
            hideLoading()
        }
    }

    fun hideLoading() {
        binding.capture.visibility = View.VISIBLE
        binding.progress.visibility = View.GONE
    }

    fun openCrop(imagesPathList: ArrayList<String>) {
        //opens crop activity with the given images
        var crop_data: ImageEntry? = null
        val imageFiles = ImageFiles()
        val gson = Gson()

        // For an existing session, the new paths are appended to previousImages, so that list
        // grows in place. Both path fields of the entry get the same JSON. sessionId and
        // sessionTitle must be non-null, or the !! throws.
        if (previousImages.size > 0) {
            previousImages.addAll(imagesPathList)
            val imagesPathsStr = gson.toJson(previousImages)
            crop_data =
                ImageEntry(
                    sessionId!!,
                    imagesPathsStr,
                    imagesPathsStr,
                    sessionTitle!!,
                    imageFiles.currentDate(),
                    false
                )
        } else {
            val path_pdf = gson.toJson(imagesPathList)
            // A fresh session gets a random UUID-based id and a title built from ImageFiles'
            // random number string.
            val pdf_id = "Pdf_Scanner_" + UUID.randomUUID().toString()
            val pdf_title = "Pdf_Scanner_" + imageFiles.randomNumberString()
            crop_data =
                ImageEntry(pdf_id, path_pdf, path_pdf, pdf_title, imageFiles.currentDate(), false)
        }

        val cropIntent = Intent(this@Capture, Crop::class.java)
        val crop_data_str = gson.toJson(crop_data)

        cropIntent.putExtra("images", crop_data_str)
        // captureMode is set before the launch so it is already 1 when Crop starts.
        captureMode = 1
        this@Capture.startActivity(cropIntent)
    }

    fun openOcr(finalOcrText: String) {
        val ocrIntent = Intent(this@Capture, OCR::class.java)
        // The recognized text is passed trimmed of leading and trailing whitespace under the "ocr"
        // extra.
        ocrIntent.putExtra("ocr", finalOcrText.trim().toString())
        this@Capture.startActivity(ocrIntent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val image_paths = arrayListOf<String>()
        // Only request code 1 with RESULT_OK and non-null data is handled; any other result is
        // ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // clipData carries a multiple selection and data.data a single one; for
                    // example, three picked images give three entries. These are URI strings,
                    // unlike the file paths that camera shots produce.
                    if (data.clipData != null) {
                        val count = data.clipData!!.itemCount
                        for (i in 0 until count) {
                            val image = data.clipData!!.getItemAt(i).uri
                            image_paths.add(image.toString())
                        }
                    } else if (data.data != null) {
                        val image = data.data
                        image_paths.add(image.toString())
                    }
                    if (image_paths.isNotEmpty()) {
                        if (tabMode == "0") {
                            // The loader is posted to the main looper while text recognition runs
                            // in the background through AsyncTask.execute, passing code 16 and the
                            // picked URIs.
                            Handler(Looper.getMainLooper()).post(ShowLoaderTask(this, 0))
                            AsyncTask.execute(TextRecognitionTask(16, this, image_paths))
                        } else {
                            openCrop(image_paths)
                        }
                    } else {
                        Toast.makeText(this, "No images selected", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Asks for confirmation only when at least one shot was taken. The positive button
        // finishes the activity, and the negative button gets NoOpDialogListener.
        if (capturedPaths.size >= 1) {
            val positiveClick = { finish() }
            val titleString = "Are you sure?"
            val bodyString = "You may lose all taken photos"
            val positiveBtn = "Yes"
            val negativeBtn = "Cancel"
            val dialog = AlertDialog.Builder(this)
            dialog.setTitle(titleString)
            dialog.setMessage(bodyString)
            dialog.setPositiveButton(positiveBtn, DialogClickListener(positiveClick, 0))
            dialog.setNegativeButton(negativeBtn, NoOpDialogListener(0))
            dialog.show()
        }
        else {
            finish()
        }
    }
}
