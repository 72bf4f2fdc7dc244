/*
 * Updates the editor's page controls each time the view pager selects a page. It tints the two
 * navigation arrows by whether the page is first, last or in between, shows the page number
 * counting from 1, and then calls setupFilters on the editor.
 */
package app.listeners

import android.graphics.Color
import androidx.viewpager2.widget.ViewPager2
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor

class EditorPageListener(private val editor: Editor) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (position == 0) {
            editor.binding.leftNav.setColorFilter(Color.parseColor("#616161"))
            editor.binding.rightNav.setColorFilter(Color.BLACK)
        } else {
            // With 3 pages, position 2 is the last one, so only the right arrow gets #616161.
            if (editor.binding.viewPager.adapter != null && position == editor.binding.viewPager.adapter!!
                    .itemCount - 1
            ) {
                editor.binding.leftNav.setColorFilter(Color.BLACK)
                editor.binding.rightNav.setColorFilter(Color.parseColor("#616161"))
            } else {
                editor.binding.leftNav.setColorFilter(Color.BLACK)
                editor.binding.rightNav.setColorFilter(Color.BLACK)
            }
        }
        // This runs after the branches above, so a single page tints both arrows #616161 and
        // overrides the first-page branch.
        if (editor.binding.viewPager.adapter != null && editor.binding.viewPager.adapter!!.itemCount == 1) {
            editor.binding.leftNav.setColorFilter(Color.parseColor("#616161"))
            editor.binding.rightNav.setColorFilter(Color.parseColor("#616161"))
        }
        val currentItem = (position + 1).toString()
        editor.binding.pageNumberText.setText(currentItem)

        editor.setupFilters()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
