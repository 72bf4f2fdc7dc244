/*
 * Checks with Robolectric that tapping continue_btn on the welcome screen starts MainActivity and
 * finishes that screen.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    @Test
    fun continueOpensTheMainScreenAndFinishes() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.continue_btn).performClick()
        // Reads the activity's own queue of started intents through its shadow, not the
        // application's.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
