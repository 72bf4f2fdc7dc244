/*
 * Shows a mutable copy of the page handed over in Crop.currentBitmap and builds the annotation
 * tools around it. Each option in the bottom strip adds views over the page, and the touch
 * listeners move, scale and delete those views using the gesture fields and helpers kept here.
 * prepareSignatureBitmap and processBitmap turn a signature pad into a tight transparent image.
 * spacing and calculateMidPoint give the pinch distance and centre.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.EditorOptionsAdapter
import app.databinding.ColorPickerBinding
import app.listeners.EditorActionListener
import app.listeners.EditorSaveClickListener
import app.listeners.EditorToolbarClickListener
import app.listeners.StampTouchListener
import app.listeners.TextColorListener
import app.listeners.TextTouchListener
import app.listeners2.ActionClickListener
import app.listeners2.FontFragment
import app.model.EditingOption
import app.text.TextItem
import app.views.CanvasTextView
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import kotlin.math.sqrt

/**
 * Annotates one page: the page comes in Crop.currentBitmap, stamps, signatures, text, dates and
 * drawings are added over it, and saving flattens bottomLayout back into Crop.currentBitmap.
 * Added images (stamps, signatures, drawings) share stampClickListener/stampTouchListener, added
 * texts share clickListener/touchListener; both can be moved, pinched and dropped on the delete
 * target (previewImage).
 */
class EditorActivity : AppCompatActivity() {

    /**
     * These companion fields are static, so their values carry over from one opening of this
     * screen to the next.
     */
    companion object {
        @JvmField
        var MODE_NONE = 0

        /** The colour resource the current tool started with. */
        @JvmField
        var selectedColorRes = 0

        /** The colour of new texts. */
        @JvmField
        var textColor = Color.WHITE
    }

    lateinit var binding: ColorPickerBinding
    @JvmField var stampViews: ArrayList<ImageView>? = ArrayList()
    /**
     * Tapping an added image moves it to the front of its parent, so it draws and takes touches
     * above the others.
     */
    @JvmField val stampClickListener = View.OnClickListener { it.bringToFront() }
    @JvmField val stampTouchListener: View.OnTouchListener = StampTouchListener(this)
    /**
     * A new ActionClickListener in mode 3 is made for each click, bound to the tapped text view.
     */
    @JvmField val clickListener = View.OnClickListener { ActionClickListener(this, it, 3).onClick(it) }
    @JvmField val touchListener: View.OnTouchListener = TextTouchListener(this)

    lateinit var canvasText: CanvasTextView
    lateinit var canvasBitmap: Bitmap
    lateinit var baseCanvas: ViewGroup
    lateinit var textFragment: FontFragment
    var textItems = ArrayList<TextItem>()
    val fontListener = FontFragment.FontListener { typeface ->
        canvasText.setTypeface(typeface)
        // The text panel opens with the picked font.
        binding.hexInput.typeface = typeface
        binding.swatchLayout.visibility = View.VISIBLE
        // The text's colour bar: TextColorListener keeps the pick in textColor for the added text.
        binding.saturationSeekBar.visibility = View.VISIBLE
        binding.saturationSeekBar.setOnColorChangeListener(TextColorListener(binding.hexInput))
    }

