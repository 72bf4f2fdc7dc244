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

    private GmsDocumentScanningResult(List<Page> pages) {
        this.pages = pages;
    }

    /** Null when the intent carries no scan result. */
    public static GmsDocumentScanningResult fromActivityResultIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(GmsDocumentScanningDelegateActivity.EXTRA_RESULT)) {
            return null;
        }
        List<Page> pages = new ArrayList<>();
        ArrayList<Uri> pageUris = intent.getParcelableArrayListExtra(GmsDocumentScanningDelegateActivity.EXTRA_PAGES);
        for (Uri uri : pageUris) {
            pages.add(new Page(uri));
        }
        return new GmsDocumentScanningResult(pages);
    }

    public List<Page> getPages() {
        return pages;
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
}
