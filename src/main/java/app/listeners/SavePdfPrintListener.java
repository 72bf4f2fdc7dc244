/*
 * Handles two save-screen buttons chosen by the action code. Code 0 copies the file name field
 * into SavePdf.fileName and calls saveFileName. Any other code logs a print event and passes the
 * pdfFile to shareOrPrint with true, which selects printing.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import app.databinding.ActivitySavePdfBinding;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SavePdf;

// @desc      Saves the entered file name or prints the document.
public final class SavePdfPrintListener implements android.view.View.OnClickListener {
  public final int action;
  public final SavePdf savePdf;

  public SavePdfPrintListener(SavePdf savePdf, int action) {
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
        App.appOpenShowCount++;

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

        Bundle FirebaseAnalytics = new Bundle();
        FirebaseAnalytics.putString("finalscreen_print", "finalscreen_print");

        App.FirebaseAnalyticsHolder.getAnalytics().logEvent("finalscreen_print", FirebaseAnalytics);
        // true selects printing; the share button passes false to the same method.
        self.shareOrPrint(self.pdfFile, true);

        App.appOpenShowCount++;
        break;
    }
  }
}
