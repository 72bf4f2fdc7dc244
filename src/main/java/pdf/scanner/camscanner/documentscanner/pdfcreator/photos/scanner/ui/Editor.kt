/*
 * Loads a document's page images off the main thread into three parallel lists and shows them in a
 * ViewPager2. It drives the editing tools around the pager: filters rebuild the shown page from
 * its original through OpenCV, OCR sends the page's text to the OCR screen, and the annotation
 * screen hands a page back through Crop in onActivityResult. Buttons are wired to listener classes
 * that take this activity and a mode number. Back always asks for confirmation before leaving.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.EditorSelectionAdapter
import app.adapter.FiltersAdapter
import app.adapter.SliderAdapter
import app.backup.DispatchingClickListener
import app.callbacks.MultiCallback
import app.databinding.EditorBinding
import app.listeners.ActionClickListener
import app.listeners.EditorPageListener
import app.listeners.EditorPanelListener
import app.listeners.EditorToolbarListener
import app.listeners.GreenBackgroundClickListener
import app.listeners.SignatureDialogListener
import app.listeners.SignatureRedColorListener
import app.listeners2.DialogCloseSimpleListener
import app.listeners2.ImageFiles
import app.listeners2.MultiActionClickListener
import app.listeners2.MultiActionClickListener2
import app.listeners2.OptionClickListener
import app.listeners2.SaveOrClearClickListener
import app.listeners2.ScanProcessor
import app.model.EditingOption
import app.model.ImageEntry
import com.google.gson.Gson
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import options.FilterOption
import org.opencv.core.CvType
import org.opencv.core.Mat
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.signatureview.SignatureView
import java.io.File

/**
 * The multi-page editor. It opens a document (ImageEntry JSON under "images", or "pdf" when
 * MainActivity.pendingFileCount is 1) and shows its edited pages one by one. editedBitmaps are
 * the pages as shown and saved, originalBitmaps the originals that filters start from, and
 * copiedBitmaps the pages as they were opened (the "Original" filter); the three stay
 * index-aligned.
 */
class Editor : AppCompatActivity(), View.OnTouchListener {

    companion object {
        // OpenCV's natives are loaded once, on the first filter.
        private val openCv by lazy { nu.pattern.OpenCV.loadLocally() }
    }

    lateinit var binding: EditorBinding
    @JvmField val editedBitmaps = ArrayList<Bitmap>()
    @JvmField val originalBitmaps = ArrayList<Bitmap>()
    @JvmField val copiedBitmaps = ArrayList<Bitmap>()
    @JvmField var imageName: String? = null
    @JvmField var originalName: String? = null

    /** The watermark colour (a colour int, alpha included). */
    @JvmField var selectedColorRes = Color.BLACK

    /** A colour resource id. */
    @JvmField var pageColor = R.color.black
    /**
     * These hold the offset from the finger's screen position to the dragged view's position, set
     * on ACTION_DOWN in onTouch.
     */
    private var dX = 0f
    private var dY = 0f
    private var filtersAdapter: FiltersAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extra is chosen by MainActivity.pendingFileCount. Both extras hold an ImageEntry
        // serialised by Gson, whose two path fields are themselves JSON string arrays, decoded on
        // the next lines.
        val json = if (MainActivity.pendingFileCount == 1) intent.getStringExtra("pdf") else intent.getStringExtra("images")
        val entry = Gson().fromJson(json, ImageEntry::class.java)
        imageName = entry.id
        originalName = entry.name
        val editedPaths = Gson().fromJson(entry.editedImagesPaths, Array<String>::class.java)
        val originalPaths = Gson().fromJson(entry.orignalImagesPaths, Array<String>::class.java)

