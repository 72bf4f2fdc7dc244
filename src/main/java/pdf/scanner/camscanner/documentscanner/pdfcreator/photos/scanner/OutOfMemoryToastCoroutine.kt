package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner

import android.widget.Toast

// Shows the "out of memory" toast for a page that could not be rendered.
internal class OutOfMemoryToastCoroutine(
    private val activity: MainActivity,
    private val pageIndex: Int,
) : () -> Unit {

    // Show a long toast naming the page index that ran out of memory.
    override fun invoke() {
        // pageIndex is zero-based, taken straight from the render loop, so the first page is
        // reported as 0.
        Toast.makeText(
            activity,
            "Out of memory while rendering page " + pageIndex,
            Toast.LENGTH_LONG,
        ).show()
    }
}
