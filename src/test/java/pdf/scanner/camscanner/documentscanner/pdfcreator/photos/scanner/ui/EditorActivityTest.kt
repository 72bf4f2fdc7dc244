/*
 * Drives EditorActivity's tools under Robolectric on a white 300x400 page placed in
 * Crop.currentBitmap. The editor also returns its flattened result through that static. A tool is
 * opened by clicking its item in the tools RecyclerView: index 0 is signature, 1 stamps, 2 text, 3
 * date and 4 freehand drawing. Dialogs are reached through ShadowDialog's latest dialog, and
 * gestures are built by hand as MotionEvents. Every helper idles the main looper afterwards so
 * posted UI work has landed before the assertions run.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.listeners2.FontFragment
import app.views.CanvasTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.signatureview.SignatureView

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorActivityTest {
    private lateinit var editor: EditorActivity
    /**
     * Kept as a field so tests can tell by identity whether the editor replaced the page or left
     * it alone.
     */
    private val page = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }

    @Before
    fun open() {
        Crop.selectedIndex = 0
        Crop.currentBitmap = page
        editor = Robolectric.buildActivity(EditorActivity::class.java).setup().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun tool(i: Int) {
        val list = editor.binding.recyclerView
        // Without an explicit measure and a 2000x300 layout, the list has no bound view holders
        // and the lookup below would return null.
        list.measure(0, 0); list.layout(0, 0, 2000, 300)
        list.findViewHolderForAdapterPosition(i)!!.itemView.performClick(); idle()
    }
    private fun dialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView
    private fun click(id: Int) { dialogView().findViewById<View>(id).performClick(); idle() }
    private fun touch(v: View, action: Int, x: Float, y: Float): Boolean {
        // A single-pointer event with both down time and event time set to now. It returns whether
        // the view consumed the event.
        val t = SystemClock.uptimeMillis()
        return v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }
    /**
     * A diagonal drag from (5,5) to 5 px inside the opposite corner, which crosses the whole view.
     */
    private fun stroke(v: View) {
        touch(v, MotionEvent.ACTION_DOWN, 5f, 5f)
        touch(v, MotionEvent.ACTION_MOVE, v.width - 5f, v.height - 5f)
        touch(v, MotionEvent.ACTION_UP, v.width - 5f, v.height - 5f)
        idle()
    }
    /** Two fingers on [v] at y 10, x [x0] and [x1]. */
    private fun fingers(v: View, action: Int, x0: Float, x1: Float) {
        val t = SystemClock.uptimeMillis()
        // Pointer ids 0 and 1, both fingers. Both sit at y 10, so only the x gap sets the spread.
        val ids = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val at = arrayOf(x0, x1).map { MotionEvent.PointerCoords().apply { x = it; y = 10f } }.toTypedArray()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }
    /** A pinch on [v] from a 100 px spread to each of [spreads], one move each. */
    private fun pinch(v: View, vararg spreads: Float) {
        touch(v, MotionEvent.ACTION_DOWN, 10f, 10f)
        // POINTER_DOWN with index 1 shifted into the action bits adds the second finger 100 px
        // from the first, which is the starting spread.
        fingers(v, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10f, 110f)
        // Each move sets the spread absolutely. For example, 150 against the starting 100 asks for
        // 1.5x.
        spreads.forEach { fingers(v, MotionEvent.ACTION_MOVE, 10f, 10f + it) }
        fingers(v, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10f, 10f + spreads.last())
        touch(v, MotionEvent.ACTION_UP, 10f, 10f); idle()
    }
    /**
     * Taps at eighth/7 of the bar's width, so 0 is the left edge and 7 the right edge, 5 px down.
     */
    private fun pickColour(bar: View, eighth: Int) { touch(bar, MotionEvent.ACTION_DOWN, bar.width * eighth / 7f, 5f); idle() }
    /**
     * The distinct ARGB values in the bitmap, so tests can ask whether a colour appears anywhere.
     */
    private fun colours(b: Bitmap) = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }.toSet()
    /**
     * Opens tool 0 and confirms its first dialog with ok. The pad dialog that then shows becomes
     * the latest dialog and is returned.
     */
    private fun signature(): ViewGroup {
        tool(0)
        click(R.id.ok)
        return dialogView() as ViewGroup
    }
    private fun addText(text: String) {
        tool(2)
        (editor.supportFragmentManager.findFragmentByTag("FONT_FRAGMENT")!!.view as ViewGroup).getChildAt(0).let { (it as ViewGroup).getChildAt(1).performClick() }
        idle()
        pickColour(editor.binding.saturationSeekBar, 1) // red
        // The text is typed into hexInput, which is the field the add button reads here.
        editor.binding.hexInput.setText(text)
        editor.binding.addTextButton.performClick(); idle()
    }

    @Test
    fun toolsStripOpensEachTool() {
        // Each index opens its own tool. 0 shows the ok dialog, 1 the stamp picker, 2
        // FONT_FRAGMENT plus a CanvasTextView on the canvas, 3 a DatePickerDialog, and 4 adds a
        // CanvasView as the canvas's top child.
        tool(0)
        assertNotNull(dialogView().findViewById(R.id.ok))
        ShadowDialog.getLatestDialog().dismiss()
        tool(1)
        assertNotNull(dialogView().findViewById(R.id.stamp_1))
        ShadowDialog.getLatestDialog().dismiss()
        tool(2)
        assertTrue(editor.supportFragmentManager.findFragmentByTag("FONT_FRAGMENT") is FontFragment)
        assertTrue((0 until editor.baseCanvas.childCount).any { editor.baseCanvas.getChildAt(it) is CanvasTextView })
        tool(3)
        assertTrue(ShadowDialog.getLatestDialog() is DatePickerDialog)
        ShadowDialog.getLatestDialog().dismiss()
        tool(4)
        assertTrue(editor.baseCanvas.getChildAt(editor.baseCanvas.childCount - 1) is CanvasView)
    }

    @Test
    fun chosenStampsAreAddedAndMovable() {
        // Each pick adds a stamp to footerLayout and closes the picker.
        tool(1)
        click(R.id.stamp_1)
        tool(1)
        click(R.id.stamp_8)
        assertEquals(2, editor.binding.footerLayout.childCount)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val stamp = editor.binding.footerLayout.getChildAt(0) as ImageView
        // A drag from (1,1) to (41,31) moves the stamp by the finger's 40,30 offset.
        touch(stamp, MotionEvent.ACTION_DOWN, 1f, 1f)
        touch(stamp, MotionEvent.ACTION_MOVE, 41f, 31f); touch(stamp, MotionEvent.ACTION_UP, 41f, 31f); idle()
        assertEquals(40f, stamp.x, 1f)
        assertEquals(30f, stamp.y, 1f)
        assertEquals(View.VISIBLE, editor.binding.rightButtons.visibility)
        editor.binding.leftButtons.performClick() // done with the tool: back to the colour panel, stamps kept
        assertEquals(View.INVISIBLE, editor.binding.rightButtons.visibility)
        assertEquals(2, editor.binding.footerLayout.childCount)
    }

    @Test
    fun pinchesScaleByTheFingersSpreadWithinTheirLimits() {
        tool(1); click(R.id.stamp_1)
        val stamp = editor.binding.footerLayout.getChildAt(0) as ImageView
        // Three moves to a spread of 150 from 100 leave 1.5x, not 1.5 cubed. Scale follows the
        // spread, not a product of moves.
        pinch(stamp, 150f, 150f, 150f)
        assertEquals(1.5f, stamp.scaleX, 0.01f)
        pinch(stamp, 300f) // 4.5x asked, 3x kept: shifted by half the size that 3x gains
        assertEquals(3f, stamp.scaleX, 0.01f)
        // At 3x the stamp gains two widths. Half of that is one width, so translationX equals
        // width.
        assertEquals(stamp.width.toFloat(), stamp.translationX, 1f)
        tool(3)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        val date = editor.binding.footerLayout.getChildAt(1) as TextView
        // The date text pinched by 1.5x must end at 60 sp, which means it started at 40 sp. The
        // size is read back by dividing pixels by scaledDensity.
        pinch(date, 150f, 150f, 150f)
        assertEquals(60f, date.textSize / editor.resources.displayMetrics.scaledDensity, 0.5f)
    }

    @Test
    fun aZoomedStampDragsFromWhereItIsAndACancelledDropKeepsIt() {
        tool(1); click(R.id.stamp_1)
        val stamp = editor.binding.footerLayout.getChildAt(0) as ImageView
        // After a 1.5x pinch, a 20 px drag still moves the stamp 20 px from where it already is.
        pinch(stamp, 150f)
        val x = stamp.x
        touch(stamp, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(stamp, MotionEvent.ACTION_MOVE, 30f, 10f); touch(stamp, MotionEvent.ACTION_UP, 30f, 10f); idle()
        assertEquals(x + 20, stamp.x, 1f)
        // Dragging onto previewImage, the delete target, shows it. A CANCEL there instead of an UP
        // must hide the target and keep the stamp, which a later tap confirms is still first.
        val target = IntArray(2).also { editor.binding.previewImage.getLocationInWindow(it) }
        val from = IntArray(2).also { stamp.getLocationInWindow(it) }
        touch(stamp, MotionEvent.ACTION_DOWN, from[0].toFloat(), from[1].toFloat())
        repeat(2) { touch(stamp, MotionEvent.ACTION_MOVE, target[0] + 5f, target[1] + 5f); idle() }
        touch(stamp, MotionEvent.ACTION_CANCEL, target[0] + 5f, target[1] + 5f); idle()
        assertEquals(View.INVISIBLE, editor.binding.previewImage.visibility)
        touch(stamp, MotionEvent.ACTION_DOWN, 10f, 10f); touch(stamp, MotionEvent.ACTION_UP, 10f, 10f); idle()
        assertEquals(stamp, editor.binding.footerLayout.getChildAt(0))
    }

    @Test
    fun signaturePadDrawsInTheChosenColourClearsAndAnEmptyPadAddsNothing() {
        signature()
        // Saving an untouched pad adds nothing to signatureHolder.
        click(R.id.save) // empty pad
        assertEquals(0, editor.binding.signatureHolder.childCount)
        val d = signature()
        val pad = d.findViewById<SignatureView>(R.id.signature_view)
        // Red ink is cleared before yellow is drawn. The saved bitmap must hold opaque yellowish
        // pixels and no opaque red ones, so clear really erases.
        click(R.id.cvRed); stroke(pad)
        click(R.id.clear)
        click(R.id.cvYellow); stroke(pad)
        click(R.id.save)
        val added = (editor.binding.signatureHolder.getChildAt(0) as ImageView).drawable as android.graphics.drawable.BitmapDrawable
        val c = colours(added.bitmap)
        assertTrue(c.any { Color.red(it) > 200 && Color.green(it) > 200 && Color.blue(it) < 80 && Color.alpha(it) == 255 })
        assertFalse(c.any { Color.red(it) > 200 && Color.green(it) < 80 && Color.alpha(it) == 255 })
        assertEquals(View.VISIBLE, editor.binding.signatureSaveLayout.visibility)
    }

    @Test
    fun typedTextIsAddedInThePickedFontColour() {
        // Red is picked at 1/7 of saturationSeekBar. The text lands in footerLayout as a red
        // EditText, and the swatch panel closes.
        addText("Hello")
        val t = editor.binding.footerLayout.getChildAt(0) as EditText
        assertEquals("Hello", t.text.toString())
        assertEquals(Color.RED, t.currentTextColor)
        assertEquals(View.GONE, editor.binding.swatchLayout.visibility)
    }

    @Test
    fun pickedDateIsAddedAsText() {
        tool(3)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from zero, so month 2 shows as 03. The text is day/month/year
        // with two-digit day and month.
        picker.updateDate(2024, 2, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertEquals("05/03/2024", (editor.binding.footerLayout.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun drawingInAColourIsUndoneOrSavedOntoThePage() {
        tool(4)
        var canvas = editor.baseCanvas.getChildAt(editor.baseCanvas.childCount - 1) as CanvasView
        // toolsLayout undoes the stroke and closes the tool, so no CanvasView is left.
        stroke(canvas)
        editor.binding.toolsLayout.performClick() // undo and close
        assertFalse((0 until editor.baseCanvas.childCount).any { editor.baseCanvas.getChildAt(it) is CanvasView })
        tool(4)
        canvas = editor.baseCanvas.getChildAt(editor.baseCanvas.childCount - 1) as CanvasView
        // At 5/7 of hueSeekBar the colour is blue. Saving swaps the CanvasView for an ImageView
        // whose bitmap has opaque blue pixels.
        pickColour(editor.binding.hueSeekBar, 5) // blue
        stroke(canvas)
        editor.binding.leftButtons.performClick() // save
        assertFalse((0 until editor.baseCanvas.childCount).any { editor.baseCanvas.getChildAt(it) is CanvasView })
        val drawing = ((editor.baseCanvas.getChildAt(editor.baseCanvas.childCount - 1) as ImageView).drawable as android.graphics.drawable.BitmapDrawable).bitmap
        assertTrue(colours(drawing).any { Color.blue(it) > 200 && Color.red(it) < 60 && Color.alpha(it) == 255 })
    }

    @Test
    fun droppedOnTheDeleteTargetOrRemovedLastItemsGo() {
        // A date text released over previewImage is removed, and the target hides again. Two
        // moves, each followed by idle, come before the drop.
        tool(3)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        val text = editor.binding.footerLayout.getChildAt(0)
        val target = IntArray(2).also { editor.binding.previewImage.getLocationInWindow(it) }
        val from = IntArray(2).also { text.getLocationInWindow(it) }
        touch(text, MotionEvent.ACTION_DOWN, from[0].toFloat(), from[1].toFloat())
        assertEquals(View.VISIBLE, editor.binding.previewImage.visibility)
        repeat(2) { touch(text, MotionEvent.ACTION_MOVE, target[0] + 5f, target[1] + 5f); idle() }
        touch(text, MotionEvent.ACTION_UP, target[0] + 5f, target[1] + 5f); idle()
        assertEquals(0, editor.binding.footerLayout.childCount)
        assertEquals(View.INVISIBLE, editor.binding.previewImage.visibility)
        // the newest stamp goes with the remove button
        tool(1); click(R.id.stamp_1)
        // With two stamps, toolsLayout removes only the newest one and hides rightButtons.
        tool(1); click(R.id.stamp_2)
        val first = editor.binding.footerLayout.getChildAt(0)
        editor.binding.toolsLayout.performClick()
        assertEquals(listOf(first), (0 until editor.binding.footerLayout.childCount).map { editor.binding.footerLayout.getChildAt(it) })
        assertEquals(View.INVISIBLE, editor.binding.rightButtons.visibility)
        // the text panel closes back to the colour panel
        addText("x"); tool(2); (editor.supportFragmentManager.findFragmentByTag("FONT_FRAGMENT")!!.view as ViewGroup).getChildAt(0).let { (it as ViewGroup).getChildAt(0).performClick() }
        // After font child 0 is picked, closeTextButton closes the text panel: swatchLayout is
        // gone and colorLayout shows again.
        editor.binding.closeTextButton.performClick()
        assertEquals(View.GONE, editor.binding.swatchLayout.visibility)
        assertEquals(View.VISIBLE, editor.binding.colorLayout.visibility)
    }

    @Test
    fun savingFlattensEverythingIntoThePageAndBackLeavesWithoutIt() {
        // A stamp, a green signature and red text are flattened into a new bitmap placed in
        // currentBitmap, and the editor finishes.
        tool(1); click(R.id.stamp_1)
        val d = signature()
        click(R.id.cvGreen); stroke(d.findViewById(R.id.signature_view)); click(R.id.save)
        addText("Hi")
        editor.binding.panel.done.performClick()
        assertTrue(editor.isFinishing)
        val saved = Crop.currentBitmap!!
        assertTrue(saved !== page)
        val c = colours(saved)
        // The stamp's centre pixel is the colour expected to survive flattening.
        val stampColour = BitmapFactory.decodeResource(editor.resources, R.drawable.stamp_1).let { it.getPixel(it.width / 2, it.height / 2) }
        assertTrue(stampColour in c)
        assertTrue(Color.rgb(0x43, 0xA0, 0x47) in c) // signature, pen colour green
        assertTrue(Color.RED in c) // text
        // and no grey: the Text tool's overlay bar ("Cancel" / "Done") is not drawn in
        assertFalse(c.any { Color.red(it) == Color.green(it) && Color.green(it) == Color.blue(it) && Color.red(it) < 200 })
        // back: asks, then leaves with the page untouched
        open()
        // A fresh editor with a stamp: back, then yes, must finish and leave currentBitmap as the
        // very same page object.
        tool(1); click(R.id.stamp_1)
        editor.binding.panel.back.performClick(); idle()
        click(R.id.yes)
        assertTrue(editor.isFinishing)
        assertTrue(Crop.currentBitmap === page)
    }
}
