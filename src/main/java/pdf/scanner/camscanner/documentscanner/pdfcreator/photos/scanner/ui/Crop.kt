/*
 * Crop screen for scanned pages. It reads a JSON description of edited and original image paths
 * from the launching intent and hands both path lists to ConvertPathToBitmapsJob on a background
 * coroutine; without paths it crops the page already held in the shared currentBitmap. The
 * companion holds state that outlives the activity, chiefly currentBitmap. setCropImage screens
 * that bitmap with isMostlyBlack before giving it to the crop view, and rotateImage replaces it
 * with a turned copy. onCreate must run first, because it assigns binding and wires the click
 * listeners the other methods rely on.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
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
import androidx.lifecycle.lifecycleScope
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
import com.google.gson.Gson

class Crop : AppCompatActivity() {

    /**
     * Assigned once in onCreate before any listener is attached; since it is lateinit, reading it
     * earlier throws.
     */
    lateinit var binding: CropPanelBinding
    @JvmField
    var mode: String? = null
    @JvmField
    var folderName: String ?= null
    @JvmField
    val bitmaps = ArrayList<Bitmap>()
    /**
     * Filled by loadImages before the bitmap job starts; onCreate treats an empty list as the sign
     * that the page comes from currentBitmap instead.
     */
    @JvmField
    val editedPaths = ArrayList<String>()
    @JvmField
    val originalPaths = ArrayList<String>()
    var cropBitmaps = ArrayList<Bitmap>()

    companion object{

        // Static, so it survives this activity; only a confirmed back press clears it here, and
        // setCropImage ends the screen when it is null.
        @JvmField
        var currentBitmap: Bitmap?= null

        @JvmField
        var pageCount = 0

        @JvmField
        val pendingBitmaps = ArrayList<Bitmap>()

        @JvmField
        var selectedIndex: Int?= null

        // While 1, Editor's option list keeps its second option highlighted; Editor's options reset it
        @JvmField
        var selectionFlag = 0

        // Returns true when at least 95% of the non-transparent pixels lie within distance 50 of
        // black in RGB space; alpha only decides which pixels are skipped. With no opaque pixels
        // the ratio is 0/0, which is NaN, so the comparison is false and the image is accepted.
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

            // Copies every pixel into one Int array, so memory use grows with width times height.
            val pixels = IntArray(pixelCount)
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

            for (pixel in pixels) {
                val red = Color.red(pixel)
                val green = Color.green(pixel)
                val blue = Color.blue(pixel)
                val alpha = Color.alpha(pixel)

                if (alpha != 0) {  // Ignore transparent pixels
                    // Black is (0, 0, 0), so this is the length of the RGB vector: (28, 28, 28)
                    // gives about 48.5 and counts as black, while (30, 30, 30) gives about 52 and
                    // does not.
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
            // Example: 960 black pixels out of 1000 opaque ones gives 96.0, so the image is mostly
            // black; 940 gives 94.0, so it is not.
            return blackPercentage >= 95.0
        }


    }

    /**
     * The ImageEntry's edited and original path fields are themselves JSON string arrays, so they
     * are parsed a second time. Both lists are filled on the calling thread before the job is
     * launched, so the emptiness check in onCreate already sees them. Any exception here reaches
     * onCreate, which only logs it and carries on.
     */
    fun loadImages() {

        val arrayType = Array<String>::class.java
        val jsonString = intent.getStringExtra("images")
        val gson = Gson()
        val imageEntry = gson
            .fromJson(jsonString, ImageEntry::class.java)
        val multipleImages1 = gson.fromJson(imageEntry.editedImagesPaths, arrayType)
        val multipleImages2 = gson.fromJson(imageEntry.orignalImagesPaths, Array<String>::class.java)
        mode = imageEntry.id
        folderName = imageEntry.name
        editedPaths.addAll(multipleImages1)
        originalPaths.addAll(multipleImages2)

        // Turning paths into bitmaps runs on the IO dispatcher, off the main thread, and stops
        // when the screen is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            ConvertPathToBitmapsJob(
                this@Crop,
                editedPaths,
                originalPaths,
            ).run()
        }

    }

    /**
     * Back is replaced by a confirmation dialog: only Yes finishes the screen and clears the
     * shared currentBitmap, while Cancel just closes the dialog.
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

        // Fails at once with the resource name of the missing id; returning Nothing lets each
        // lookup below use it after ?: and keep a non-null type.
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException(
                "Missing required view with ID: " + parent.resources.getResourceName(id)
            )

        // Bind the views of the crop layout, failing on the first one that is missing
        val rootView = layoutInflater.inflate(R.layout.activity_crop, null, false)
        // These views, like relative_layout below, are only checked for presence and are not used
        // afterwards.
        rootView.findViewById<TextView>(R.id.back_slash) ?: missingView(rootView, R.id.back_slash)
        rootView.findViewById<LinearLayout>(R.id.editing_layout) ?: missingView(rootView, R.id.editing_layout)
        val ivCrop = rootView.findViewById<CropImageView>(R.id.iv_crop)
            ?: missingView(rootView, R.id.iv_crop)
        val leftNav = rootView.findViewById<ImageView>(R.id.leftNav)
            ?: missingView(rootView, R.id.leftNav)
        val leftRotate = rootView.findViewById<LinearLayout>(R.id.left_rotate)
            ?: missingView(rootView, R.id.left_rotate)
        val numberOfPagesLayout = rootView.findViewById<LinearLayout>(R.id.number_of_pages_layout)
            ?: missingView(rootView, R.id.number_of_pages_layout)
        val pageNumber = rootView.findViewById<TextView>(R.id.page_number)
            ?: missingView(rootView, R.id.page_number)
        val progressBar = rootView.findViewById<LottieAnimationView>(R.id.progress_bar)
            ?: missingView(rootView, R.id.progress_bar)
        rootView.findViewById<RelativeLayout>(R.id.relative_layout) ?: missingView(rootView, R.id.relative_layout)
        val rightNav = rootView.findViewById<ImageView>(R.id.rightNav)
            ?: missingView(rootView, R.id.rightNav)
        val rightRotate = rootView.findViewById<LinearLayout>(R.id.right_rotate)
            ?: missingView(rootView, R.id.right_rotate)
        val saveCroppedImage = rootView.findViewById<LinearLayout>(R.id.save_cropped_image)
            ?: missingView(rootView, R.id.save_cropped_image)
        val setFullCrop = rootView.findViewById<LinearLayout>(R.id.set_full_crop)
            ?: missingView(rootView, R.id.set_full_crop)
        val toolbarView = rootView.findViewById<View>(R.id.toolbar)
            ?: missingView(rootView, R.id.toolbar)
        val back = toolbarView.findViewById<ImageView>(R.id.back)
            ?: missingView(toolbarView, R.id.back)
        val headerText = toolbarView.findViewById<TextView>(R.id.headerText)
            ?: missingView(toolbarView, R.id.headerText)
        // The toolbar view is cast to Toolbar and passed into two of the binding's slots.
        val toolbar = toolbarView as Toolbar
        val controlsBinding = ControlsBinding(toolbar, back, headerText, toolbar)
        val totalPages = rootView.findViewById<TextView>(R.id.total_pages)
            ?: missingView(rootView, R.id.total_pages)
        val viewPagerCrop = rootView.findViewById<ViewPager2>(R.id.viewPagerCrop)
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

        // A failed load is only logged; the screen then falls back to whatever currentBitmap holds
        // at the check further down.
        try {
            loadImages()
        } catch (exception: Exception) {

            Log.i("BBC", "Sorry!")
        }

        // An OutOfMemoryError while creating these listeners is turned into an onLowMemory call
        // rather than ending the activity.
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

        // Swipes are disabled, so the pager's page can change only from code.
        binding.pagerView.isUserInputEnabled = false

        binding.leftNav.setOnClickListener(
            CropPrevClickListener(this, 0)
        )
        binding.rightNav.setOnClickListener(
            CropNextClickListener(this, 0)
        )

        // A page handed by Editor (no "images") is in currentBitmap already; loaded pages are set
        // by ConvertPathToBitmapsJob, which makes the first one current. With neither the activity
        // finishes.
        if (editedPaths.isEmpty()) setCropImage()

        binding.numberOfPagesLayout.visibility = View.GONE


    }


/**
 * Compares the bitmap's byte size with the device-wide available memory reported by
 * ActivityManager, not with this process's heap limit. For example, a 4000 x 3000 ARGB_8888 bitmap
 * needs 48,000,000 bytes and passes whenever more than that is free.
 */
