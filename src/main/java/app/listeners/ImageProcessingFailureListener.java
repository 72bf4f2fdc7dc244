/*
 * Handles one failed image in a batch where each image runs as its own task: it logs the error,
 * counts the image as finished and, once the count equals the number of images, posts an
 * OcrAfterFailureTask to the UI thread with the text collected so far.
 */
package app.listeners;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

import app.callbacks.OcrAfterFailureTask;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture;

public final class ImageProcessingFailureListener implements OnFailureListener {
    /**
     * A mutable int box; every listener holding the same box sees each increment, which is how
     * finished images are counted across tasks.
     */
    public final Ref.IntRef processedCount;
    public final Uri imageUri;
    /**
     * Its size is the number of images in the batch, the value the count must reach.
     */
    public final List imagePaths;
    public final Capture owner;
    public final StringBuilder allTexts;
    public final Capture context;

    public ImageProcessingFailureListener(Ref.IntRef processedCount, Uri imageUri, ArrayList imagePaths, Capture owner, StringBuilder allTexts, Capture context) {
        this.processedCount = processedCount;
        this.imageUri = imageUri;
        this.imagePaths = imagePaths;
        this.owner = owner;
        this.allTexts = allTexts;
        this.context = context;
    }

    @Override
    public final void onFailure(Exception e) {
        Ref.IntRef count = processedCount;
        rc.f_2.f(count, "$processedCount");
        List imagePaths = this.imagePaths;
        rc.f_2.f(imagePaths, "$imagePaths");
        Capture owner = this.owner;
        rc.f_2.f(owner, "this$0");
        StringBuilder allTexts = this.allTexts;
        rc.f_2.f(allTexts, "$allTexts");
        Capture context = this.context;
        rc.f_2.f(context, "$context");
        rc.f_2.f(e, "e");
        count.element++;
        Log.e("ImageProcessing", "Error processing image " + imageUri, e);

        // A failed image still counts, so the results are delivered once every image is done
        if (count.element == imagePaths.size()) {

            // Fires only when the count equals the size exactly: with 3 images, the third
            // completion makes it 3 and the task is posted once, carrying allTexts as built so
            // far.
            OcrAfterFailureTask uiTask = new OcrAfterFailureTask(4, owner, allTexts, context);
            owner.runOnUiThread(uiTask);
        }
    }
}
