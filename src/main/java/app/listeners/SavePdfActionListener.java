/*
 * Handles three save-screen buttons, selected by the action code given at construction. Code 0
 * logs a share event and shares the SavePdf's pdfFile. Code 1 logs a modify event and copies the
 * current ImageEntry into a new entry whose last flag is false. It then serializes that entry with
 * Gson, reopens Editor with it and closes this screen. Any other code logs a name-edit event and
 * stores the typed file name through saveFileName, unless the field is empty.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.databinding.ActivitySavePdfBinding;
import app.model.ImageEntry;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.App;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Editor;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SavePdf;

// @desc      Handles the share, modify and file name buttons of the save screen.
public final class SavePdfActionListener implements android.view.View.OnClickListener {
  public final int action;
  public final SavePdf savePdf;

  public SavePdfActionListener(SavePdf savePdf, int action) {
    this.action = action;
    this.savePdf = savePdf;
  }

  @Override
  public final void onClick(View view) {
    int code = this.action;

    SavePdf self = this.savePdf;

    switch (code) {
      // The default branch comes first in the source, but it still runs only for codes other than
      // 0 and 1, because the order of the cases does not affect matching.
      default:
        rc.f_2.f(self, "this$0");
        Bundle FirebaseAnalytics = new Bundle();
        FirebaseAnalytics.putString(
                "finalscreen_nameedit",
                "finalscreen_nameedit");
        App.appOpenShowCount++;
        App.FirebaseAnalyticsHolder.getAnalytics().logEvent(
                "finalscreen_nameedit",
                FirebaseAnalytics);
        ActivitySavePdfBinding binding = self.binding;
        if (binding == null) {
          rc.f_2.j("binding");
          throw null;
        }
        // Only an exactly empty field is refused; a name made only of spaces passes this check.
        if (binding.fileNameInput.getText().toString().equals("")) {
          Toast.makeText(self, "Kindly provide a valid File Name", Toast.LENGTH_SHORT).show();
        } else {
          ActivitySavePdfBinding binding2 = self.binding;
          if (binding2 == null) {
            rc.f_2.j("binding");
            throw null;
          }
          // fileName is set first, so the new value is in place when saveFileName runs.
          self.fileName = binding2.fileNameInput.getText().toString();
          self.saveFileName();
        }

        break;
      case 1:
        rc.f_2.f(self, "this$0");
        App.appOpenShowCount++;
        Bundle FirebaseAnalytics2 = new Bundle();
        FirebaseAnalytics2.putString("finalscreen_modify", "finalscreen_modify");

        App.FirebaseAnalyticsHolder.getAnalytics().logEvent("finalscreen_modify", FirebaseAnalytics2);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        ImageEntry imageEntry = self.imageEntry;

        // Each field is copied from SavePdf.imageEntry. The new entry keeps the id, both path
        // lists, the name and the date, and sets the last constructor argument to false.
        rc.f_2.c(imageEntry);
        String entry = imageEntry.getId();

        ImageEntry imageEntry2 = self.imageEntry;
        rc.f_2.c(imageEntry2);
        String entryPath = imageEntry2.getEditedImagesPaths();
        ImageEntry imageEntry3 = self.imageEntry;
        rc.f_2.c(imageEntry3);
        String originalPaths = imageEntry3.getOrignalImagesPaths();
        ImageEntry imageEntry4 = self.imageEntry;
        rc.f_2.c(imageEntry4);
        String imageEntryName = imageEntry4.getName();
        ImageEntry imageEntry5 = self.imageEntry;
        rc.f_2.c(imageEntry5);
        String imageEntryDate = imageEntry5.getDate();
        ImageEntry imageEntryNew =
                new ImageEntry(entry, entryPath, originalPaths, imageEntryName, imageEntryDate, false);

        // The extra key decides how Editor receives the entry. With pendingFileCount equal to 1 it
        // goes under "pdf"; with any other count, 0 included, it goes under "images".
        if (MainActivity.pendingFileCount != 1) {
          Intent intent = new Intent(self, Editor.class);
          intent.putExtra("images", gson.toJson(imageEntryNew));
          self.startActivity(intent);
        } else {
          Intent intent = new Intent(self, Editor.class);
          intent.putExtra("pdf", gson.toJson(imageEntryNew));
          self.startActivity(intent);
        }

        // The save screen closes after starting Editor, so pressing back in Editor does not return
        // to it.
        self.finish();

        break;
      case 0:
        rc.f_2.f(self, "this$0");
        Bundle FirebaseAnalytics3 = new Bundle();
        FirebaseAnalytics3.putString("finalscreen_share", "finalscreen_share");

        App.FirebaseAnalyticsHolder.getAnalytics().logEvent("finalscreen_share", FirebaseAnalytics3);
        // The false flag selects sharing; SavePdfPrintListener passes true to the same method to
        // print.
        self.shareOrPrint(self.pdfFile, false);
        break;
    }
  }
}
