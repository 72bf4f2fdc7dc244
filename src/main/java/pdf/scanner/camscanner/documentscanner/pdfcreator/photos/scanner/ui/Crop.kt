package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.o_2
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import controls.ControlsBinding
import app.databinding.CropPanelBinding
import app.listeners2.MenuActionClickListener
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listeners.ActionClickListener
import app.listeners.ConvertPathToBitmapsJob
import app.listeners.CropClickListener
import app.listeners.CropNextClickListener
import app.listeners.CropPrevClickListener
import me.pqpo.smartcropperlib.view.CropImageView
import app.model.ImageEntry
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import r8.j_2

class Crop : AppCompatActivity() {

    lateinit var binding: CropPanelBinding
    var mode: String? = null
    var folderName: String ?= null
    val bitmaps = ArrayList<Bitmap>()
    val editedPaths = ArrayList<String>()
    val originalPaths = ArrayList<String>()
    var cropBitmaps = ArrayList<Bitmap>()

    /**
     * These fields are static. They outlive any single Crop instance and are shared across
     * instances.
     */
    companion object{

        @JvmField
        var currentBitmap: Bitmap?= null

        @JvmField
        var pageCount = 0

        @JvmField
        val pendingBitmaps = ArrayList<Bitmap>()

        @JvmField
        var selectedIndex: Int?= null

        @JvmStatic
        fun isMostlyBlack(bitmap: Bitmap): Boolean {
            val width = bitmap.width
            val height = bitmap.height
            val pixelCount = width * height

            // Maximum color distance from black that still counts as a black pixel
            val blackThreshold = 50

            // Counters for black and opaque (non-transparent) pixels
            var blackPixels = 0
            var opaquePixels = 0

            // Holds one Int per pixel, so a 1000x1000 bitmap needs about 4 MB here on top of the
            // bitmap itself.
            val pixels = IntArray(pixelCount)
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

            for (pixel in pixels) {
                val red = Color.red(pixel)
                val green = Color.green(pixel)
                val blue = Color.blue(pixel)
                val alpha = Color.alpha(pixel)

                if (alpha != 0) {  // Ignore transparent pixels
                    // Distance from pure black in RGB space. For example, (28, 28, 28) gives about
                    // 48.5 and counts as black, while (30, 30, 30) gives about 52 and does not.
                    val distance = sqrt(
                        (red - Color.red(Color.BLACK)).toDouble()
                            .pow(2) +
                                (green - Color.green(Color.BLACK)).toDouble()
                                    .pow(2) +
                                (blue - Color.blue(Color.BLACK)).toDouble()
                                    .pow(2)
                    )

                    if (distance <= blackThreshold) {
                        blackPixels++
                    }
                    opaquePixels++
                }
            }

            // Calculate black percentage based on opaque pixels only
            val blackPercentage = (blackPixels.toDouble() / opaquePixels) * 100
            // At least 95 of every 100 opaque pixels must be near black. For example, 96 black out
            // of 100 opaque gives 96% and returns true.
            return blackPercentage >= 95.0
        }


    }

