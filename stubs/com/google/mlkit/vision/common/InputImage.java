// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage (com.google.mlkit:vision-common):
// holds the image that the text-recognition and barcode stand-ins read.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class InputImage {
    private final Bitmap bitmap;
    private final Image mediaImage;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, Image mediaImage, int width, int height, int rotationDegrees) {
        this.bitmap = bitmap;
        this.mediaImage = mediaImage;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        if (rotationDegrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationDegrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return new InputImage(bitmap, null, bitmap.getWidth(), bitmap.getHeight(), 0);
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(null, image, image.getWidth(), image.getHeight(), rotationDegrees);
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

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
