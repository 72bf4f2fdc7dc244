/*
 * Shows each EditingOption in the list as a row with its icon and label, built from
 * ItemEditorOptionBinding, and sends a tap on a row to OptionClickListener with kind 0 and that
 * row's position. The context passed in must be an EditorActivity, because the constructor casts
 * it and keeps it for the listener.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemEditorOptionBinding
import app.model.EditingOption
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity
import java.util.ArrayList

class EditorOptionsAdapter(context: Context,options:ArrayList<EditingOption>):RecyclerView.Adapter<EditorOptionsAdapter.ViewHolder>() {

    val options= options
    /**
     * Throws ClassCastException at construction if the context is any other activity.
     */
    val activity= context as EditorActivity
    class ViewHolder(val binding: ItemEditorOptionBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
         val binding= ItemEditorOptionBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option= options[position]
        holder.binding.icon.setImageResource(option.iconRes)
        holder.binding.title.text= option.label
        holder.itemView.setOnClickListener(OptionClickListener(this, position, 0))
    }
}
