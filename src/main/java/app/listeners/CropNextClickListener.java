/*
 * Handles two Crop screen buttons, chosen by the action code given at construction. Code 0 moves
 * the page pager forward one page, first refreshing the shared selected bitmap when capture mode
 * is 1. Any other code calls setFullImgCrop on the crop view if crop() yields a result, and
 * otherwise shows an error and closes the screen. Static state on Crop and Capture is read and
 * written here, so later crop steps see what this handler leaves behind.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import app.lang.f_2;
import app.databinding.CropPanelBinding;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Crop;

public final class CropNextClickListener implements View.OnClickListener {

    /**
     * 0 selects forward navigation; any other value selects the full-crop branch.
     */
    public final int action;
    public final Crop crop;

    public CropNextClickListener(Crop crop, int i) {
        this.action = i;
        this.crop = crop;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Crop crop = this.crop;
        switch (i) {
            case 0:
                f_2.f(crop, "this$0");
                CropPanelBinding cropPanelBinding = crop.binding;
                if (cropPanelBinding == null) {
                    f_2.j("binding");
                    throw null;
                }
                // The target page is fixed before any state changes (from page 2 it is 3) and is
                // applied only after setCropImage runs.
                int currentItem = cropPanelBinding.pagerView.getCurrentItem() + 1;
                if (Capture.captureMode == 1) {
                    ArrayList<Bitmap> arrayList = crop.bitmaps;
                    if (arrayList.size() > 0) {
                        CropPanelBinding cropPanelBinding2 = crop.binding;
                        if (cropPanelBinding2 == null) {
                            f_2.j("binding");
                            throw null;
                        }
                        // selectedIndex gets the page still showing, not the target, so from page
                        // 2 it is bitmaps[2] that is checked. An index at or past bitmaps.size()
                        // makes get throw.
                        Crop.selectedIndex = Integer.valueOf(cropPanelBinding2.pagerView.getCurrentItem());
                        Integer num = Crop.selectedIndex;
                        f_2.c(num);
                        Bitmap bitmap2 = arrayList.get(num);
                        f_2.e(bitmap2, "orignaldBitmapList[positionOfCroppedImage!!]");
                        // If hasMemoryFor rejects the bitmap, currentBitmap keeps its old value
                        // and the dialog shows, but the navigation below still runs.
                        if (crop.hasMemoryFor(bitmap2)) {
                            Integer num2 = Crop.selectedIndex;
                            f_2.c(num2);
                            Crop.currentBitmap = arrayList.get(num2);
                        } else {
                            crop.showOutOfMemoryDialog();
                        }
                        Capture.captureMode = 1;
                    } else {
                        Toast.makeText(crop, "Some Error Occurred", 1).show();
                    }
                }
                crop.setCropImage();
                CropPanelBinding cropPanelBinding3 = crop.binding;
                if (cropPanelBinding3 == null) {
                    f_2.j("binding");
                    throw null;
                }
                cropPanelBinding3.pagerView.setCurrentItem(currentItem);
                break;
            default:
                f_2.f(crop, "this$0");
                CropPanelBinding cropPanelBinding4 = crop.binding;
                if (cropPanelBinding4 == null) {
                    f_2.j("binding");
                    throw null;
                }
                // A null crop() result counts as failure: a long toast (1 is LENGTH_LONG) and
                // finish take the place of setFullImgCrop.
                if (cropPanelBinding4.cropView.crop() != null) {
                    CropPanelBinding cropPanelBinding5 = crop.binding;
                    if (cropPanelBinding5 == null) {
                        f_2.j("binding");
                        throw null;
                    }
                    cropPanelBinding5.cropView.setFullImgCrop();
                    break;
                } else {
                    Toast.makeText(crop, "Some Error Occurred, Try Again!", 1).show();
                    crop.finish();
                    break;
                }
        }
    }
}
