package app.core

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

object FirebaseEventHelper {
    private lateinit var eventsHistory : ArrayList<String>
    private lateinit var preferences: SharedPreferences

    /**
     * Each event name is sent to Firebase at most once while the stored history in
     * "EventsPreferences" lasts, including across launches.
     */
    fun logEvent(context: Context, event : String) {

        // Loaded on the first call only; later calls reuse the in-memory list.
        if(!::eventsHistory.isInitialized) {
            preferences = context.getSharedPreferences("EventsPreferences", Context.MODE_PRIVATE)
            eventsHistory = ArrayList(preferences.getStringSet("eventsHistory", LinkedHashSet()) ?: LinkedHashSet())
        }

        // if event exist in history, do nothing
        if(eventsHistory.contains(event)) return

        Log.d("FireBaseEventHelper", "logEvent: ==> $event ")
        // not exist, so add event to the history and the firebase
        eventsHistory.add(event)
        // The whole set is rewritten on each new event. apply() writes asynchronously.
        preferences.edit().putStringSet("eventsHistory", eventsHistory.toSet()).apply()

        // log event into the firebase
        val bundle = Bundle().apply { putString(event,event) }
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle)
    }
}
