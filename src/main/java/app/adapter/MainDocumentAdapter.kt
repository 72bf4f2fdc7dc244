/*
 * Lists saved documents on the MainActivity, showing a checkbox when selectionMode is true and a
 * menu button otherwise. The view holder's bindDocument fills each row by parsing the page-path
 * JSON. On each bind the adapter attaches three listeners, each built with the adapter and the
 * bind-time position: one on the row, one on the menu and one on the checkbox. documents is a var
 * and can be replaced as a whole; getItemCount and every bind read the current list.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import databinding.RecyclerDocumentListBinding
import app.model.ImageEntry
import com.bumptech.glide.Glide
import com.google.gson.Gson
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity

class MainDocumentAdapter(val context: Context, var documents: ArrayList<ImageEntry>, val selectionMode: Boolean): RecyclerView.Adapter<MainDocumentAdapter.MainDocumentViewHolder>(), Filterable {
    /**
     * The cast runs at construction, so any context other than MainActivity throws a
     * ClassCastException.
     */
    val activity = context as MainActivity

    override fun getItemCount(): Int {
        return documents.size
    }
    override fun onBindViewHolder(holder: MainDocumentViewHolder, position: Int) {
        val binding = holder.binding

        // Any exception while binding, such as malformed page JSON, is logged instead of crashing
        // the list.
        try {
            // A position outside 0 until size is logged as a warning, and the row is left as it
            // was.
            if (position >= 0 && position < documents.size) {
                val document = documents[position]
                holder.bindDocument(context,document)

                holder.itemView.setOnClickListener(OptionClickListener2(this, position, 1))
                binding.menu.setOnClickListener(ImageMenuClickListener(this, holder, position, 1))
                binding.checkBox.setOnCheckedChangeListener(MainSelectionChangeListener(this, position))
            } else {
                Log.w("Adapter", "Invalid position: $position. List size: ${documents.size}")
            }
        } catch (e: IndexOutOfBoundsException) {
            Log.e("Adapter", "IndexOutOfBoundsException in onBindViewHolder: $e")
        } catch (e: Exception) {
            Log.e("Adapter", "Error in onBindViewHolder: ${e.message}")
            e.printStackTrace()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainDocumentViewHolder {
        val binding = RecyclerDocumentListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // selectionMode is fixed for the adapter's life, so this layout choice is made once per
        // created row, not on every bind.
        if (selectionMode) {
            binding.menu.visibility = View.GONE
            binding.checkBox.visibility = View.VISIBLE
        }
        return MainDocumentViewHolder(binding)
    }

    override fun getFilter(): Filter {
        throw NotImplementedError()
    }

    class MainDocumentViewHolder(val binding: RecyclerDocumentListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bindDocument(context: Context, document: ImageEntry) {
            val imgS = Gson()

            // A value such as ["p1.jpg","p2.jpg"] gives "2 Page" and p1.jpg as the thumbnail.
            val editedImages =
                imgS.fromJson(document.editedImagesPaths, Array<String>::class.java)
            binding.date.text = document.date
            binding.name.text = document.name
            binding.pageCount.text = "${editedImages.size} Page"
            // With no pages, no thumbnail is loaded and a recycled row's old one is cleared.
            if (editedImages.isNotEmpty()) {
                Glide.with(context).load(editedImages[0]).into(binding.thumbnail)
            } else {
                Glide.with(context).clear(binding.thumbnail)
            }
        }
    }

}
