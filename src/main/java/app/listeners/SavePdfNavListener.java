/*
 * Handles two save-screen buttons chosen by the action code. Code 0 leaves the screen: if the
 * stored "purchase" preference is true it goes to MainActivity and clears the task above it, and
 * otherwise to InAppActivity. In both cases the typed file name is then stored. Any other code
 * shows a dialog offering PDF or ZIP saving, whose choice is handled by a DialogClickListener with
 * code 2, and logs a save-to-local event.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ads.NativeAdLoader;
import app.databinding.ActivitySavePdfBinding;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SavePdf;

// @desc      Leaves the save screen or asks how to save the document locally.
public final class SavePdfNavListener implements android.view.View.OnClickListener {
  public final int action;
  public final SavePdf savePdf;

  public SavePdfNavListener(SavePdf savePdf, int action) {
    this.action = action;
    this.savePdf = savePdf;
  }

  @Override
  public final void onClick(View view) {
    int code = this.action;

    SavePdf self = this.savePdf;

    switch (code) {
      case 0:
        rc.f_2.f(self, "this$0");

        // The preference defaults to false, so a missing value sends the user to the purchase
        // screen.
        if ((Boolean) NativeAdLoader.getPref(self, "purchase", Boolean.FALSE)) {
          Intent intent = new Intent(self, MainActivity.class);
          // CLEAR_TOP reuses an existing MainActivity and finishes the screens above it in the
          // stack, so no second home screen is stacked.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

          self.startActivity(intent);
          self.finish();
        } else {
          MainActivity.isInterstitialShown = true;

          self.startActivity(new Intent(self, InAppActivity.class));
          self.finish();
        }

        ActivitySavePdfBinding binding = self.binding;
        if (binding == null) {
          rc.f_2.j("binding");
          throw null;
        }
        self.fileName = binding.fileNameInput.getText().toString();
        self.saveFileName();
        break;

      default:
        rc.f_2.f(self, "this$0");
        String[] items = new String[]{"Save as PDF", "Save as ZIP"};
        App.appOpenShowCount++;

        AlertDialog.Builder builder = new AlertDialog.Builder(self);
        builder.setTitle("Select Save Option");
        builder.setItems(items, new DialogClickListener(self, 2));
        builder.create().show();
        App.appOpenShowCount++;

        Bundle FirebaseAnalytics = new Bundle();
        FirebaseAnalytics.putString("finalscreen_savetolocal", "finalscreen_savetolocal");

        App.FirebaseAnalyticsHolder.getAnalytics().logEvent("finalscreen_savetolocal", FirebaseAnalytics);
        break;
    }
  }
}
