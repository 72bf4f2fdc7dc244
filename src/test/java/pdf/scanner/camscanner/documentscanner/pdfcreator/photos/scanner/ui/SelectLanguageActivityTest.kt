/*
 * Robolectric tests of the language-picking screen. open() sets the ExperimentTools route before
 * building the activity, then runs a second of main-looper time. check() reports which radio
 * drawable a row shows. The first test picks row 2 on a first run and checks that the language is
 * saved and applied, that the first-run flag is cleared and which screen comes next on the TWO and
 * ZERO routes. The second test covers a launch where App.isInitialized is already true. restore()
 * resets the default locale and App.isInitialized, which are static and would otherwise carry over
 * into later tests.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.content.Context
import android.os.Looper
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.core.ExperimentTools
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

@RunWith(RobolectricTestRunner::class)
class SelectLanguageActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Taken when the instance is built, and JUnit builds a new instance for each test, so this is
     * the locale before the test changed it.
     */
    private val initialLocale = Locale.getDefault()

    @After
    fun restore() {
        Locale.setDefault(initialLocale)
        App.isInitialized = false
    }

    /**
     * Builds the screen on the given route with sequencerCount "2". Both fields are set before
     * setup(), so they are in place when the activity is created, started and resumed.
     */
    private fun open(sequencer: String): SelectLanguageActivity {
        shadowOf(Looper.getMainLooper()).idle() // the app's remote-config handler runs first
        ExperimentTools.sequencer = sequencer
        ExperimentTools.sequencerCount = "2"
        val activity = Robolectric.buildActivity(SelectLanguageActivity::class.java).setup().get()
        // Runs main-looper work due within one second, so work posted during start-up has finished
        // before rows are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    /**
     * Gives the resource id the row's check image drawable was created from, read through
     * Robolectric's shadow. The !! fails the test if position pos has no laid-out view holder.
     */
    private fun check(activity: SelectLanguageActivity, pos: Int) =
        shadowOf((activity.findViewById<RecyclerView>(R.id.recycler_language).findViewHolderForAdapterPosition(pos)!!
            .itemView.findViewById<ImageView>(R.id.language_check)).drawable).createdFromResId

    @Test
    fun firstRunPickSavesAndAppliesTheLanguageThenGoesOnToTheNextScreen() {
        val activity = open("TWO")
        assertEquals(R.drawable.selected_radio, check(activity, 0)) // English until one is picked
        // Opening the screen alone starts no other screen.
        assertNull(shadowOf(app).nextStartedActivity)

        activity.findViewById<RecyclerView>(R.id.recycler_language).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Runs the click handling that was posted to the main looper, so the selection flags and
        // row drawables are current.
        shadowOf(Looper.getMainLooper()).idle()
        // Selection is exclusive: after the tap on row 2, rows 0 and 1 are cleared, so the flags
        // read false, false, true.
        assertEquals(listOf(false, false, true), activity.languages.take(3).map { it.selected })
        assertEquals(R.drawable.selected_radio, check(activity, 2))
        assertEquals(R.drawable.unselected_radio, check(activity, 0))

        // Done saves the pick under "settings"/"My_Language" and sets the default locale. It also
        // sets "PREFERENCE"/"isFirstRun" to false, starts the next screen and finishes.
        activity.findViewById<android.view.View>(R.id.done).performClick()
        assertEquals("fr", app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("My_Language", null))
        assertEquals("fr", Locale.getDefault().language)
        assertFalse(app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("isFirstRun", true))
        assertEquals(WelcomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)

        // on the ZERO route the in-app screen comes next while it has been shown fewer than sequencerCount times
        open("ZERO").findViewById<android.view.View>(R.id.done).performClick()
        // The Welcome start was already taken off the queue above, so this reads the start made by
        // the ZERO screen: nothing in this test raised the shown count, so 0 is below 2.
        assertEquals(InAppActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun openedFromTheDrawerReturnsToTheMainScreen() {
        // Set before open() so the activity is created with the flag already true; restore()
        // clears it again.
        App.isInitialized = true
        val activity = open("TWO")
        activity.findViewById<android.view.View>(R.id.done).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
