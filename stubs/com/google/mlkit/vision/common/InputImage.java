// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage (com.google.mlkit:vision-common):
// holds the image that the text-recognition and barcode stand-ins read.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class InputImage {
    private final Bitmap bitmap;
    private final Image mediaImage;

    private InputImage(Bitmap bitmap, Image mediaImage) {
        this.bitmap = bitmap;
        this.mediaImage = mediaImage;
    }

    /** The callers pass upright bitmaps (rotation 0). */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        // The rotation argument is ignored in this stub, whereas ML Kit's InputImage keeps it for
        // the detector to turn the image upright.
        return new InputImage(bitmap, null);
    }

    /** The barcode stand-in reads the frame's luminance, which needs no rotation. */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        // The rotation argument is dropped here too; ML Kit keeps it with the frame.
        return new InputImage(null, image);
    }

    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IOException("Could not decode image: " + uri);
            return fromBitmap(bitmap, 0);
        }
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    public Image getMediaImage() {
        return mediaImage;
    }
}
