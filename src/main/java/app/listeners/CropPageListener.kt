/*
 * Keeps the crop screen in step with a ViewPager2. On every scroll it may take the current page's
 * bitmap as the crop source, and it always redraws the crop image. On every selection it greys the
 * arrow at an end of the list and updates the page number. State is shared through Crop's static
 * selectedIndex and currentBitmap and Capture.captureMode.
 */
package app.listeners

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.Toast

import androidx.viewpager2.widget.ViewPager2

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Crop

class CropPageListener(private val crop: Crop) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // Only in capture mode 1 does the pager's current item become selectedIndex and
        // its bitmap become Crop.currentBitmap. If hasMemoryFor fails, the dialog shows and the
        // previous currentBitmap stays.
        if (Capture.captureMode == 1) {
            if (crop.bitmaps.size > 0) {
                with(crop.binding.pagerView) {
                    Crop.selectedIndex = currentItem
                }
                // selectedIndex was set on the line above, so the !! holds. The pager's current
                // item must also be a valid index into crop.bitmaps.
                val currentBitmap: Bitmap = crop.bitmaps[Crop.selectedIndex!!]

                if (crop.hasMemoryFor(currentBitmap)) {
                    Crop.currentBitmap = crop.bitmaps[Crop.selectedIndex!!]
                } else {
                    crop.showOutOfMemoryDialog()
                }
                Capture.captureMode = 1
            } else {
                Toast.makeText(crop, "Some Error Occurred", Toast.LENGTH_LONG).show()
            }
        }

        // Runs on every scroll callback in any capture mode, even when bitmaps is empty and the
        // toast has just shown.
        crop.setCropImage()
    }

    override fun onPageSelected(position: Int) {
        with(crop.binding) {
            // First item
            if (position == 0) {
                // The first page greys leftNav, and the last page greys rightNav.
                leftNav.setColorFilter(Color.parseColor("#616161"))
                rightNav.setColorFilter(Color.BLACK)
            }
            // Last item
            else if (pagerView.adapter != null && position == pagerView.adapter!!.itemCount - 1) {
                // A null adapter never reaches this branch, so any later position with no adapter
                // leaves both arrows black.
                leftNav.setColorFilter(Color.BLACK)
                rightNav.setColorFilter(Color.parseColor("#616161"))
            }
            // Other items
            else {
                leftNav.setColorFilter(Color.BLACK)
                rightNav.setColorFilter(Color.BLACK)
            }

            // Single item
            if (pagerView.adapter != null && pagerView.adapter!!.itemCount == 1) {
                // With one page, position 0 is both first and last. The first branch greys only
                // leftNav, and this check then greys rightNav too.
                leftNav.setColorFilter(Color.parseColor("#616161"))
                rightNav.setColorFilter(Color.parseColor("#616161"))
            }

            // Positions are zero-based but the label is one-based, so position 2 shows "3".
            pageNumber.text = (position + 1).toString()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
