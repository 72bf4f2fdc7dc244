/*
 * Handles a tap on a page tile of ImagesListingAdapter. When the camera permission is granted, it
 * packs the document into an ImageEntry and serializes it with Gson: the name, the edited and
 * original path lists as JSON strings, the path, the current date and false. The trailing tile
 * hands that JSON to the listing's launchScanner, and any other tile starts Editor with it.
 * Without the permission, it only requests CAMERA with request code 1 and opens nothing.
 */
package app.adapter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import app.listeners2.ImageFiles
import app.model.ImageEntry
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Crop
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor

class ImageItemClickListener(
    val owner: ImagesListingAdapter,
    val position: Int,
    val util: ImageFiles
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (ContextCompat.checkSelfPermission(owner.context, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // copyOfImages has one more entry than editedImages, the empty trailing tile, so with
            // 3 pages lastItemPosition is 3.
            val lastItemPosition = owner.copyOfImages.size - 1
            val imagesListing = owner.imagesListing
            val gson = Gson()
            val editedImagesGson = gson.toJson(owner.editedImages)
            val orignalImagesGson = gson.toJson(owner.orignalImages)
            val date = util.currentDate()
            // position is the value captured when the tile was bound, not read again at tap time.
            if (position == lastItemPosition) {
                val serializedObjects = gson.toJson(
                    ImageEntry(
                        owner.documentName,
                        editedImagesGson,
                        orignalImagesGson,
                        owner.documentPath,
                        date,
                        false
                    )
                )
                imagesListing.launchScanner(serializedObjects)
            } else {
                // The intent carries the whole document under "images", not which page was tapped.
                val intent = Intent(imagesListing, Editor::class.java)
                val serializedObjects = gson.toJson(
                    ImageEntry(
                        owner.documentName,
                        editedImagesGson,
                        orignalImagesGson,
                        owner.documentPath,
                        date,
                        false
                    )
                )
                intent.putExtra("images", serializedObjects)
                Crop.pageCount = 1
                Capture.captureMode = 1
                imagesListing.startActivity(intent)
            }
        } else {
            // Request code 1 is what the activity's permission result callback receives for this
            // request.
            ActivityCompat.requestPermissions(
                owner.context as Activity, arrayOf(Manifest.permission.CAMERA), 1
            )
        }
    }
}
