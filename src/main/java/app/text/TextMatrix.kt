package app.text

import android.graphics.Matrix

/**
 * A Matrix that starts as a copy of another one.
 */
class TextMatrix(src: Matrix) : Matrix(src)
