package app.listeners2

import android.text.Editable
import android.text.TextWatcher
import app.model.ImageEntry
import java.util.Locale
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity

class SearchTextWatcher  // Constructor to pass MainActivity instance
    (private val activity: MainActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing before text changed
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Filter documents based on the entered text
        val adapter = activity.documentAdapter
        val documentList = activity.documentList

        // With an empty list or no adapter, nothing is filtered and the adapter keeps its current
        // list.
        if (!documentList.isEmpty() && adapter != null) {
            val filteredList = ArrayList<ImageEntry>()

            // Case-insensitive substring match using the device locale. An empty query matches
            // every entry.
            val query = s.toString().lowercase(Locale.getDefault())
            for (entry in documentList) {
                val entryName = entry.name.lowercase(Locale.getDefault())
                if (entryName.contains(query)) {
                    filteredList.add(entry)
                }
            }

            // Update the documents list in the adapter and notify
            adapter.documents = filteredList
            adapter.notifyDataSetChanged()
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // Do nothing after text changed
    }
}
