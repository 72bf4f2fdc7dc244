/*
 * Robolectric test of AppNotFoundActivity's two buttons. Update must start an ACTION_VIEW intent
 * for the store's details page of this very package, and the cross must finish the activity. The
 * started intent is taken from the shadow before the close click, so the two checks do not mix.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppNotFoundActivityTest {
    @Test
    fun closeFinishesAndUpdateOpensTheStorePage() {
        val activity = Robolectric.buildActivity(AppNotFoundActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.btnUpdate).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=" + activity.packageName, store.dataString)
        activity.findViewById<android.view.View>(R.id.btn_cross).performClick()
        assertTrue(activity.isFinishing)
    }
}
