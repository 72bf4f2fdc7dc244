/*
 * Logs the exception with its stack trace at error level and does nothing more, so no message
 * reaches the user from here.
 */
package app.callbacks

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/**
 * Failure listener of the document scanner's start task (MainActionListener, kind 11): the scan
 * does not start, and the reason is logged.
 */
class ScannerStartFailureListener(val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.e("DocumentScanner", "Scanner could not start: ${e.message}", e)
    }
}
