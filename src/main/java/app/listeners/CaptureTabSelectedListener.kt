/*
 * Reacts to tab selection on the Capture screen. It moves the tab strip to the chosen tab and
 * stores the tab index as a string in capture.tabMode. It shows the mode options only for tabs 1
 * and 2, and it empties capture.capturedPaths.
 */
package app.listeners

import android.view.View
import com.google.android.material.tabs.TabLayout
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture

class CaptureTabSelectedListener(private val capture: Capture) : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabSelected(tab: TabLayout.Tab) {
        val position = tab.position
        capture.binding.tab.setScrollPosition(position, 0f, true)
        // Positions outside 0 to 4 match no branch, so tabMode and the mode options keep their
        // previous state.
        when {
            position.equals(0) -> {
                capture.binding.captureControls.modeOptions.visibility = View.GONE
                capture.tabMode = "0"
            }
            position.equals(1) -> {
                capture.tabMode = "1"
                capture.binding.captureControls.modeOptions.visibility = View.VISIBLE
            }
            position.equals(2) -> {
                capture.tabMode = "2"
                capture.binding.captureControls.modeOptions.visibility = View.VISIBLE
            }
            position.equals(3) -> {
                capture.binding.captureControls.modeOptions.visibility = View.GONE
                capture.tabMode = "3"
            }
            position.equals(4) -> {
                capture.binding.captureControls.modeOptions.visibility = View.GONE
                capture.tabMode = "4"
            }
        }
        // This runs for every selection, so paths captured under one tab never carry into another.
        capture.capturedPaths.clear()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
