/*
 * A function object for MainActivity: calling it starts a document scan through the activity's
 * scannerClient. The two listeners attached to the returned task decide what happens next, so
 * nothing comes back to the caller.
 */
package app.listeners2

import app.callbacks.CallbackDispatcher
import app.callbacks.ScannerStartFailureListener
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity

class StartScanAction(private val activity: MainActivity) : () -> Unit {
    /**
     * Asks for a scan intent. On success IntentSenderLauncher launches it, and on failure
     * ScannerStartFailureListener(12) handles it.
     */
    override fun invoke() {
        activity.scannerClient.getStartScanIntent(activity)
            .addOnSuccessListener(CallbackDispatcher(IntentSenderLauncher(activity), 10))
            .addOnFailureListener(ScannerStartFailureListener(12))
    }
}
