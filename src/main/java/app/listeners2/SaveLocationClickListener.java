/*
 * Handles the choice in a save-location dialog. It renames the given ImageEntry to newName, then
 * asks MainActivity to export it as a PDF into the Downloads or Documents directory, depending on
 * the chosen item.
 */
package app.listeners2;

import android.content.DialogInterface;
import android.os.Environment;

import app.model.ImageEntry;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity;
import app.lang.f_2;

public final class SaveLocationClickListener implements DialogInterface.OnClickListener {

    public final ImageEntry imageEntry;
    public final String newName;
    public final MainActivity mainActivity;

    /**
     * The argument order differs from the field order, so newName must be passed first.
     */
    public SaveLocationClickListener(String newName, MainActivity mainActivity, ImageEntry imageEntry) {
        this.imageEntry = imageEntry;
        this.newName = newName;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ImageEntry imageEntry = this.imageEntry;
        f_2.f(imageEntry, "$imageEntry");

        String newName = this.newName;
        f_2.f(newName, "$newName");

        MainActivity mainActivity = this.mainActivity;
        f_2.f(mainActivity, "this$0");

        // The rename happens before the switch, so it applies even when which is neither 0 nor 1.
        // A dialog button such as BUTTON_NEGATIVE (-2) therefore renames the entry but exports
        // nothing.
        imageEntry.setName(newName);

        // 0 saves to Downloads, 1 to Documents
        String folderType;
        switch (which) {
            case 0:
                folderType = Environment.DIRECTORY_DOWNLOADS;
                f_2.e(folderType, "DIRECTORY_DOWNLOADS");
                mainActivity.exportAsPdf(imageEntry, folderType);
                break;

            case 1:
                folderType = Environment.DIRECTORY_DOCUMENTS;
                f_2.e(folderType, "DIRECTORY_DOCUMENTS");
                mainActivity.exportAsPdf(imageEntry, folderType);
                break;
        }
    }
}
