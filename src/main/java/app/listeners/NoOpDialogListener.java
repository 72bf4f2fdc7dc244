/*
 * Dialog button listener whose click only reads a static field, Crop.currentBitmap for a nonzero
 * kind and Capture.captureMode for kind 0, and changes no state; the read loads and initialises
 * that class if it isn't already.
 */
package app.listeners;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Crop;

/**
 * Dialog button listener that does nothing.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {

    public final int kind;

    public NoOpDialogListener(int i) {
        kind = i;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (kind != 0) {
            Bitmap currentBitmap = Crop.currentBitmap;
            return;
        }
        int captureMode = Capture.captureMode;
    }
}
