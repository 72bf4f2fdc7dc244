/*
 * Shows the app's languages as a list, marks the saved one, and on "done" saves, applies and
 * leaves with the chosen language. The companion field selectedLanguage carries the choice:
 * onCreate seeds it from the "settings" preferences, and saveAndContinue writes and applies it. So
 * onCreate must run before the done button can fire. The next screen is chosen from
 * ExperimentTools' sequencer values at the moment of saving.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.LanguageAdapter
import app.callbacks.MultiCallback
import app.core.BaseActivity
import app.core.ExperimentTools
import app.listeners.SplashNavigationCallback
import java.util.Locale
import language.LanguageItem
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

/**
 * Language screen: on the first run after the splash, or from the drawer (App.isInitialized).
 * A row click marks the language (MultiCallback.selectLanguage); "done" saves it as "My_Language"
 * in the "settings" preferences, applies it and leaves through SplashNavigationCallback.
 */
class SelectLanguageActivity : BaseActivity() {
    companion object {
        /**
         * Static, so it outlives this activity and is shared with any code that sets it; it stays
         * "en" until onCreate reads the saved value.
         */
        @JvmField var selectedLanguage = "en"
    }

    lateinit var preferences: SharedPreferences
    /**
     * One item per entry of language_codes, filled once in onCreate; an item's flag is true only
     * for the code equal to selectedLanguage.
     */
    @JvmField val languages = ArrayList<LanguageItem>()
    lateinit var adapter: LanguageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_language)
        preferences = getSharedPreferences("PREFERENCE", MODE_PRIVATE)
        finishOnNextStart = true

        // An absent key and a saved empty string both fall back to "en"; the non-null default is
        // what lets the !! hold when the key is absent.
        selectedLanguage = getSharedPreferences("settings", MODE_PRIVATE).getString("My_Language", "")!!.ifEmpty { "en" }
        val names = resources.getStringArray(R.array.language_names)
        val codes = resources.getStringArray(R.array.language_codes)
        // Names and codes are paired by index, so the two arrays must be in the same order, and
        // names must be at least as long as codes, or names[i] throws. Example: with "fr" saved,
        // only the row whose code is "fr" starts checked; a saved code missing from the array
        // leaves no row checked.
        for (i in codes.indices) {
            languages.add(LanguageItem(names[i], codes[i], codes[i] == selectedLanguage))
        }
        adapter = LanguageAdapter(languages, MultiCallback(this, 0))
        val recycler = findViewById<RecyclerView>(R.id.recycler_language)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        findViewById<android.view.View>(R.id.done).setOnClickListener { saveAndContinue() }
    }

    private fun saveAndContinue() {
        // apply() writes to disk later, but the in-memory value changes at once, so a screen that
        // reads "settings" right after sees the new code.
        getSharedPreferences("settings", MODE_PRIVATE).edit().putString("My_Language", selectedLanguage).apply()
        // Locale.setDefault changes the process default; the copied Configuration then carries the
        // same locale into this context's resources, so strings loaded afterwards use it.
        val locale = Locale(selectedLanguage)
        Locale.setDefault(locale)
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)

        // The screen after the language one: the in-app screen on the ZERO route while it has
        // been shown fewer than sequencerCount times, else the welcome screen.
        val next = if (ExperimentTools.sequencer == "ZERO" &&
            ExperimentTools.getInAppShownCount() < ExperimentTools.sequencerCount.toLong()
        ) InAppActivity::class.java else WelcomeActivity::class.java
        // Example: with sequencer "ZERO", sequencerCount "3" and an in-app shown count of 2, next
        // is InAppActivity; at count 3, or with any other sequencer, it is WelcomeActivity. A
        // sequencerCount that is not a number makes toLong() throw.
        SplashNavigationCallback(this).invoke(true, next)
    }
}