fun hasMemoryFor(bitmap: Bitmap): Boolean {
    val activityManager =
        getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memoryInfo)

    return bitmap.byteCount < memoryInfo.availMem
}
/**
 * Reads the crop corners before the image changes, builds a copy turned by 90 degrees and makes it
 * current through setCropImage, which may finish the screen if it looks black. It then maps the
 * old corners onto the turned image so the selection keeps its place.
 */
fun rotateImage(bitmap: Bitmap, counterClockWise: Boolean) {
    val cropPoints = binding.cropView.cropPoints
    val matrix = Matrix()
    if (counterClockWise)
        matrix.postRotate(-90f)
    else
        matrix.postRotate(90f)

    // Scaling to the same width and height keeps the size; createBitmap below applies the
    // rotation, which swaps width and height.
    val scaledBitmap =
        Bitmap.createScaledBitmap(bitmap, bitmap.width , bitmap.height , true)

    val rotateBitmap = Bitmap.createBitmap(
        scaledBitmap,
        0, 0,
        scaledBitmap.width,
        scaledBitmap.height,
        matrix, true
    )
    currentBitmap = rotateBitmap
    setCropImage()
    binding.cropView.setImageToCrop(rotateBitmap)
    // The corners turn with the image: clockwise (x, y) goes to (height - y, x), and the old
    // left-bottom corner becomes the left-top one.
    binding.cropView.setCropPoints(Array(4) { i ->
        val p = cropPoints[(i + if (counterClockWise) 1 else 3) % 4]
        // Counterclockwise, new corner i takes old corner i + 1 and (x, y) goes to (y, width - x).
        // On a 400 x 300 bitmap, clockwise takes (10, 20) to (280, 10) and counterclockwise takes
        // it to (20, 390), both inside the new 300 x 400 image.
        if (counterClockWise) Point(p.y, bitmap.width - p.x) else Point(bitmap.height - p.y, p.x)
    })
}


    /**
     * The window background is made transparent so only the inflated layout is drawn. Showing is
     * skipped while the activity is finishing, and the yes button gets a MenuActionClickListener
     * with code 2.
     */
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
        dialog.window
            ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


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
     * Gives currentBitmap to the crop view, or shows a toast and ends the screen in three cases:
     * the bitmap is null, it is mostly black, or setting it throws. finish only requests the
     * close, so a caller's code after this call still runs.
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

                binding.cropView.setImageToCrop(currentBitmap)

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
