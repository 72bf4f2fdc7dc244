/*
 * Checks where Login sends the user, without a Drive server. The enable button asks
 * SignInHubActivity for a result, while skip, back and an already stored account each lead to
 * MainActivity and finish Login.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.login

import android.content.Context
import android.view.View
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

// The sign-in result (restore, "synced", MainActivity with the documents) is driven in BackupTest's round trip.
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Pops the next started activity, so each call checks one new start. If nothing was started,
     * the `!!` on the component throws.
     */
    private fun startedMain() =
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

    @Test
    fun enableAsksSignInSkipBackAndSignedInGoToMain() {
        val login = Robolectric.buildActivity(Login::class.java).setup().get()
        // Building Login with no stored account must not start anything by itself.
        assertNull(shadowOf(app).peekNextStartedActivity())
        login.findViewById<View>(R.id.enable).performClick()
        val signIn = shadowOf(login).nextStartedActivityForResult
        assertEquals(login.requestCode, signIn.requestCode)
        assertEquals(SignInHubActivity::class.java.name, signIn.intent.component!!.className)
        // The sign-in request is also queued at application level. Clearing it makes the next read
        // return the start caused by skip.
        shadowOf(app).clearNextStartedActivities()
        login.findViewById<View>(R.id.skip).performClick()
        startedMain()
        assertTrue(login.isFinishing)

        val back = Robolectric.buildActivity(Login::class.java).setup().get()
        back.onBackPressed()
        startedMain()
        assertTrue(back.isFinishing)

        // With an account already stored, just building Login must go straight to MainActivity.
        app.getSharedPreferences(SignInHubActivity.PREFS, Context.MODE_PRIVATE).edit().putString(SignInHubActivity.KEY_ACCOUNT, "ann").commit()
        Robolectric.buildActivity(Login::class.java).setup()
        startedMain()
    }
}
