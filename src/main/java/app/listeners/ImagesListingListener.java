/*
 * Opens the next screen from the image listing, with the action code picking the target. Code 0
 * starts SavePdf and passes the listing's imagesJson under the "images" extra. Any other code sets
 * App.isInitialized and opens InAppActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ImagesListing;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.InAppActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SavePdf;

// @desc      Opens the save screen for the listed images or the in-app purchase screen.
public final class ImagesListingListener implements android.view.View.OnClickListener {
  public final int action;
  public final ImagesListing listing;

  public ImagesListingListener(ImagesListing listing, int action) {
    this.action = action;
    this.listing = listing;
  }

  @Override
  public final void onClick(View view) {
    int code = this.action;

    ImagesListing self = this.listing;

    switch (code) {
      case 0:
        rc.f_2.f(self, "this$0");
        Intent intent = new Intent(self, SavePdf.class);
        intent.putExtra("images", self.imagesJson);
        self.startActivity(intent);
        break;
      default:
        rc.f_2.f(self, "this$0");
        // The flag is set before the purchase screen opens; SplashNavigationCallback checks it to
        // go straight to MainActivity.
        App.isInitialized = true;
        self.startActivity(new Intent(self, InAppActivity.class));
        break;
    }
  }
}
