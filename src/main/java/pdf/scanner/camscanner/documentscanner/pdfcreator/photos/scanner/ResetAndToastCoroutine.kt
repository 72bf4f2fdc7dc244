package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner

import android.widget.Toast

// Dismisses the progress dialog and shows the "Please Select Another One" toast.
internal class ResetAndToastCoroutine(
    private val activity: MainActivity,
) : () -> Unit {

    // Dismiss progress dialog, then show the retry toast.
    override fun invoke() {
        // Reached when the collected page list is empty or has 30 or more entries; it runs on
        // Main.
        MainActivity.dismissProgressDialog(activity)
        Toast.makeText(
            activity,
            "Please Select Another One",
            Toast.LENGTH_LONG,
        ).show()
    }
}
