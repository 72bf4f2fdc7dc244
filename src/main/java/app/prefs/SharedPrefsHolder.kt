/*
 * A process-wide slot for one SharedPreferences; reading pref before it is assigned throws.
 */
package app.prefs

import android.content.SharedPreferences

/**
 * Holds the "experiment" preferences (the in-app screen counter "inAppShown"). App.onCreate assigns
 * pref before anything reads it.
 */
object SharedPrefsHolder {
    lateinit var pref: SharedPreferences
}
