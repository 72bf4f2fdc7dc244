// Stand-in for ML Kit's document scanner options (com.google.mlkit.vision.documentscanner), which is not served here.
package com.google.mlkit.vision.documentscanner;

public class GmsDocumentScannerOptions {
    public static final int RESULT_FORMAT_JPEG = 101;
    public static final int RESULT_FORMAT_PDF = 102;

    final boolean galleryImportAllowed;
    final int[] resultFormats;
    final int pageLimit;

    GmsDocumentScannerOptions(Builder builder) {
        galleryImportAllowed = builder.galleryImportAllowed;
        resultFormats = builder.resultFormats;
        pageLimit = builder.pageLimit;
    }

    public static class Builder {
        boolean galleryImportAllowed;
        int[] resultFormats = {RESULT_FORMAT_JPEG, RESULT_FORMAT_PDF};
        int pageLimit;

        public Builder setGalleryImportAllowed(boolean allowed) {
            galleryImportAllowed = allowed;
            return this;
        }

        public Builder setResultFormats(int format, int... moreFormats) {
            resultFormats = new int[moreFormats.length + 1];
            resultFormats[0] = format;
            System.arraycopy(moreFormats, 0, resultFormats, 1, moreFormats.length);
            return this;
        }

        /** 0 means no limit. */
        public Builder setPageLimit(int limit) {
            pageLimit = limit;
            return this;
        }

        public GmsDocumentScannerOptions build() {
            return new GmsDocumentScannerOptions(this);
        }
    }
}
