/*
 * Builds, in code and with no layout file, a horizontally scrolling white row with one sample
 * TextView per entry of fonts, each label drawn in its own typeface. A click on a sample passes
 * that typeface to fontListener, which the host sets; while it is null, clicks do nothing. The
 * fragment keeps no selected state, so every click, even on the same sample, calls the listener
 * again.
 */
package app.listeners2

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * A strip of font samples for the text tool; picking one hands its typeface to fontListener.
 */
class FontFragment : Fragment() {

    fun interface FontListener {
        fun onFontSelected(typeface: Typeface)
    }

    var fontListener: FontListener? = null

    /**
     * The order of this list is the order shown, left to right.
     */
    private val fonts = listOf(
        "Sans" to Typeface.SANS_SERIF,
        "Serif" to Typeface.SERIF,
        "Mono" to Typeface.MONOSPACE,
        "Bold" to Typeface.DEFAULT_BOLD,
        "Italic" to Typeface.create(Typeface.SERIF, Typeface.ITALIC)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val row = LinearLayout(context)
        row.setBackgroundColor(Color.WHITE)
        for ((name, typeface) in fonts) {
            val sample = TextView(context)
            sample.text = name
            sample.typeface = typeface
            sample.textSize = 18f
            sample.setPadding(24, 16, 24, 16)
            sample.setOnClickListener { fontListener?.onFontSelected(typeface) }
            row.addView(sample)
        }
        val scroll = HorizontalScrollView(context)
        scroll.addView(row)
        return scroll
    }
}
