package app.listeners2

import app.callbacks.CallbackDispatcher
import app.callbacks.NativeAdListenerAdapter
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity

class SignInAction(private val activity: MainActivity) : () -> Unit {
    /**
     * Asks for a scan intent. On success IntentSenderLauncher launches it, and on failure
     * NativeAdListenerAdapter(12) handles it.
     */
    override fun invoke() {
        activity.scannerClient.getStartScanIntent(activity)
            .addOnSuccessListener(CallbackDispatcher(IntentSenderLauncher(activity), 10))
            .addOnFailureListener(NativeAdListenerAdapter(12))
    }
}
