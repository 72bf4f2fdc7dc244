/*
 * Clears the strokes on the SignatureView it was built with. Both action codes clear the pad, but
 * only codes other than 0 also raise App.appOpenShowCount, so the caller's choice of code decides
 * whether the tap is counted.
 */
package app.listeners;

import android.view.View;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.signatureview.SignatureView;

// @desc      Resets the signature pad to its initial state.
public final class SignatureClearListener implements android.view.View.OnClickListener {
  public final int action;
  public final SignatureView signatureView;

  public SignatureClearListener(SignatureView signatureView, int action) {
    this.action = action;
    this.signatureView = signatureView;
  }

  @Override
  public final void onClick(View view) {
    int code = this.action;

    SignatureView self = this.signatureView;

    switch (code) {
      case 0:
        rc.f_2.f(self, "$signature_view");
        self.clear();
        break;
      default:
        rc.f_2.f(self, "$signature_view");
        App.appOpenShowCount++;
        self.clear();
        break;
    }
  }
}
