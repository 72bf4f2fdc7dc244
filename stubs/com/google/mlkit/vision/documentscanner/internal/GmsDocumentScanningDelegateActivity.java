// Stand-in for ML Kit's document scanner screen (com.google.mlkit.vision.documentscanner.internal), which is not served here.
// A plain screen: it lets the user pick image files and returns them as scanned pages (JPEG copies in the app's cache),
// in the shape GmsDocumentScanningResult.fromActivityResultIntent reads.
package com.google.mlkit.vision.documentscanner.internal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class GmsDocumentScanningDelegateActivity extends Activity {
    public static final String EXTRA_RESULT = "extra_scanning_result";
    public static final String EXTRA_PAGES = "pages";
    private static final int PICK_IMAGES = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(pick, PICK_IMAGES);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGES) {
            return;
        }
        ArrayList<Uri> picked = new ArrayList<>();
        // ML Kit's scanner captures pages with the camera, but this screen only takes the files
        // the user picks; several picks arrive in getClipData, a single one in getData.
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    picked.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        File dir = new File(getCacheDir(), "mlkit_docscan_ui_client");
        dir.mkdirs();
        ArrayList<Uri> pages = new ArrayList<>();
        long stamp = System.currentTimeMillis();
        for (Uri uri : picked) {
            Bitmap bitmap = decode(uri);
            if (bitmap == null) {
                continue;
            }
            File page = new File(dir, stamp + "_" + pages.size() + ".jpg");
            try (OutputStream out = new FileOutputStream(page)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (IOException e) {
                continue;
            }
            pages.add(Uri.fromFile(page));
        }
        // Backing out of the picker, or picking nothing that decodes, cancels the scan, so the
        // caller sees RESULT_CANCELED as when the user leaves ML Kit's scanner.
        if (pages.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, true).putParcelableArrayListExtra(EXTRA_PAGES, pages));
        finish();
    }

    private Bitmap decode(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
