/*
 * Shows items loaded from the app database: onCreate inflates the layout and wires back, and each
 * onResume hands an ItemLoadTask to a pooled executor so loading runs off the main thread; items
 * is an exposed JVM field that starts empty.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.backup.DispatchingClickListener
import app.concurrent.ExecutorPools
import app.databinding.ItemBinding
import app.listeners.ItemLoadTask
import app.model.ImageEntry
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase

/** The sign tool: lists the stored documents; a pick opens it in the editor. */
class ItemActivity : AppCompatActivity() {
    lateinit var binding: ItemBinding
    @JvmField var items = ArrayList<ImageEntry>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener(DispatchingClickListener(this, 5))
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only on creation, and creates a new executor wrapper each
        // time.
        ExecutorPools.PooledExecutor().execute(ItemLoadTask(this, AppDataBase.getInstance(this)))
    }
}
