/*
 * Draws over the normal ImageView output: after super.onDraw, a view still showing its placeholder
 * and having a non-empty content description gets that word centred on it. The outline is drawn
 * first and the fill second, so the fill covers the inner half of the stroke.
 */
package app.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView

/**
 * An icon button whose art is a plain placeholder shape: it writes its content description (its
 * word) over the shape, white with a dark outline so that it reads on any colour, shrunk to fit the
 * view's width. A picture set from a file (setImageURI, as a page tile's) replaces the placeholder
 * and its word.
 */
class WordImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {

    private var placeholder = true
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textAlign = Paint.Align.CENTER }
    private val outline = Paint(fill).apply { color = Color.BLACK; style = Paint.Style.STROKE; strokeJoin = Paint.Join.ROUND }

    override fun setImageURI(uri: Uri?) {
        // A null uri brings the word back.
        placeholder = uri == null
        super.setImageURI(uri)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val word = contentDescription?.toString()
        if (!placeholder || word.isNullOrEmpty()) return
        val metrics = resources.displayMetrics
        fill.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, metrics)
        val room = width - 4 * metrics.density
        val wide = fill.measureText(word)
        // Example: with 2 px per sp, 11 sp is 22 px; in a 60 px wide view the room is 60 - 8 = 52,
        // so a word measuring 80 px shrinks to 22 × 52 / 80 ≈ 14.3 px. A word that fits keeps 22
        // px.
        if (wide > room) fill.textSize *= room / wide
        outline.textSize = fill.textSize
        outline.strokeWidth = fill.textSize / 5
        // ascent is negative, so this moves the baseline down by half the glyph height and centres
        // the word vertically.
        val y = height / 2f - (fill.ascent() + fill.descent()) / 2
        canvas.drawText(word, width / 2f, y, outline)
        canvas.drawText(word, width / 2f, y, fill)
    }
}
