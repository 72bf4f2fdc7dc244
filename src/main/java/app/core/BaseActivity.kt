package app.core

import android.content.ComponentName
import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.ads.NativeAdLoader.getPref
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity

abstract class BaseActivity: AppCompatActivity() {

    /*when set, the current activity finishes itself as soon as it starts the next one
    * (except when the next one is an ad screen)*/
    var finishOnNextStart = false

    override fun startActivity(nextIntent: Intent?) {
        val nextScreenClassName = nextIntent?.component?.className
        // Users with the "purchase" preference skip the welcome screen and go straight to
        // MainActivity. This redirect never finishes the current activity, even when
        // finishOnNextStart is set.
        if(nextScreenClassName == "pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.WelcomeActivity" && getPref(this,"purchase",false)){
            nextIntent?.component = ComponentName(this,MainActivity::class.java)
        } else {
            if(finishOnNextStart){
                // Ad screens are excluded so the current activity stays under the ad.
                if(nextScreenClassName != "com.google.android.gms.ads.AdActivity") {
                    Log.i("BaseActivity", "Finishing activity ${this.localClassName} due to load next activity as  $nextScreenClassName")
                    finish()
                }
            }
        }

        // finish() only schedules teardown, so the next screen is still started after it.
        super.startActivity(nextIntent)
    }
}