    fun loadImages() {

        val arrayType = Array<String>::class.java
        val jsonString = intent.getStringExtra("images")
        val gson = j_2().a()
        val imageEntry = gson
            .b(ImageEntry::class.java, jsonString)
        // The edited and original path lists are JSON arrays nested as strings inside the outer
        // "images" JSON, so each one is parsed a second time.
        val multipleImages1 = gson.b(arrayType, imageEntry.editedImagesPaths)
        val multipleImages2 = gson.b(Array<String>::class.java, imageEntry.originalImagesPaths)
        mode = imageEntry.id
        folderName = imageEntry.name
        editedPaths.addAll(multipleImages1)
        originalPaths.addAll(multipleImages2)

        // Turning paths into bitmaps runs on the IO dispatcher, off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            ConvertPathToBitmapsJob(
                this@Crop,
                editedPaths,
                originalPaths,
            ).execute()
        }

    }

    /**
     * super is not called, so Back never closes the screen directly. Only "Yes" finishes it and
     * clears the shared currentBitmap, while Cancel just dismisses the dialog.
     */
    override fun onBackPressed() {
        val finishActivity = {
            finish()
            currentBitmap = null
        }
        AlertDialog.Builder(this).apply {
            this.setTitle("Are you sure?")
            this.setMessage("You may lose all taken photos")
            this.setPositiveButton("Yes") { _, _ ->
                finishActivity()
            }
            this.setNegativeButton("Cancel") { _, _ ->
            }
            this.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning Nothing lets this sit on the right of ?: so that each binding below is
        // non-null.
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException(
                "Missing required view with ID: " + parent.resources.getResourceName(id)
            )

        // Bind the views of the crop layout, failing on the first one that is missing
        val rootView = layoutInflater.inflate(R.layout.activity_crop, null, false)
        o_2.b0<TextView>(rootView, R.id.back_slash) ?: missingView(rootView, R.id.back_slash)
        o_2.b0<LinearLayout>(rootView, R.id.editing_layout) ?: missingView(rootView, R.id.editing_layout)
        val ivCrop = o_2.b0<CropImageView>(rootView, R.id.iv_crop)
            ?: missingView(rootView, R.id.iv_crop)
        val leftNav = o_2.b0<ImageView>(rootView, R.id.leftNav)
            ?: missingView(rootView, R.id.leftNav)
        val leftRotate = o_2.b0<LinearLayout>(rootView, R.id.left_rotate)
            ?: missingView(rootView, R.id.left_rotate)
        val numberOfPagesLayout = o_2.b0<LinearLayout>(rootView, R.id.number_of_pages_layout)
            ?: missingView(rootView, R.id.number_of_pages_layout)
        val pageNumber = o_2.b0<TextView>(rootView, R.id.page_number)
            ?: missingView(rootView, R.id.page_number)
        val progressBar = o_2.b0<LottieAnimationView>(rootView, R.id.progress_bar)
            ?: missingView(rootView, R.id.progress_bar)
        o_2.b0<RelativeLayout>(rootView, R.id.relative_layout) ?: missingView(rootView, R.id.relative_layout)
        val rightNav = o_2.b0<ImageView>(rootView, R.id.rightNav)
            ?: missingView(rootView, R.id.rightNav)
        val rightRotate = o_2.b0<LinearLayout>(rootView, R.id.right_rotate)
            ?: missingView(rootView, R.id.right_rotate)
        val saveCroppedImage = o_2.b0<LinearLayout>(rootView, R.id.save_cropped_image)
            ?: missingView(rootView, R.id.save_cropped_image)
        val setFullCrop = o_2.b0<LinearLayout>(rootView, R.id.set_full_crop)
            ?: missingView(rootView, R.id.set_full_crop)
        val toolbarView = o_2.b0<View>(rootView, R.id.toolbar)
            ?: missingView(rootView, R.id.toolbar)
        val back = o_2.b0<ImageView>(toolbarView, R.id.back)
            ?: missingView(toolbarView, R.id.back)
        val headerText = o_2.b0<TextView>(toolbarView, R.id.headerText)
            ?: missingView(toolbarView, R.id.headerText)
        // Throws ClassCastException if the toolbar view is not a Toolbar.
        val toolbar = toolbarView as Toolbar
        val controlsBinding = ControlsBinding(toolbar, back, headerText, toolbar)
        val totalPages = o_2.b0<TextView>(rootView, R.id.total_pages)
            ?: missingView(rootView, R.id.total_pages)
        val viewPagerCrop = o_2.b0<ViewPager2>(rootView, R.id.viewPagerCrop)
            ?: missingView(rootView, R.id.viewPagerCrop)

        val binding1 = CropPanelBinding(
            rootView as RelativeLayout,
            ivCrop,
            leftNav,
            leftRotate,
            numberOfPagesLayout,
            pageNumber,
            progressBar,
            rightNav,
            rightRotate,
            saveCroppedImage,
            setFullCrop,
            controlsBinding,
            totalPages,
            viewPagerCrop
        )

        binding = binding1

        setContentView(binding.root)

        window.statusBarColor =
            ContextCompat.getColor(
                this,
                R.color.theme_color
            )

        // A failure while parsing the intent JSON is only logged. The screen still opens, and
        // setCropImage decides whether it stays.
        try {
            loadImages()
        } catch (exception: Exception) {

            Log.i("BBC", "Sorry!")
        }

        try {
            binding.leftRotate.setOnClickListener(
                CropClickListener(this, 0)
            )
            binding.rightRotate.setOnClickListener(
                CropPrevClickListener(this, 1)
            )
            binding.setFullCrop.setOnClickListener(
                CropNextClickListener(this, 1)
            )
            binding.saveCroppedImage.setOnClickListener(
                ActionClickListener(this, 1)
            )
            binding.controlsBinding.back.setOnClickListener( 
                CropClickListener(this, 1)
            )

        } catch (e: OutOfMemoryError) {
            onLowMemory()
        }

        // Swiping is disabled, so pages change only through the leftNav and rightNav listeners.
        binding.viewPagerCrop.isUserInputEnabled = false

        binding.leftNav.setOnClickListener(
            CropPrevClickListener(this, 0)
        )
        binding.rightNav.setOnClickListener(
            CropNextClickListener(this, 0)
        )

        // This runs right after loadImages launches the bitmap job, without waiting for it. It
        // uses currentBitmap as it stands at that moment and finishes the activity if that is
        // null.
        setCropImage()

        binding.numberOfPagesLayout.visibility = View.GONE


    }


fun hasMemoryFor(bitmap: Bitmap): Boolean {
    val activityManager =
        getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memoryInfo)

    // byteCount is the bitmap's pixel storage. For example, a 4000x3000 ARGB_8888 bitmap is
    // 48,000,000 bytes.
    return bitmap.byteCount < memoryInfo.availMem
}
fun rotateImage(bitmap: Bitmap, counterClockWise: Boolean) {
    // The crop points are read before the rotated image is set, then reapplied afterwards, so the
    // user's corners carry over to the new image.
    val cropPoints = binding.ivCrop.cropPoints
    val matrix = Matrix()
    // A negative angle turns counter-clockwise. Either way, width and height of the result are
    // swapped.
    if (counterClockWise)
        matrix.postRotate(-90f)
    else
        matrix.postRotate(90f)

    val scaledBitmap =
        Bitmap.createScaledBitmap(bitmap, bitmap.width , bitmap.height , true)

    val rotateBitmap = Bitmap.createBitmap(
        scaledBitmap,
        0, 0,
        scaledBitmap.width,
        scaledBitmap.height,
        matrix, true
    )
    // This runs before currentBitmap is replaced, so it checks the image that was shown before
    // rotation.
    setCropImage()
    currentBitmap = rotateBitmap
    binding.ivCrop.setImageToCrop(rotateBitmap)
    binding.ivCrop.setCropPoints(cropPoints)
}


    fun showOutOfMemoryDialog() {
        val builder =
            AlertDialog.Builder(this@Crop)
        val inflater =
            layoutInflater //this is a layout inflater

        val dialogView = inflater.inflate(
            R.layout.dialog_out_of_memory, null
        )

        builder.setView(dialogView)

        val yesButton = dialogView.findViewById<TextView>(
            R.id.yes
        )
        val dialog = builder.create()
        // A transparent window background lets the dialog layout draw its own shape and corners.
        dialog.window
            ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        // Showing a dialog for an activity that is finishing can throw, so it is skipped in that
        // case.
        if (!this.isFinishing) {
            dialog.show()
        }

        yesButton.setOnClickListener(
            MenuActionClickListener(
                2,
                dialog,
                this@Crop
            )
        )

    }
    /**
     * Every failure path closes the activity. A mostly black image returns before it is handed to
     * the crop view.
     */
    fun setCropImage() {
        try {
            if (currentBitmap != null) {

                if (isMostlyBlack(currentBitmap!!)) {

                    Toast.makeText(
                        this,
                        "Image is not suitable for cropping",
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                    return
                }

                binding.ivCrop.setImageToCrop(currentBitmap)

            } else {
                Toast.makeText(
                    this,
                    "Error Occurred",
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                this,
                "Error setting image to crop",
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }
}
