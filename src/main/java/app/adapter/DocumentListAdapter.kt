/*
 * Shows a list of saved documents, each row with the first edited page as thumbnail plus a page
 * count, date and name. RecyclerView takes the row count from documents, creates rows through view
 * binding in onCreateViewHolder and fills them in onBindViewHolder. onBindViewHolder parses each
 * entry's editedImagesPaths JSON with Gson into an array of page paths. The documents list is kept
 * by reference, not copied, so changes made by the caller show only after the adapter is notified.
 */
package app.adapter

import android.content.Context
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
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ItemActivity

class DocumentListAdapter(context: ItemActivity , val documents: ArrayList<ImageEntry>):
    RecyclerView.Adapter<DocumentListAdapter.DocumentListViewHolder>(), Filterable {

    /**
     * context and activity both hold the same ItemActivity; context is typed as Context for Glide.
     */
    val context: Context = context
    val selectionMode = false
    val activity = context

    override fun getItemCount(): Int {
        return documents.size
    }
    override fun onBindViewHolder(holder: DocumentListViewHolder, position: Int) {

        val binding = holder.binding
        // With an empty list or a negative position, nothing in the row is set and no click
        // listener is attached.
        if (documents.size > 0 && position >= 0) {
            val document = documents[position]
            // editedImagesPaths holds a JSON array of strings: ["a.jpg","b.jpg"] gives two pages,
            // "2 Page", and a.jpg as thumbnail.
            val editedImages = Gson().fromJson(
                document.editedImagesPaths,
                Array<String>::class.java
            )
            // With an empty array, the thumbnail and the text fields are not written for this row.
            if (editedImages.isNotEmpty()) {
                Glide.with(context).load(editedImages[0]).into(binding.thumbnail)
                binding.pageCount.text = "${editedImages.size} Page"
                binding.date.text = document.date
                binding.name.text = document.name
            }

            // The listener captures the bind-time position: a pick opens the document in the
            // editor. This list has no document menu, so the menu icon is hidden.
            holder.itemView.setOnClickListener(OptionClickListener(this, position, 1))
            binding.menu.visibility = View.GONE
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentListViewHolder {
        val binding =
            RecyclerDocumentListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        if (selectionMode) {
            binding.menu.visibility = View.GONE
            binding.checkBox.visibility = View.VISIBLE
        }
        return DocumentListViewHolder(binding)
    }

    override fun getFilter(): Filter {
        throw NotImplementedError()
    }

    class DocumentListViewHolder(val binding: RecyclerDocumentListBinding) : RecyclerView.ViewHolder(binding.root)
}
