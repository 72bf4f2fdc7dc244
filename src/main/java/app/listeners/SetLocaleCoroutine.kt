/*
 * Applies the language saved under My_Language in the settings preferences to the default locale
 * and to the splash screen's base context resources.
 */
package app.listeners

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Splash

class SetLocaleCoroutine(private val splash: Splash) {
    operator fun invoke() {
        val sharedPreferences = splash.getSharedPreferences("settings", Context.MODE_PRIVATE)
        val language = sharedPreferences.getString("My_Language", "")
        // A missing or empty saved value falls back to English, "en".
        val languageF = if (language == "") "en" else language
        val myLocale = Locale(languageF)
        Locale.setDefault(myLocale)
        val config = Configuration()
        config.locale = myLocale
        splash.baseContext.resources.updateConfiguration(config, splash.baseContext.resources.displayMetrics)
    }
}
