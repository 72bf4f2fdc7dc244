/*
 * Reorders the main activity's shared documentList in place when a sort menu item is picked, then
 * binds a fresh MainDocumentAdapter over that same list to the main recycler view.
 */
package app.listeners2

import android.view.MenuItem
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MainDocumentAdapter
import app.model.ImageEntry
import comparators.DateComparator
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import sorting.NameComparator
import java.util.Collections

class SortMenuListener(
    private val activity: MainActivity,
): PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item:  MenuItem?): Boolean {
        // The date item uses DateComparator; every other item id falls through to NameComparator.
        if (item!!.itemId == R.id.date) {
            val list = activity.documentList
            val descending: Comparator<ImageEntry> = DateComparator(1)
            // Lists with zero or one entry are left as they are.
            if (list.size > 1) Collections.sort(list, descending)
        } else {
            val list = activity.documentList
            val descending: Comparator<ImageEntry> = NameComparator(1)
            if (list.size > 1) Collections.sort(list, descending)
        }
        // A new adapter replaces the old one instead of notifying it, and is stored on the
        // activity before being attached.
        val documentAdapter =
            MainDocumentAdapter(activity, activity.documentList, false)
        activity.documentAdapter = documentAdapter
        val recyclerView: RecyclerView = activity.binding.recyclerMain
        recyclerView.adapter = activity.documentAdapter
        // Returning true marks the click as handled.
        return true
    }
}
