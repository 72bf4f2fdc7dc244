// Stand-in for ML Kit's document scanner result (com.google.mlkit.vision.documentscanner), which is not served here.
// It reads the result intent that GmsDocumentScanningDelegateActivity returns.
package com.google.mlkit.vision.documentscanner;

import android.content.Intent;
import android.net.Uri;

import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

import java.util.ArrayList;
import java.util.List;

public final class GmsDocumentScanningResult {
    private final List<Page> pages;
    private final Pdf pdf;

    private GmsDocumentScanningResult(List<Page> pages, Pdf pdf) {
        this.pages = pages;
        this.pdf = pdf;
    }

    /** Null when the intent carries no scan result. */
    public static GmsDocumentScanningResult fromActivityResultIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(GmsDocumentScanningDelegateActivity.EXTRA_RESULT)) {
            return null;
        }
        List<Page> pages = null;
        ArrayList<Uri> pageUris = intent.getParcelableArrayListExtra(GmsDocumentScanningDelegateActivity.EXTRA_PAGES);
        if (pageUris != null) {
            pages = new ArrayList<>();
            for (Uri uri : pageUris) {
                pages.add(new Page(uri));
            }
        }
        Uri pdfUri = intent.getParcelableExtra(GmsDocumentScanningDelegateActivity.EXTRA_PDF);
        Pdf pdf = pdfUri == null ? null
                : new Pdf(pdfUri, intent.getIntExtra(GmsDocumentScanningDelegateActivity.EXTRA_PDF_PAGE_COUNT, 0));
        return new GmsDocumentScanningResult(pages, pdf);
    }

    public List<Page> getPages() {
        return pages;
    }

    public Pdf getPdf() {
        return pdf;
    }

    public static final class Page {
        private final Uri imageUri;

        Page(Uri imageUri) {
            this.imageUri = imageUri;
        }

        public Uri getImageUri() {
            return imageUri;
        }
    }

    public static final class Pdf {
        private final Uri uri;
        private final int pageCount;

        Pdf(Uri uri, int pageCount) {
            this.uri = uri;
            this.pageCount = pageCount;
        }

        public Uri getUri() {
            return uri;
        }

        public int getPageCount() {
            return pageCount;
        }
    }
}
