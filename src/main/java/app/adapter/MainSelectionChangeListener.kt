/*
 * Keeps MainActivity's selection in step with one row's checkbox. The document is read by the
 * position captured when the listener was made, so that position must still index the same
 * document in adapter.documents whenever the box changes.
 */
package app.adapter

import android.widget.CompoundButton

/**
 * A row's checkbox in selection mode: adds the row's document to MainActivity.selectedDocuments
 * when checked, removes it when unchecked, and updates the selection bar.
 */
class MainSelectionChangeListener(
    private val adapter: MainDocumentAdapter,
    private val position: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val document = adapter.documents[position]
        if (isChecked) {
            adapter.activity.selectedDocuments.add(document)
        } else {
            adapter.activity.selectedDocuments.remove(document)
        }
        adapter.activity.updateListVisibility()
    }
}
