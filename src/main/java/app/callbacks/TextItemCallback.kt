/*
 * Confirmed items come back as one list; cancelling returns nothing.
 */
package app.callbacks

import app.text.TextItem

/**
 * Told when the text overlay is confirmed with its items, or cancelled.
 */
interface TextItemCallback {
    fun onConfirm(tdList: ArrayList<TextItem>)
    fun onCancel()
}
