/*
 * Builds a vertical page list at run time: each path in the "images" JSON array is decoded into a
 * full-width ImageView added to the pages layout, and the close button gets an
 * ActionClickListener.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.click.ActionClickListener
import com.google.gson.Gson
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

/** Shows the document's pages one under another; extra "images" = JSON array of the page paths. */
class Reader : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reader)
        val pages = findViewById<LinearLayout>(R.id.pages)
        // A missing extra parses to null and falls back to an empty array, leaving the list empty.
        val paths = Gson().fromJson(intent.getStringExtra("images"), Array<String>::class.java) ?: emptyArray()
        for (path in paths) {
            val page = ImageView(this)
            // With full width and WRAP_CONTENT height, adjustViewBounds keeps each page's aspect
            // ratio.
            page.adjustViewBounds = true
            // decodeFile returns null for an unreadable path; that ImageView stays blank but is
            // still added.
            page.setImageBitmap(BitmapFactory.decodeFile(path))
            pages.addView(page, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        findViewById<android.view.View>(R.id.close).setOnClickListener(ActionClickListener(this, 3))
    }
}
