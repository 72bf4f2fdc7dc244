/*
 * Handles two more Crop screen buttons by action code. Code 0 steps the page pager back one page,
 * first refreshing the shared selected bitmap when capture mode is 1. Any other code checks that
 * the crop view yields a crop and then rotates Crop.currentBitmap. It reads and writes the same
 * static Crop and Capture fields as the forward handler.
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

public final class CropPrevClickListener implements View.OnClickListener {

    /**
     * 0 selects back navigation; any other value selects rotation.
     */
    public final int action;
    public final Crop crop;

    public CropPrevClickListener(Crop crop, int i) {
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
                int currentItem = cropPanelBinding.pagerView.getCurrentItem();
                // On page 0 the pager is set to 0 again and nothing else happens; a negative index
                // takes neither branch.
                if (currentItem <= 0) {
                    if (currentItem == 0) {
                        CropPanelBinding cropPanelBinding2 = crop.binding;
                        if (cropPanelBinding2 == null) {
                            f_2.j("binding");
                            throw null;
                        }
                        cropPanelBinding2.pagerView.setCurrentItem(currentItem);
                        break;
                    }
                } else {
                    // The target is one less than the current page (3 gives 2) and is applied only
                    // after setCropImage runs.
                    int i2 = currentItem - 1;
                    if (Capture.captureMode == 1) {
                        ArrayList<Bitmap> arrayList = crop.bitmaps;
                        if (arrayList.size() > 0) {
                            CropPanelBinding cropPanelBinding3 = crop.binding;
                            if (cropPanelBinding3 == null) {
                                f_2.j("binding");
                                throw null;
                            }
                            // The index stored is the page still showing, so from page 3
                            // bitmaps[3] is checked before the move to 2. An index at or past
                            // bitmaps.size() makes get throw.
                            Crop.selectedIndex = Integer.valueOf(cropPanelBinding3.pagerView.getCurrentItem());
                            Integer num = Crop.selectedIndex;
                            f_2.c(num);
                            Bitmap bitmap2 = arrayList.get(num);
                            f_2.e(bitmap2, "orignaldBitmapList[positionOfCroppedImage!!]");
                            // When hasMemoryFor rejects the bitmap, currentBitmap keeps its old
                            // value and the dialog shows, but the pager still moves.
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
                    CropPanelBinding cropPanelBinding4 = crop.binding;
                    if (cropPanelBinding4 == null) {
                        f_2.j("binding");
                        throw null;
                    }
                    cropPanelBinding4.pagerView.setCurrentItem(i2);
                    break;
                }
                break;
            default:
                f_2.f(crop, "this$0");
                CropPanelBinding cropPanelBinding5 = crop.binding;
                if (cropPanelBinding5 == null) {
                    f_2.j("binding");
                    throw null;
                }
                // crop() is only tested for null. rotateImage receives Crop.currentBitmap with
                // false, so that field must already hold a bitmap.
                if (cropPanelBinding5.cropView.crop() != null) {
                    Bitmap bitmap4 = Crop.currentBitmap;
                    f_2.c(bitmap4);
                    crop.rotateImage(bitmap4, false);
                    break;
                } else {
                    // Without a crop result the screen shows a long toast and closes instead of
                    // rotating.
                    Toast.makeText(crop, "Some Error Occurred, Try Again!", 1).show();
                    crop.finish();
                    break;
                }
        }
    }
}
