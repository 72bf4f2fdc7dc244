/*
 * Two-argument callback run when the language screen is done; it takes a flag for showing an ad
 * and the activity class to open next. It first stores isFirstRun as false and drops pending
 * messages on the shared main handler. Then it picks one path. If App.isInitialized is set, it
 * opens MainActivity. Otherwise, if an app-open ad is loaded and the flag is true, it records the
 * screen that follows the ad in ExperimentTools.nextActivityClass and shows the ad. Otherwise it
 * records the given class and opens it directly.
 */
package app.listeners;

import android.content.Intent;

import kotlin.jvm.functions.Function2;

import app.ads.NativeAdLoader;
import app.core.ExperimentTools;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SelectLanguageActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Splash;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.WelcomeActivity;

// @desc      Leaves the language screen, showing the app-open ad when one is ready.
public final class SplashNavigationCallback implements Function2<Object, Object, Object> {
  public final SelectLanguageActivity selectLanguageActivity;

  public SplashNavigationCallback(SelectLanguageActivity selectLanguageActivity) {
    this.selectLanguageActivity = selectLanguageActivity;
  }

  @Override
  public final Object invoke(Object flag1Obj, Object nextActivity) {
    // Arguments arrive untyped, so the casts throw ClassCastException for other types, and a null
    // flag throws NullPointerException when it is tested. The result is always null.
    this.invoke((Boolean) flag1Obj, (java.lang.Class) nextActivity);
    return null;
  }

  public final void invoke(Boolean showAd, java.lang.Class nextActivity) {
    SelectLanguageActivity self = this.selectLanguageActivity;
    self.preferences.edit().putBoolean("isFirstRun", false).apply();
    ExperimentTools.INSTANCE.getMainHandler().removeCallbacksAndMessages(null);

    if (App.isInitialized) {
      Intent intent = new Intent(self, MainActivity.class);
      self.startActivity(intent);
      self.finish();
    } else if (Splash.appOpenAd != null && showAd) {
      boolean networkAvailable = NativeAdLoader.isNetworkAvailable(self);
      boolean purchased = (Boolean) NativeAdLoader.getPref(self, "purchase", Boolean.FALSE);
      String sequencer = ExperimentTools.sequencer;
      // The in-app screen follows the ad only when none of these conditions hold.
      if (rc.f_2.a(sequencer, "ONE") || rc.f_2.a(sequencer, "TWO") ||
              ExperimentTools.getInAppShownCount() >= Long.parseLong(ExperimentTools.sequencerCount) ||
              !networkAvailable || purchased) {
        Class nextClass = WelcomeActivity.class;
        ExperimentTools.nextActivityClass = nextClass;
      } else {
        Class nextClass = InAppActivity.class;
        ExperimentTools.nextActivityClass = nextClass;
      }

      Splash.appOpenAd.show(self);
    } else {
      ExperimentTools.nextActivityClass = nextActivity;
      Intent intent = new Intent(self, nextActivity);
      self.startActivity(intent);
    }
  }
}
