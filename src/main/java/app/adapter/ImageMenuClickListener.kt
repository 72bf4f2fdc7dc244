/*
 * Handles taps for two adapters, tells them apart by kind, and casts owner and holder to match.
 * For a filter row it stores the highlighted row in the adapter, asks the editor to apply that
 * filter and rebinds every row. For a document row's menu icon it builds a popup of six actions
 * for that document. Each action gets its own listener built from the popup, the context and the
 * document, and the popup is shown under the icon.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.listeners2.PopupClickListener
import app.listeners2.PdfExportTask
import app.concurrent.ExecutorPools
import app.listeners.ShareClickListener
import app.listeners2.MultiActionClickListener
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

// Click listener shared by FilterAdapter (kind 0) and MainDocumentAdapter (other kinds)
class ImageMenuClickListener(private val owner: RecyclerView.Adapter<*>,private val holder: RecyclerView.ViewHolder,private val position: Int,private val kind: Int) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        val kind = this.kind
        val position = this.position
        val holder = this.holder
        val owner = this.owner
        when (kind)
        {
            0 -> {
                val adapter = owner as FiltersAdapter
                val vh = holder as FiltersAdapter.FilterViewHolder
                // The highlight uses the holder's current adapter position, while selectFilter
                // gets the position captured when this listener was built; the two match unless
                // the list changed after binding.
                adapter.selectedPosition = vh.adapterPosition
                adapter.editor.selectFilter(position)
                adapter.notifyDataSetChanged()
            }

            else -> {
                val adapter = owner as MainDocumentAdapter
                val vh = holder as MainDocumentAdapter.MainDocumentViewHolder
                val imageView: ImageView = vh.binding.menu
                val entry = adapter.documents[position]
                val context = adapter.activity

                // open popupWindow
                val popupWindow = PopupWindow(context)
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val layout = inflater.inflate(R.layout.main_activity_more_layout, null)
                val saveToGallery : RelativeLayout = layout.findViewById(R.id.save_to_gallery)
                val rename = layout.findViewById<RelativeLayout>(R.id.rename)
                val delete = layout.findViewById<RelativeLayout>(R.id.delete)
                val share = layout.findViewById<RelativeLayout>(R.id.share)
                val opens_as_pdf = layout.findViewById<RelativeLayout>(R.id.opens_as_pdf)
                val export_as_pdf = layout.findViewById<RelativeLayout>(R.id.export_as_pdf)

                // The !! throws NullPointerException for a null document entry, before any popup
                // action is wired.
                saveToGallery.setOnClickListener(PopupClickListener(popupWindow,context,entry!!,2))
                export_as_pdf.setOnClickListener(PopupClickListener(popupWindow,context,entry))
                share.setOnClickListener(ShareClickListener(popupWindow,context,entry))
                rename.setOnClickListener(MultiActionClickListener(popupWindow,context,entry,0))
                // Closes the popup first, then hands a PdfExportTask for this document to a new
                // ExecutorPools.PooledExecutor instead of running it in the click handler.
                opens_as_pdf.setOnClickListener { popupWindow.dismiss(); ExecutorPools.PooledExecutor().execute(PdfExportTask(context, entry)) }
                delete.setOnClickListener(PopupClickListener(context, entry, popupWindow))
                // Set content view
                popupWindow.isFocusable = true
                // Focus is set just above so the popup receives key events such as back;
                // WRAP_CONTENT lets the inflated layout decide the popup's size.
                popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT // popup width
                popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT // popup height
                popupWindow.contentView = layout

                // Show below the anchor view
                popupWindow.showAsDropDown(imageView)
            }
        }
    }
}
