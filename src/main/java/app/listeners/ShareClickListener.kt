/*
 * Builds the share from the entry's stored JSON list of page paths: each path becomes a content
 * URI, and all of them go out in one multi-item intent behind a chooser. The menu is closed before
 * any parsing, so it is gone even if building the share throws.
 */
package app.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.FileProvider
import app.model.ImageEntry
import com.google.gson.Gson
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import java.io.File

/**
 * The row menu's "share": closes the menu and shares the document's page images through the
 * app's FileProvider ("<package>.provider").
 */
class ShareClickListener(
    private val popupWindow: PopupWindow,
    private val activity: MainActivity,
    private val entry: ImageEntry,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        popupWindow.dismiss()
        val uris = ArrayList<Uri>()
        // Expects a JSON array of path strings; a two-element array gives two URIs, in the same
        // order.
        for (path in Gson().fromJson(entry.editedImagesPaths, Array<String>::class.java)) {
            // getUriForFile throws IllegalArgumentException when a path lies outside the roots
            // configured for the provider.
            uris.add(FileProvider.getUriForFile(activity, activity.packageName + ".provider", File(path)))
        }
        // EXTRA_STREAM carries an ArrayList of URIs, so a single page still goes as a one-element
        // list.
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "image/*"
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        // Without this grant, the receiving app could not open the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, "Share"))
    }
}
