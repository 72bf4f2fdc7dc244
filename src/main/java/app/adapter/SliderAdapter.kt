/*
 * Shows already decoded bitmaps, one per slide, and holds them in sliderItems for the adapter's
 * whole life. Rows are inflated from recycler_images_slider and bound through view binding.
 * Binding only sets the bitmap at that position, so a change to sliderItems shows only after the
 * adapter is notified.
 */
package app.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import slider.RecyclerImagesSliderBinding
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

class SliderAdapter(val context : AppCompatActivity, val sliderItems: ArrayList<Bitmap>): RecyclerView.Adapter<SliderAdapter.SliderViewHolder>() {
    override fun getItemCount(): Int {
        return sliderItems.size
    }
    override fun onBindViewHolder(holder: SliderViewHolder, position: Int) {

        val binding = holder.binding
        // The index comes from RecyclerView and stays below getItemCount, which is the size of
        // sliderItems.
        val bitmap = sliderItems[position]
        binding.sliderItem.setImageBitmap(bitmap)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SliderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_images_slider,parent,false)
        return SliderViewHolder(RecyclerImagesSliderBinding.bind(view))
    }
    class SliderViewHolder(val binding : RecyclerImagesSliderBinding):RecyclerView.ViewHolder(binding.root)
}
