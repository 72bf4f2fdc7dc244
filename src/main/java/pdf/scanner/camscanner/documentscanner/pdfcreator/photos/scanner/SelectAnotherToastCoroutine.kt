package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner

import android.widget.Toast

// Shows the "Please Select Another One" toast.
internal class SelectAnotherToastCoroutine(
    private val activity: MainActivity,
) : () -> Unit {

    // Show a long toast prompting the user to pick another file.
    override fun invoke() {
        // Toast.makeText needs a Looper thread; callers invoke this inside
        // withContext(Dispatchers.Main).
        Toast.makeText(
            activity,
            "Please Select Another One",
            Toast.LENGTH_LONG,
        ).show()
    }
}
