/*
 * Carries one confirmed text with its colour, typeface and size; both matrices are mutable, and
 * screenMatrix stays null until set.
 */
package app.text

import android.graphics.Matrix
import android.graphics.Typeface

/**
 * A piece of text placed on the canvas: matrix places it on the screen overlay, screenMatrix
 * (set on confirm) places it in the canvas layout's own coordinates.
 */
class TextItem(val text: String, val color: Int, val typeface: Typeface?, val textSize: Float) {
    var matrix = Matrix()
    var screenMatrix: Matrix? = null
}