        // The adapter holds editedBitmaps itself, so pages added to or replaced in that list
        // appear once the adapter is notified.
        binding.viewPager.adapter = SliderAdapter(this, editedBitmaps)
        binding.viewPager.registerOnPageChangeCallback(EditorPageListener(this))
        binding.viewPager.offscreenPageLimit = 1
        binding.recyclerEditingOptions.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerEditingOptions.adapter = EditorSelectionAdapter(
            this, arrayListOf(
                EditingOption(R.drawable.ic_filter, getString(R.string.filter)),
                EditingOption(R.drawable.ic_watermark, getString(R.string.watermark)),
                EditingOption(R.drawable.ic_edit, getString(R.string.edit)),
                EditingOption(R.drawable.ic_retake, getString(R.string.retake)),
                EditingOption(R.drawable.ic_ocr, getString(R.string.ocr)),
                EditingOption(R.drawable.ic_crop, getString(R.string.crop))
            )
        )
        binding.leftNav.setOnClickListener(EditorToolbarListener(this, 0))
        binding.rightNav.setOnClickListener(DispatchingClickListener(this, 2))
        binding.toolbar.back.setOnClickListener(EditorToolbarListener(this, 1))
        binding.toolbar.done.setOnClickListener(EditorPanelListener(this, 0))
        binding.saveButton.setOnClickListener(ActionClickListener(this, 2))
        binding.cancelButton.setOnClickListener(EditorPanelListener(this, 1))

        binding.progressBar.visibility = View.VISIBLE
        // lifecycleScope runs on the main thread and is cancelled when the activity is destroyed.
        // Only decoding moves to IO, so the three lists are only changed on the main thread.
        lifecycleScope.launch {
            val pages = withContext(Dispatchers.IO) {
                // Each edited page is paired with the original at the same index. A missing or
                // undecodable file gives null, and pairs whose edited page is null are dropped, so
                // after a failure the later pages shift down and no longer sit at their path's
                // index.
                editedPaths.indices.map { i ->
                    val edited = decodePage(editedPaths[i])
                    // A page whose original file is gone starts its filters from the edited page.
                    val original = originalPaths.getOrNull(i)?.let { decodePage(it) } ?: edited
                    edited to original
                }.filter { it.first != null }
            }
            for ((edited, original) in pages) {
                // The !! on original holds because the original falls back to the edited page,
                // which the filter has made non-null. copiedBitmaps gets the same Bitmap object,
                // which stays the Original filter's page after editedBitmaps[i] is replaced.
                editedBitmaps.add(edited!!)
                originalBitmaps.add(original!!)
                copiedBitmaps.add(edited!!)
            }
            binding.progressBar.visibility = View.GONE
            binding.countText.text = editedBitmaps.size.toString()
            binding.viewPager.adapter?.notifyDataSetChanged()
            // The page listener is run by hand for the current item, so the page-dependent state
            // is set now that pages exist.
            EditorPageListener(this@Editor).onPageSelected(binding.viewPager.currentItem)
        }

        // Opened from the "sign" tool: the signature comes first.
        if (MainActivity.exportCount == 1) {
            val view = layoutInflater.inflate(R.layout.signature_dialoge_tutorial, null)
            val dialog = AlertDialog.Builder(this).setView(view).create()
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
            view.findViewById<TextView>(R.id.cancel).setOnClickListener(SignatureDialogListener(dialog, this, 0))
            view.findViewById<TextView>(R.id.ok).setOnClickListener(SignatureDialogListener(dialog, this, 1))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back never reaches the default handling; the activity closes only through the dialog's
        // yes button.
        showExitDialog()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // EditorActivity leaves the annotated page in Crop.currentBitmap; back leaves it null.
        val page = Crop.currentBitmap
        val index = Crop.selectedIndex
        // All four conditions must hold: request code 55, a page waiting in Crop, a selected
        // index, and that index still inside editedBitmaps. Otherwise nothing changes and
        // Crop.currentBitmap is left as it is.
        if (requestCode == 55 && page != null && index != null && index in editedBitmaps.indices) {
            editedBitmaps[index] = page
            // Clearing the page stops a later result that brings no new page from writing the same
            // page again.
            Crop.currentBitmap = null
            binding.viewPager.adapter?.notifyDataSetChanged()
        }
    }

    // Saved pages are file paths; pages straight from the scanner are file:// or content:// URIs.
    private fun decodePage(path: String): Bitmap? =
        if (path.startsWith("file:") || path.startsWith("content:"))
            /**
             * runCatching turns a failed open into null, and a stream that is not an image also
             * decodes to null, so bad URIs become dropped pages rather than crashes.
             */
            runCatching { contentResolver.openInputStream(Uri.parse(path))?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
        else BitmapFactory.decodeFile(path)

    /** Writes the bitmap into the app's image directory and returns the file's path. */
    fun saveBitmapToFile(bitmap: Bitmap, fileName: String): String {
        return File(ImageFiles.saveBitmap(this, bitmap, fileName), fileName).absolutePath
    }

    fun createLoadingDialog(): Dialog {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.ad_loading_dialog)
        // The dialog is not cancelable, so back cannot close it; the caller owns the returned
        // dialog and must dismiss it.
        dialog.setCancelable(false)
        // A transparent window lets the layout's own background shape show instead of the default
        // dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        return dialog
    }

