/*
 * Dialog click handler whose meaning depends on kind. Kinds 0 and 1 run a stored callback. Any
 * other kind treats the target as the save screen and uses the pressed index: 0 opens a
 * save-location picker, and 1 writes the screen's images into a ZIP file in the public Downloads
 * folder.
 */
package app.listeners;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.model.ImageEntry;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.SavePdf;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    /**
     * target must be a Function0 for kinds 0 and 1 and a SavePdf for other kinds; a mismatched
     * pair fails with ClassCastException at the cast in onClick.
     */
    public DialogClickListener(Object obj, int i2) {
        kind = i2;
        target = obj;
    }

    public final void onClick(DialogInterface dialogInterface, int i2) {
        if (kind != 0) {
            if (kind == 1) {
                Function0 onYesClicked = (Function0) target;
                Intrinsics.checkNotNullParameter(onYesClicked, "$onYesClicked");
                onYesClicked.invoke();
                return;
            }
            Object saveArg = this.target;
            SavePdf savePdf = (SavePdf) saveArg;
            Intrinsics.checkNotNullParameter(savePdf, "this$0");
            ArrayList<String> list = savePdf.imagePaths;
            if (i2 == 0) {
                String[] strArr = {"Save to Downloads", "Save to Documents"};
                AlertDialog.Builder builder = new AlertDialog.Builder(savePdf);
                builder.setTitle("Choose Save Location");
                // The picker's listener gets the same image path list, so the chosen location
                // applies to these images.
                builder.setItems(strArr, new SavePdfLocationDialogListener(savePdf, list));
                builder.create().show();
                return;
            }
            if (i2 == 1) {
                Intrinsics.checkNotNullParameter(list, "imagePaths");
                ImageEntry imgModel = savePdf.imageEntry;
                // The ZIP is named after the current entry, or "default_name" when there is no
                // entry or it has no name.
                String name = (imgModel == null || imgModel.getName() == null) ? "default_name" : imgModel.getName();
                // Without write permission, this only requests it and returns; nothing here
                // retries, so the user must press again after granting it.
                if (ContextCompat.checkSelfPermission(savePdf, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(savePdf, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, savePdf.permissionRequestCode);
                } else {
                    File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    // Example: the name "scan" gives Downloads/scan.zip, and an existing file with
                    // that name is overwritten.
                    File file = new File(downloadDir, name.concat(".zip"));
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            ZipOutputStream zos = new ZipOutputStream(fos);
                            try {
                                for (String path : list) {
                                    // An image that fails to decode is skipped with no message,
                                    // and its index is not reused, so the entry numbers can have
                                    // gaps.
                                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                                    // indexOf gives the first position of the path, so paths [a,
                                    // b] become image_0.jpg and image_1.jpg. A repeated path
                                    // reuses its first name, and ZipOutputStream rejects the
                                    // duplicate entry with a ZipException, which the IOException
                                    // handler reports.
                                    String entryName = "image_" + list.indexOf(path) + ".jpg";


                                    if (bitmap != null) {
                                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                        // Every image is re-encoded as JPEG at quality 100 in
                                        // memory, whatever its source format.
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                        byte[] imageBytes = bos.toByteArray();

                                        ZipEntry entry = new ZipEntry(entryName);
                                        zos.putNextEntry(entry);
                                        zos.write(imageBytes);
                                        zos.closeEntry();
                                    }
                                }
                                // finish writes the ZIP's central directory before closing. On
                                // failure, closeFinally closes the stream but keeps the original
                                // error as the one thrown.
                                zos.finish();
                            } catch (Throwable t) {
                                CloseableKt.closeFinally(zos, t);
                                throw t;
                            }
                            CloseableKt.closeFinally(zos, null);
                        } catch (Throwable t) {
                            CloseableKt.closeFinally(fos, t);
                            throw t;
                        }
                        CloseableKt.closeFinally(fos, null);
                        Toast.makeText(savePdf, "ZIP file created successfully: " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(savePdf, "Error creating ZIP file: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            // Pressed indexes other than 0 and 1 do nothing.
            return;
        }
        // Kind 0 behaves the same as kind 1.
        Object arg = target;
        Function0 onYesClicked = (Function0) arg;
        Intrinsics.checkNotNullParameter(onYesClicked, "$onYesClicked");
        onYesClicked.invoke();
    }
}
