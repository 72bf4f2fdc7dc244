package app.listeners2

import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity

/**
 * Wraps the received IntentSender in an IntentSenderRequest with no fill-in intent or flags, and
 * launches it through the activity's scannerLauncher.
 */
class PendingIntentLauncher(private val activity: MainActivity) : (IntentSender) -> Unit {
    override fun invoke(p1: IntentSender) {
        val intent = p1
        activity.scannerLauncher.launch(IntentSenderRequest.Builder(intent).build())
    }
}
