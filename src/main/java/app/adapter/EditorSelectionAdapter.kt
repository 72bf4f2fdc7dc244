/*
 * Shows the editing options of the Editor screen as a row of icons with labels and draws a
 * highlight behind at most one of them. A tap goes to OptionClickListener2 with kind 0. That
 * listener reads options and editor from here, acts on the chosen option, then sets
 * selectedPosition and calls notifyDataSetChanged, so the next bind redraws the highlight.
 * Crop.selectionFlag, a static flag of Crop, can override the stored selection during binding.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemEditorOptionBinding
import app.model.EditingOption
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Crop
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor
import java.util.ArrayList

class EditorSelectionAdapter(context: Context, options:ArrayList<EditingOption>):RecyclerView.Adapter<EditorSelectionAdapter.ViewHolder>() {

     /**
      * Stays null until a tap or the flag sets it; null, like -1, matches no row, so no row is
      * highlighted.
      */
     var selectedPosition:Int ?=null

    val options= options
    val editor= context as Editor
    class ViewHolder(val binding: ItemEditorOptionBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
         val binding= ItemEditorOptionBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val option= options[position]
            holder.binding.icon.setImageResource(option.iconRes)
            holder.binding.title.text= option.label
            holder.itemView.setOnClickListener(OptionClickListener2(this, position, 0))
            try {
                // A set selection flag forces the item at position 1 to be selected
                if (Crop.selectionFlag == 1) {
                    selectedPosition = 1
                    if (selectedPosition == holder.adapterPosition) {
                        holder.binding.optionLayout.setBackgroundResource(R.drawable.item_selection)
                    } else {
                        // The background has to be cleared here because holders are recycled and
                        // may still carry the highlight from another row.
                        holder.binding.optionLayout.setBackgroundResource(0)
                    }
                } else {
                    if (selectedPosition == holder.adapterPosition) {
                        holder.binding.optionLayout.setBackgroundResource(R.drawable.item_selection)
                    } else {
                        holder.binding.optionLayout.setBackgroundResource(0)
                    }
                }
            }catch (_:OutOfMemoryError){}
        }catch (_:OutOfMemoryError){}
    }
}
