// Stand-in for ML Kit's document scanner options (com.google.mlkit.vision.documentscanner), which is not served here.
// The stand-in screen always returns JPEG pages picked from files, which is what the callers ask for.
package com.google.mlkit.vision.documentscanner;

public class GmsDocumentScannerOptions {
    public static final int RESULT_FORMAT_JPEG = 101;

    public static class Builder {
        /**
         * The flag is ignored in this stub; ML Kit's builder uses it to allow or bar importing
         * from the gallery.
         */
        public Builder setGalleryImportAllowed(boolean allowed) {
            return this;
        }

        public Builder setResultFormats(int format, int... moreFormats) {
            return this;
        }

        public GmsDocumentScannerOptions build() {
            return new GmsDocumentScannerOptions();
        }
    }
}
