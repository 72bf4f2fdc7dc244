package app.listeners2

import app.callbacks.CallbackDispatcher
import callbacks.FailureDispatcher
import app.functional.ResultFunction
import app.lang.LambdaBase
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity

class SignInAction(private val activity: MainActivity) : LambdaBase<Unit>(0), ResultFunction<Unit> {
    /**
     * Asks for a scan intent. On success IntentSenderLauncher launches it, and on failure
     * FailureDispatcher(12) handles it.
     */
    override fun invoke() {
        activity.scannerClient.getStartScanIntent(activity)
            .addOnSuccessListener(CallbackDispatcher(IntentSenderLauncher(activity), 10))
            .addOnFailureListener(FailureDispatcher(12))
    }
}