    fun showExitDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_sure, null)
        val dialog = AlertDialog.Builder(this).setView(view).create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view.findViewById<TextView>(R.id.message).text = "Do you want to leave without saving?"
        dialog.show()
        view.findViewById<TextView>(R.id.no).setOnClickListener(DialogCloseSimpleListener(dialog, 1))
        view.findViewById<TextView>(R.id.yes).setOnClickListener(MultiActionClickListener2(2, this, dialog))
    }

    /** Recognises the page's text and opens the OCR screen with it. */
    fun runOcr(context: Context, bitmap: Bitmap) {
        binding.progressBar.visibility = View.VISIBLE
        // A new recogniser client is made on each call. The bitmap is passed with rotation 0, so
        // text is read as the page stands.
        TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            .process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { text ->
                binding.progressBar.visibility = View.GONE
                val intent = Intent(context, OCR::class.java)
                intent.putExtra("ocr", text.text.trim())
                context.startActivity(intent)
            }
            .addOnFailureListener(MultiCallback(this, 0))
    }

    /** Fills the filter strip; the page shown starts with "Original" selected. */
    fun setupFilters() {
        // The adapter and layout manager are built and attached on the first call only; later
        // calls reuse them.
        val adapter = filtersAdapter ?: FiltersAdapter(
            this, arrayListOf(
                FilterOption(R.drawable.filter_original, "Original"),
                FilterOption(R.drawable.filter_magic, "Sharp"),
                FilterOption(R.drawable.filter_enhance, "Magic"),
                FilterOption(R.drawable.filter_lighten, "Bright"),
                FilterOption(R.drawable.filter_lab, "Ink"),
                FilterOption(R.drawable.filter_bw, "B&W"),
                FilterOption(R.drawable.filter_gray, "Gray"),
                FilterOption(R.drawable.filter_soft, "Soft")
            )
        ).also {
            filtersAdapter = it
            binding.recyclerFilters.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerFilters.adapter = it
        }
        // Each call moves the highlight back to position 0 and redraws the strip so the old
        // highlight disappears.
        adapter.selectedPosition = 0
        adapter.notifyDataSetChanged()
    }

    /**
     * Filter 0 puts back the page as it was opened; filter n (1-7) runs ScanProcessor mode n on
     * the page's original, so each filter starts again from the original.
     */
    fun selectFilter(position: Int) {
        val page = binding.viewPager.currentItem
        // This guards against a filter picked before any page has loaded, when editedBitmaps is
        // empty and currentItem is 0.
        if (page !in editedBitmaps.indices) return
        // Filters never stack, because any position other than 0 rebuilds from originalBitmaps:
        // picking Sharp and then Gray gives Gray on the original, not on the sharpened page.
        editedBitmaps[page] = if (position == 0) copiedBitmaps[page] else {
            // Reading the lazy value triggers the load, and it must come before toMat, because
            // creating a Mat needs the native library.
            openCv
            val result = ScanProcessor(toMat(originalBitmaps[page]), 100).applyScanMode(position)
            toBitmap(result)
        }
        binding.viewPager.adapter?.notifyItemChanged(page)
    }

    // RGBA bytes, as OpenCV's Android bitmapToMat gives them.
    private fun toMat(bitmap: Bitmap): Mat {
        // getPixels gives one ARGB int per pixel, row by row, and each is repacked into four
        // bytes.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val bytes = ByteArray(pixels.size * 4)
        for (i in pixels.indices) {
            val p = pixels[i]
            // Example: 0xFF2010 with alpha 0x80 gives bytes FF, 20, 10, 80. toByte keeps the low
            // eight bits of each shift.
            bytes[i * 4] = (p shr 16).toByte()
            bytes[i * 4 + 1] = (p shr 8).toByte()
            bytes[i * 4 + 2] = p.toByte()
            bytes[i * 4 + 3] = (p ushr 24).toByte()
        }
        // Rows are the height and columns the width, and put fills from (0,0) row by row, the same
        // order getPixels used.
        val mat = Mat(bitmap.height, bitmap.width, CvType.CV_8UC4)
        mat.put(0, 0, bytes)
        return mat
    }

    // Takes 1, 3 or 4 channels of 8-bit data (other depths are converted first).
    private fun toBitmap(source: Mat): Bitmap {
        val mat = Mat()
        // convertTo changes only the depth, saturating into 0..255, and keeps the channel count.
        source.convertTo(mat, CvType.CV_8U)
        val channels = mat.channels()
        val bytes = ByteArray((mat.total() * channels).toInt())
        mat.get(0, 0, bytes)
        val pixels = IntArray(mat.rows() * mat.cols())
        for (i in pixels.indices) {
            // The first byte is red. With three or more channels the next two are green and blue
            // and any fourth is skipped; with fewer, the first byte is repeated as gray. The
            // output is always opaque: gray 200 gives Color.rgb(200, 200, 200).
            val r = bytes[i * channels].toInt() and 0xFF
            val g = if (channels >= 3) bytes[i * channels + 1].toInt() and 0xFF else r
            val b = if (channels >= 3) bytes[i * channels + 2].toInt() and 0xFF else r
            pixels[i] = Color.rgb(r, g, b)
        }
        return Bitmap.createBitmap(pixels, mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888)
    }

    /** Marks view as the chosen colour's background and clears the others. */
    fun updateColorSelection(color: String, view: View, backgrounds: ArrayList<out View>) {
        // Every background is cleared first, so view ends up highlighted even when it is also in
        // the list.
        for (background in backgrounds) background.setBackgroundResource(0)
        view.setBackgroundResource(R.drawable.item_selection)
        view.tag = color
    }

    /** Puts a drawn signature on the page for placing; an empty pad only closes the dialog. */
    fun performSaveSign(signatureView: SignatureView, dialog: AlertDialog) {
        // drawingBitmap is null if the pad was never sized; in that case the blank check is
        // skipped and saving goes ahead.
        val drawing = signatureView.drawingBitmap
        if (drawing != null) {
            // An untouched pad looks like this bitmap, the same size and config filled with the
            // pad's background. sameAs compares size, config and every pixel, so a single stroke
            // pixel makes the two differ.
            val blank = Bitmap.createBitmap(drawing.width, drawing.height, drawing.config ?: Bitmap.Config.ARGB_8888)
            Canvas(blank).drawColor(signatureView.backgroundColor)
            if (drawing.sameAs(blank)) {
                dialog.dismiss()
                return
            }
        }
        // Saving is done by MultiActionClickListener mode 2, called directly with the pad as the
        // clicked view.
        MultiActionClickListener(dialog, this, signatureView, 2).onClick(signatureView)
    }

    /**
     * Each colour method runs its listener's onClick at once, with the colour's background view as
     * the clicked view.
     */
    fun performRedSign(signatureView: SignatureView, background: RelativeLayout, backgrounds: ArrayList<View>) {
        SignatureRedColorListener(signatureView, this, background, backgrounds, 0).onClick(background)
    }

    fun performGreenSign(signatureView: SignatureView, background: RelativeLayout, backgrounds: ArrayList<View>) {
        GreenBackgroundClickListener(signatureView, this, background, backgrounds, 0).onClick(background)
    }

    fun performYellowSign(signatureView: SignatureView, background: RelativeLayout, backgrounds: ArrayList<View>) {
        OptionClickListener(signatureView, this, background, backgrounds, 1).onClick(background)
    }

    fun performBlackSign(signatureView: SignatureView, background: RelativeLayout, backgrounds: ArrayList<View>) {
        SaveOrClearClickListener(signatureView, this, background, backgrounds, 1).onClick(background)
    }

    /** Drags the signature preview over the page. */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Example: a view at x 100 and a finger at raw x 250 give dX -150; moving the
                // finger to raw x 300 puts the view at 150, so it follows without jumping. Raw
                // coordinates are used because event.x is relative to the moving view.
                dX = v.x - event.rawX
                dY = v.y - event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                v.x = event.rawX + dX
                v.y = event.rawY + dY
            }
        }
        // Consuming every event, DOWN included, is what makes the MOVE events that follow reach
        // this view.
        return true
    }
}
