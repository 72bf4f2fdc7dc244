/*
 * Dialog button handler that asks the system for the camera permission for the image listing
 * screen, whatever button index was pressed.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ImagesListing;

// @desc      Requests the camera permission from the dialog button.
public final class ImagesPermissionDialogListener implements android.content.DialogInterface.OnClickListener {
  public final ImagesListing imagesListing;

  public ImagesPermissionDialogListener(ImagesListing activity) {
    this.imagesListing = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    this.requestCameraPermission(this.imagesListing, dialogInterface, i);
  }

  private final void requestCameraPermission(ImagesListing imagesListing, DialogInterface dialogInterface, int i) {
    rc.f_2.f(imagesListing, "this$0");
    // Runtime permission requests exist only from API 23, so older versions ask nothing. Request
    // code 1 is what the activity receives in onRequestPermissionsResult.
    if (Build.VERSION.SDK_INT >= 23) {
      ActivityCompat.requestPermissions(imagesListing, new String[]{"android.permission.CAMERA"}, 1);
    }
  }
}
