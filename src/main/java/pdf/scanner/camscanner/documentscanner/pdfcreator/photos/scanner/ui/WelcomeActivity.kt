/*
 * Onboarding welcome screen with one action: the continue button is given a MenuClickListener
 * built with this activity and kind 3, and that listener decides what opens next.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui

import android.os.Bundle
import app.core.BaseActivity
import app.listeners.MenuClickListener
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

/** Welcome screen of the onboarding; "continue" (MenuClickListener, welcome kind) opens MainActivity. */
class WelcomeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        findViewById<android.view.View>(R.id.continue_btn).setOnClickListener(MenuClickListener(this, 3))
    }
}
