/*
 * Shows the one-based number of the page that the slider selects in the listing screen's
 * pageNumber view, and ignores scroll progress and scroll state.
 */
package app.listeners

import androidx.viewpager2.widget.ViewPager2
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.PdfListing

class PageChangeCallback(private val editor: PdfListing) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(
        position: Int, positionOffset: Float, positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // Position is zero-based, so the first page shows 1.
        editor.binding.pageNumber.text = (position + 1).toString()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
