/*
 * Shows a document's pages as numbered tiles followed by one empty trailing tile, and keeps three
 * lists in step. copyOfImages drives the rows; init builds it from editedImages and appends "".
 * editedImages and orignalImages are the caller's own lists and are changed in place. On a drag,
 * onItemMoved moves the same index in all three lists and rewrites the listing's imagesJson. Taps
 * go to ImageItemClickListener, which reads these same fields. The context must be an
 * ImagesListing, because the cast runs at construction.
 */
package app.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import app.model.ImageEntry
import listing.RecyclerImagesListingBinding
import app.listeners2.SwipeCallback
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ImagesListing
import app.listeners2.ImageFiles

/**
 * Lists copyOfImages, editedImages plus the trailing tile. Drag reordering moves the page in the
 * listing's own lists and its "images" JSON too, so pdf, share and Editor use the new order.
 */
class ImagesListingAdapter(
    val context: Context,
    val editedImages: ArrayList<String>,
    val orignalImages: ArrayList<String>,
    val documentName: String,
    val documentPath: String
) : RecyclerView.Adapter<ImagesListingAdapter.ImagesViewHolder>(),SwipeCallback.OnItemMovedListener {

    val imagesListing = context as ImagesListing
    val copyOfImages = ArrayList<String>()

    /**
     * Remove followed by insert at toPosition gives a move: from 0 to 2 turns [a,b,c,""] into
     * [b,c,a,""].
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        val item = copyOfImages.removeAt(fromPosition)
        copyOfImages.add(toPosition, item)
        editedImages.add(toPosition, editedImages.removeAt(fromPosition))
        orignalImages.add(toPosition, orignalImages.removeAt(fromPosition))
        val gson = Gson()
        // The rebuilt JSON is stamped with the current date, in the same way
        // ImageItemClickListener builds it.
        imagesListing.imagesJson = gson.toJson(
            ImageEntry(documentName, gson.toJson(editedImages), gson.toJson(orignalImages), documentPath, ImageFiles().currentDate(), false)
        )
        // Only the move is reported, so RecyclerView shifts the two views without rebinding the
        // other rows.
        notifyItemMoved(fromPosition, toPosition)
    }


    init {
        copyOfImages.addAll(editedImages)
        // Trailing empty entry: the last item opens the scanner instead of an image
        copyOfImages.add("")
    }

    override fun getItemCount(): Int {
        return copyOfImages.size
    }

    /**
     * Each tile gets its own view type, so views are not recycled across positions, and the
     * trailing tile's hidden number layout never lands on a page tile.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: ImagesViewHolder, position: Int) {

        val imageFileUtil = ImageFiles()
        val lastItemPosition = copyOfImages.size - 1

        val binding = holder.binding
        // The trailing tile hides its number layout and, with path "", gets no image.
        if (position == lastItemPosition){
            binding.numberLayout.visibility = View.GONE
        }
        val path = copyOfImages[position]
        // An OutOfMemoryError while decoding the image is shown as a short toast, and the tile
        // stays without its image.
        try {
            if (path != "") {
                binding.image.setImageURI(Uri.parse(path))
                // Numbers are padded to two digits: position 0 shows "01", position 8 shows "09"
                // and position 9 shows "10".
                if (position < 9) binding.imageNo.text = "0${position + 1}"
                else binding.imageNo.text = "${position + 1}"
            }
        } catch (e: OutOfMemoryError) {
            Toast.makeText(
                binding.root.context,
                "Out of Memory Error occurred while loading image",
                Toast.LENGTH_SHORT
            ).show()
        }
        // Every tile, the trailing one included, gets a listener holding its bind-time position.
        holder.itemView.setOnClickListener(ImageItemClickListener(this, position, imageFileUtil))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImagesViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_images_listing, parent, false)
        return ImagesViewHolder(RecyclerImagesListingBinding.bind(view))
    }

    class ImagesViewHolder(val binding: RecyclerImagesListingBinding) :
        RecyclerView.ViewHolder(binding.root)
}
