/*
 * Shows the Editor's filter choices as icon-and-name tiles and highlights the tile at
 * selectedPosition. Each bind attaches an ImageMenuClickListener built with the adapter, the
 * holder, the position and 0. selectedPosition is a public var, so other code can change it, and
 * the highlight is repainted when rows are bound again. The editor field casts the context to
 * Editor during construction, so any other context throws there.
 */
package app.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.RecyclerFiltersBinding
import options.FilterOption
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor

class FiltersAdapter(
    val context: Context, val filtersOptions: ArrayList<FilterOption>
) : RecyclerView.Adapter<FiltersAdapter.FilterViewHolder>() {

    /**
     * Starts at 0, so the first filter is highlighted before any pick; null means that no tile is
     * highlighted.
     */
    var selectedPosition: Int? = 0
    val editor = context as Editor

    override fun getItemCount(): Int {
        return filtersOptions.size
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * tile's view for that same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val binding = holder.binding
        try {
            val item = filtersOptions[position]
            binding.icon.setImageResource(item.icon)
            binding.text.setText(item.name)

            holder.itemView.setOnClickListener(ImageMenuClickListener(this, holder, position, 0))
            // Compares with bindingAdapterPosition, the holder's current position:
            // selectedPosition 2 highlights only the third tile with theme_color_lighter and
            // item_selection.
            if (selectedPosition == null || selectedPosition != holder.bindingAdapterPosition) {
                binding.textLayoutFilter.setBackgroundColor(context.resources.getColor(R.color.filter_color))
                binding.filtersOptionsItem.setBackgroundResource(0)
            } else {
                binding.textLayoutFilter.setBackgroundColor(
                    context.resources.getColor(R.color.theme_color_lighter)
                )
                binding.filtersOptionsItem.setBackgroundResource(R.drawable.item_selection)
            }
        } catch (e: OutOfMemoryError) {
            Log.e("FiltersAdapter", "OutOfMemoryError: ${e.message}", e)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_filters, parent, false)
        return FilterViewHolder(RecyclerFiltersBinding.bind(view))
    }

    class FilterViewHolder(val binding: RecyclerFiltersBinding) :
        RecyclerView.ViewHolder(binding.root)
}
