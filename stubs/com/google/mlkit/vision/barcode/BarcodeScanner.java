// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanner (com.google.mlkit:barcode-scanning).
// ML Kit's model needs Google Play services; this one decodes the image with ZXing core on a
// background thread and fills each Barcode from ZXing's result parsers. It reads bitmaps and the
// camera's YUV_420_888 frames. No code found gives an empty list; an image it cannot read fails the task.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BarcodeScanner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    BarcodeScanner() {
    }

    public Task<List<Barcode>> process(InputImage image) {
        TaskCompletionSource<List<Barcode>> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                source.setResult(decode(luminanceOf(image)));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /**
     * Does nothing here, while ML Kit's close releases the detector behind the client.
     */
    public void close() {
    }

    /**
     * Reports at most one code per image, whereas ML Kit's scanner returns every code it finds.
     */
    private List<Barcode> decode(LuminanceSource luminance) {
        List<Barcode> barcodes = new ArrayList<>();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(luminance)), hints);
            barcodes.add(Barcode.fromZxing(result));
        } catch (NotFoundException e) {
            // no code in the image
        }
        return barcodes;
    }

    /**
     * The rotation given with the InputImage is not applied here, unlike ML Kit, which uses it
     * before detecting.
     */
    private static LuminanceSource luminanceOf(InputImage image) throws IOException {
        Bitmap bitmap = image.getBitmapInternal();
        Image media = image.getMediaImage();
        if (bitmap == null && media != null && media.getFormat() == ImageFormat.YUV_420_888) {
            // The Y plane is the luminance.
            Image.Plane y = media.getPlanes()[0];
            ByteBuffer buffer = y.getBuffer();
            buffer.rewind();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            return new PlanarYUVLuminanceSource(bytes, y.getRowStride(), media.getHeight(), 0, 0,
                    media.getWidth(), media.getHeight(), false);
        }
        if (bitmap == null) throw new IOException("No image to scan");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new RGBLuminanceSource(width, height, pixels);
    }
}
