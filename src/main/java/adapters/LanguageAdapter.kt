/*
 * Binds each LanguageItem to a row that shows its name and a filled or empty radio icon chosen
 * from its selected flag. The adapter holds the caller's own list and only reads the flags.
 * Whoever changes a flag or the list must then call refresh, because the adapter does not watch
 * its data.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OptionClickListener
import language.LanguageItem
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

/**
 * The language list of SelectLanguageActivity. A row click goes through OptionClickListener
 * (kind 2) to callback.selectLanguage(position).
 */
class LanguageAdapter(val languages: ArrayList<LanguageItem>, val callback: OnLanguageClick) :
    RecyclerView.Adapter<LanguageAdapter.Holder>() {

    interface OnLanguageClick {
        fun selectLanguage(pos: Int)
    }

    /**
     * Finds the two views once per inflated row, so rebinding a recycled row only sets their
     * content.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.language_name)
        val check: ImageView = view.findViewById(R.id.language_check)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false))

    override fun getItemCount(): Int = languages.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = languages[position]
        holder.name.text = item.name
        // Both branches set an icon, so a recycled row never keeps the previous item's radio
        // state.
        holder.check.setImageResource(if (item.selected) R.drawable.selected_radio else R.drawable.unselected_radio)
        // The listener captures the position at bind time, so after the list changes the rows must
        // be rebound before clicks map to the right item.
        holder.itemView.setOnClickListener(OptionClickListener(this, position, 2))
    }

    /** Redraws every row after the selection changed. */
    fun refresh() {
        // Rebinds every visible row, since any number of selected flags may have changed at once.
        notifyDataSetChanged()
    }
}
