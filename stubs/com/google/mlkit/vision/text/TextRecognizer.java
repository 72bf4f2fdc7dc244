// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognizer (com.google.mlkit:text-recognition).
// ML Kit's model needs Google Play services; this one writes the image to a temporary PNG and runs
// Debian's tesseract (English data) on it, on a background thread. Its text is the task's result;
// a failure (no tesseract, a non-zero exit) fails the task, which reaches the failure listener.
// The callers hand it bitmaps (InputImage.fromBitmap, fromFilePath).
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TextRecognizer {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public Task<Text> process(InputImage image) {
        TaskCompletionSource<Text> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                // An image from fromMediaImage has no bitmap in this stub, so recognize throws and
                // the task fails, where ML Kit reads the frame; rotation is ignored too.
                source.setResult(new Text(recognize(image.getBitmapInternal())));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private static String recognize(Bitmap bitmap) throws IOException, InterruptedException {
        File png = File.createTempFile("ocr", ".png");
        try {
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ProcessBuilder builder = new ProcessBuilder("/usr/bin/tesseract",
                    png.getAbsolutePath(), "stdout", "-l", "eng");
            builder.redirectError(ProcessBuilder.Redirect.DISCARD);
            Process process = builder.start();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) text.write(buf, 0, n);
            }
            int exit = process.waitFor();
            if (exit != 0) throw new IOException("tesseract exited with " + exit);
            return text.toString(StandardCharsets.UTF_8.name()).trim();
        } finally {
            png.delete();
        }
    }
}
