/*
 * Reads and writes single strings in the private "prefs" file. Writes use apply(), so getString
 * sees the value at once while the disk write happens later. An absent key returns the given
 * default.
 */
package prefs

import android.content.Context

/**
 * String settings kept in the "prefs" file, the same file NativeAdLoader.getPref/savePref use.
 */
object Preferences {
    @JvmStatic
    fun putString(context: Context, key: String, value: String) {
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getString(context: Context, key: String, default: String): String {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString(key, default) ?: default
    }
}