    // Gesture state shared by every added item.
    val TAG = "EditorActivity"
    var matrix = Matrix()
    val savedMatrix = Matrix()
    val midPoint = PointF()
    var dX = 0f
    var dY = 0f
    /**
     * mode starts from the companion's MODE_NONE when the activity is created; modeDrag and
     * modeZoom are the other two states.
     */
    var mode = MODE_NONE
    val modeDrag = 1
    val modeZoom = 2
    var oldDist = 1f
    var isOverDelete = false
    var originalWidth = 0
    var originalHeight = 0
    var originalScaleX = 1f
    var originalScaleY = 1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ColorPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        baseCanvas = binding.baseCanvas
        val page = Crop.currentBitmap
        // With no page waiting, the screen closes at once, before any view is wired.
        if (page == null) {
            finish()
            return
        }
        // copy with mutable true gives a separate bitmap, so Crop.currentBitmap stays unchanged
        // until saving replaces it.
        canvasBitmap = page.copy(Bitmap.Config.ARGB_8888, true)
        binding.pageImage.setImageBitmap(canvasBitmap)
        binding.panel.title.setText(R.string.editor_page_title)
        binding.panel.back.setOnClickListener(EditorActionListener(this, 0))
        binding.panel.done.setOnClickListener(EditorSaveClickListener(this, 0))
        binding.addTextButton.setOnClickListener(EditorActionListener(this, 1))
        binding.closeTextButton.setOnClickListener(EditorSaveClickListener(this, 1))
        // The tools rebind these two; until then they finish a tool and remove the newest item.
        binding.leftButtons.setOnClickListener(EditorToolbarClickListener(this, 3))
        binding.toolsLayout.setOnClickListener(EditorSaveClickListener(this, 2))
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = EditorOptionsAdapter(
            this, arrayListOf(
                EditingOption(R.drawable.signature_ic, getString(R.string.signature)),
                EditingOption(R.drawable.ic_stamp, getString(R.string.stamp)),
                EditingOption(R.drawable.ic_text, getString(R.string.text)),
                EditingOption(R.drawable.ic_date, getString(R.string.date)),
                EditingOption(R.drawable.ic_draw, getString(R.string.draw))
            )
        )
    }

    /** The layout that the text overlay goes on. */
    fun canvas(): ViewGroup = baseCanvas

    /** Marks view as the chosen colour's background and clears the others. */
    fun updateColorSelection(color: String, view: View, backgrounds: ArrayList<out View>) {
        for (background in backgrounds) background.setBackgroundResource(0)
        view.setBackgroundResource(R.drawable.item_selection)
        view.tag = color
    }

    /** The pad's white background becomes transparent, and the bitmap is cut to the strokes. */
    fun prepareSignatureBitmap(bitmap: Bitmap): Bitmap {
        // Only pixels exactly equal to opaque white become transparent. Nearly white anti-aliased
        // edge pixels stay, and so does a pad background that is not white.
        val out = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val pixels = IntArray(out.width * out.height)
        out.getPixels(pixels, 0, out.width, 0, 0, out.width, out.height)
        for (i in pixels.indices) if (pixels[i] == Color.WHITE) pixels[i] = Color.TRANSPARENT
        out.setPixels(pixels, 0, out.width, 0, 0, out.width, out.height)
        return processBitmap(out)
    }

    /** Cuts away the fully transparent border; an empty bitmap is returned as it is. */
    fun processBitmap(bitmap: Bitmap): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        // The box starts inverted, with left at w and right at -1, so the first visible pixel sets
        // all four edges. If right is still -1 after the scan, no pixel had any alpha.
        var left = w
        var top = h
        var right = -1
        var bottom = -1
        for (y in 0 until h) for (x in 0 until w) {
            if (Color.alpha(pixels[y * w + x]) != 0) {
                if (x < left) left = x
                if (x > right) right = x
                if (y < top) top = y
                if (y > bottom) bottom = y
            }
        }
        if (right < 0) return bitmap
        // Example: in a 10 by 10 bitmap with visible pixels only at (2,3) and (5,7), the box is
        // left 2, top 3, right 5, bottom 7, and a 4 by 5 bitmap is cut from (2,3).
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1)
    }

    /** Distance between the first two fingers. */
    fun spacing(event: MotionEvent): Float {
        // With one finger there is no distance, so 0 is returned; pointers beyond the second are
        // ignored. Fingers at (0,0) and (3,4) give 5.
        if (event.pointerCount < 2) return 0f
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt(x * x + y * y)
    }

    /** Sets point to the middle of the first two fingers. */
    fun calculateMidPoint(point: PointF, event: MotionEvent) {
        // With fewer than two fingers, point keeps its old value.
        if (event.pointerCount < 2) return
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2)
    }

    fun logEvent(event: MotionEvent) {
        // actionToString gets the full action, so pointer down and up events also show which
        // pointer index they are for.
        Log.d(TAG, "touch " + MotionEvent.actionToString(event.action) + " pointers=" + event.pointerCount)
    }
}
