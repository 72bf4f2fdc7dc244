/*
 * Shows the MainActivity's extra tools as icon-and-title tiles. Each bind attaches an
 * OptionClickListener built with the adapter, the position and 3, the same listener class that
 * DocumentListAdapter builds with 1. The tool list is kept by reference, not copied. The context
 * must be a MainActivity, because the cast runs at construction.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tools.RecyclerMoreToolsBinding
import options.ToolItem
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

class MoreToolsAdapter(
    context: Context,
    moreTools: ArrayList<ToolItem>
): RecyclerView.Adapter<MoreToolsAdapter.MoreToolsViewHolder>() {

    val toolOptions = moreTools
    val activity = context as MainActivity

    override fun getItemCount(): Int {
        return toolOptions.size
    }

    override fun onBindViewHolder(holder: MoreToolsViewHolder, position: Int) {
        val item = toolOptions[position]
        val binding = holder.binding

        binding.icon.setImageResource(item.icon)
        binding.text.setText(item.title)

        // The position is captured when the tile is bound.
        holder.itemView.setOnClickListener(OptionClickListener(this, position, 3))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreToolsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_more_tools, parent, false)
        return MoreToolsViewHolder(RecyclerMoreToolsBinding.bind(view))
    }
    class MoreToolsViewHolder(val binding: RecyclerMoreToolsBinding):RecyclerView.ViewHolder(binding.root)


}
