// Stand-in for ML Kit's document scanner screen (com.google.mlkit.vision.documentscanner.internal), which is not served here.
// A plain screen: it lets the user pick image files and returns them as scanned pages (JPEG copies in the app's cache),
// plus a PDF of them when the options ask for one, in the shape GmsDocumentScanningResult.fromActivityResultIntent reads.
package com.google.mlkit.vision.documentscanner.internal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;

import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class GmsDocumentScanningDelegateActivity extends Activity {
    public static final String EXTRA_GALLERY_IMPORT = "gallery_import";
    public static final String EXTRA_RESULT_FORMATS = "result_formats";
    public static final String EXTRA_PAGE_LIMIT = "page_limit";
    public static final String EXTRA_RESULT = "extra_scanning_result";
    public static final String EXTRA_PAGES = "pages";
    public static final String EXTRA_PDF = "pdf";
    public static final String EXTRA_PDF_PAGE_COUNT = "pdf_page_count";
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
        int limit = getIntent().getIntExtra(EXTRA_PAGE_LIMIT, 0);
        if (limit > 0 && picked.size() > limit) {
            picked = new ArrayList<>(picked.subList(0, limit));
        }
        File dir = new File(getCacheDir(), "mlkit_docscan_ui_client");
        dir.mkdirs();
        ArrayList<Uri> pages = new ArrayList<>();
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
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
            bitmaps.add(bitmap);
        }
        if (pages.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent().putExtra(EXTRA_RESULT, true);
        int[] formats = getIntent().getIntArrayExtra(EXTRA_RESULT_FORMATS);
        for (int format : formats == null ? new int[]{GmsDocumentScannerOptions.RESULT_FORMAT_JPEG} : formats) {
            if (format == GmsDocumentScannerOptions.RESULT_FORMAT_JPEG) {
                result.putParcelableArrayListExtra(EXTRA_PAGES, pages);
            } else if (format == GmsDocumentScannerOptions.RESULT_FORMAT_PDF) {
                File pdf = new File(dir, stamp + ".pdf");
                if (writePdf(bitmaps, pdf)) {
                    result.putExtra(EXTRA_PDF, Uri.fromFile(pdf)).putExtra(EXTRA_PDF_PAGE_COUNT, bitmaps.size());
                }
            }
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private Bitmap decode(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static boolean writePdf(ArrayList<Bitmap> bitmaps, File file) {
        PdfDocument document = new PdfDocument();
        try {
            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap bitmap = bitmaps.get(i);
                PdfDocument.Page page = document.startPage(
                        new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), i + 1).create());
                page.getCanvas().drawBitmap(bitmap, 0f, 0f, null);
                document.finishPage(page);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                document.writeTo(out);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            document.close();
        }
    }
}
