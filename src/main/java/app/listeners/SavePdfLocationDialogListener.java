/*
 * Handles a pick from a two-item save location list. It passes the SavePdf screen's image list to
 * saveToFolder, together with the folder that matches the chosen row.
 */
package app.listeners;

import android.content.DialogInterface;

import java.util.ArrayList;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SavePdf;

// @desc      Saves the images to the folder picked in the save location dialog.
public final class SavePdfLocationDialogListener implements android.content.DialogInterface.OnClickListener {
  public final SavePdf savePdf;

  public final ArrayList imagesArrayList;

  public SavePdfLocationDialogListener(SavePdf savePdf, ArrayList imagesArrayList) {
    this.savePdf = savePdf;
    this.imagesArrayList = imagesArrayList;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    this.handleChoice(this.savePdf, this.imagesArrayList, dialogInterface, i);
  }

  private final void handleChoice(SavePdf savePdf, ArrayList imagesArrayList, DialogInterface dialogInterface, int i) {
    rc.f_2.f(savePdf, "this$0");
    rc.f_2.f(imagesArrayList, "$imagesArrayList");
    // Row 0 saves to Downloads and row 1 to Documents; any other index, such as a negative button
    // code, does nothing.
    if (i != 0) {
      if (i == 1) savePdf.saveToFolder(imagesArrayList, "Documents");
    } else {
      savePdf.saveToFolder(imagesArrayList, "Downloads");
    }
  }
}
