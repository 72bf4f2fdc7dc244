/*
 * Decides from the activity's state at the moment it runs, not from anything recorded when it was
 * posted, whether navigation still has to happen. Each guard below ends the run silently.
 */
package app.core

import android.content.Context
import androidx.lifecycle.Lifecycle
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Splash

/**
 * The delayed follow-up that ExperimentTools.navigateFromSplash posts (kind: the route it was
 * posted from). If the splash is still on screen when it runs (the splash ad did not come in
 * time, or nothing left the splash), it goes on to the next screen itself. Any other screen, or a
 * splash that has already left or is under its ad, is left alone.
 */
class NavigateDelayed(val context: Context, val isFirstTime: Boolean, val kind: Int) : Runnable {
    override fun run() {
        // The as? cast yields null for any other Context, which ends the run.
        val splash = context as? Splash ?: return
        // isAtLeast(RESUMED) is false once the splash is paused or stopped, for example while
        // another activity covers it.
        if (splash.isFinishing || !splash.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        Splash.openNextScreen(splash)
    }
}
