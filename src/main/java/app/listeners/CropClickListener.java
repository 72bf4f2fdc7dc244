package app.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import app.databinding.CropPanelBinding;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Crop;

// @desc      Handles the crop screen's rotate-left and back buttons.
public final class CropClickListener implements android.view.View.OnClickListener {
  public final int action;
  public final Crop crop;

  public CropClickListener(Crop activity, int action) {
    this.action = action;
    this.crop = activity;
  }

  @Override
  public final void onClick(View v) {
    int code = this.action;

    // 0 turns the page left (Crop's left_rotate button); any other action goes back.
    switch (code) {
      case 0:
        rc.f_2.f(crop, "this$0");
        CropPanelBinding cropPanelBinding = crop.binding;
        if (cropPanelBinding == null) {
          rc.f_2.j("binding");
          throw null;
        }

        // The crop result is only checked for null; rotateImage then turns the whole page,
        // Crop.currentBitmap, and carries the crop points over to it.
        if (cropPanelBinding.cropView.crop() != null) {
          Bitmap current = Crop.currentBitmap;
          rc.f_2.c(current);
          crop.rotateImage(current, true);
        } else {
          Toast.makeText(crop, "Some Error Occurred, Try Again!", Toast.LENGTH_LONG).show();
          // On a null crop the screen closes right after the error toast.
          crop.finish();
        }
        break;
      default:
        rc.f_2.f(crop, "this$0");
        crop.onBackPressed();
        break;
    }
  }
}
