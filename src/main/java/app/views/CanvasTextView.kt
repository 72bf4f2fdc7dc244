/*
 * Builds its whole layout in code: a centred, transparent EditText over the overlay and a footer
 * where Cancel and Done share the width equally. Done runs confirm, which turns non-blank input
 * into a TextItem, records it in items, paints it onto bitmap and clears the field. Every confirm
 * then passes the whole items list to the listener, so items build up over repeated Done presses.
 */
package app.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks.EditorCallback
import app.callbacks.TextItemCallback
import app.text.TextItem
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

/**
 * Text overlay for the page canvas: the user types a text, and Done places it in the middle of the
 * page bitmap (scaled from the overlay to the bitmap) and hands the placed items to the listener.
 * Cancel places nothing. The footer bar with both buttons has the id text_footer.
 */
@SuppressLint("ViewConstructor")
class CanvasTextView(
    context: Context,
    private val bitmap: Bitmap,
    private val canvasMatrix: Matrix,
    private val editor: EditorCallback
) : FrameLayout(context) {

    private var listener: TextItemCallback? = null
    private val items = ArrayList<TextItem>()
    private var typeface: Typeface? = null
    private val input = EditText(context)

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        input.setTextColor(Color.BLACK)
        input.textSize = 30f
        input.gravity = Gravity.CENTER
        input.setBackgroundColor(Color.TRANSPARENT)
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val footer = LinearLayout(context)
        footer.id = R.id.text_footer
        footer.setBackgroundColor(Color.WHITE)
        val cancel = TextView(context).apply { id = R.id.text_cancel; text = context.getString(R.string.cancel) }
        val done = TextView(context).apply { id = R.id.text_done; text = context.getString(R.string.done) }
        footer.addView(cancel, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        footer.addView(done, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(footer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        cancel.setOnClickListener { listener?.onCancel() }
        done.setOnClickListener { confirm() }
    }

    fun setApplyTextListener(listener: TextItemCallback) {
        this.listener = listener
    }

    /**
     * A null typeface leaves the field with the default typeface and makes later items paint with
     * Paint's default.
     */
    fun setTypeface(typeface: Typeface?) {
        this.typeface = typeface
        input.typeface = typeface
    }

    private fun confirm() {
        val text = input.text.toString()
        if (text.isNotBlank()) {
            // input.textSize is in pixels, while the 30 set in init is in sp, so the item keeps a
            // pixel size that drawOnBitmap rescales.
            val item = TextItem(text, input.currentTextColor, typeface, input.textSize)
            // The item sits in the middle of the overlay, in the canvas layout's transform.
            item.matrix.set(canvasMatrix)
            // preTranslate applies the shift before canvasMatrix: on a 1000 by 1600 overlay the
            // text's origin goes to (500, 800) first and only then through the canvas transform.
            item.matrix.preTranslate(width / 2f, height / 2f)
            items.add(item)
            drawOnBitmap(item)
            input.setText("")
        }
        // This is also reached for blank input, so Done with an empty field only reports the items
        // placed so far, possibly none.
        listener?.onConfirm(items)
    }

    // The overlay's middle maps to the bitmap's middle, and the text keeps its share of the width.
    private fun drawOnBitmap(item: TextItem) {
        // An immutable bitmap cannot back a Canvas, so nothing is drawn, but the item was already
        // added and is still reported.
        if (!bitmap.isMutable) return
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = item.color
        paint.typeface = item.typeface
        paint.textAlign = Paint.Align.CENTER
        // Example: a 90 px text on a 1080 px wide overlay over a 2160 px wide bitmap draws at 180
        // px. maxOf keeps a width of 0, before layout, from dividing by zero.
        paint.textSize = item.textSize * bitmap.width / maxOf(1, width)
        Canvas(bitmap).drawText(item.text, bitmap.width / 2f, bitmap.height / 2f, paint)
    }
}
