/*
 * Loads the image entries for ItemActivity and shows them in its list. doInBackground reads every
 * entry from the image repository. When MainActivity has pending documents, it merges them in,
 * drops duplicate ids, writes the merged set back, deletes entries flagged selected, reloads from
 * the repository and empties the pending list. onPostExecute then uses the activity.items left by
 * that step to show either the empty view or a list adapter.
 */
package app.listeners

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.DocumentListAdapter
import app.concurrent.AsyncJob
import app.model.ImageEntry
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ItemActivity

class ItemLoadTask(private val activity: ItemActivity, private val database: AppDataBase) :
    AsyncJob() {
    override fun doInBackground(): String {
        activity.items = ArrayList(database.imageRepository().getImages())
        if (MainActivity.pendingDocuments.size > 0) {
            activity.items.addAll(MainActivity.pendingDocuments)
            Log.i("BBC", "Resume Data 2: " + activity.items.size + " ")
            // Drop duplicate entries, keeping the last one seen per id
            val filteredBook: MutableMap<Any?, ImageEntry> =
                LinkedHashMap()
            // The LinkedHashMap keeps each id at its first position but with its last value, so
            // [A(1), B(2), A'(1)] becomes [A'(1), B(2)].
            for (imageEntry in activity.items) {
                filteredBook[imageEntry.id] = imageEntry
            }
            activity.items.clear()
            activity.items.addAll(filteredBook.values)
            for (entry in activity.items) {
                database.imageRepository().add(entry)
            }
            for (entry in activity.items) {
                if (entry.selected) database.imageRepository().delete(entry)
            }
            // Reloading makes the list match the repository after the adds and deletes, rather
            // than the merged list in memory.
            activity.items = ArrayList(database.imageRepository().getImages())
            MainActivity.pendingDocuments.clear()
        }
        return "The result is: "
    }

    override fun onPostExecute(result: Any?) {
        if (activity.items.size < 1) {
            activity.binding.emptyView.visibility = View.VISIBLE
        } else {
            activity.binding.emptyView.visibility = View.GONE
            val layoutManager = LinearLayoutManager(activity)
            activity.binding.itemsRecycler.layoutManager = layoutManager

            val adapter = DocumentListAdapter(
                activity, activity.items
            )
            activity.binding.itemsRecycler.adapter = adapter
        }
    }
}
