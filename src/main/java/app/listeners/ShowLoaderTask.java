package app.listeners;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import app.databinding.ActivityCaptureBinding;
import kotlin.jvm.internal.Intrinsics;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture;

/**
 * Makes the loading animation visible. Both mode branches do exactly the same thing.
 */
public final class ShowLoaderTask implements Runnable {

    public final int mode;
    public final Capture capture;

    public ShowLoaderTask(Capture capture, int mode) {
        this.mode = mode;
        this.capture = capture;
    }

    public final void run() {
        if (mode != 0) {
            int captureMode = Capture.captureMode;
            Intrinsics.checkNotNullParameter(capture, "this$0");
            ActivityCaptureBinding previewRowBinding2 = capture.binding;
            // binding is a late-initialized property. Running this before it is set throws
            // UninitializedPropertyAccessException.
            if (previewRowBinding2 != null) {
                ((LottieAnimationView) previewRowBinding2.contentView).setVisibility(View.VISIBLE);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        int captureMode = Capture.captureMode;
        Intrinsics.checkNotNullParameter(capture, "this$0");
        ActivityCaptureBinding previewRowBinding3 = capture.binding;
        if (previewRowBinding3 != null) {
            ((LottieAnimationView) previewRowBinding3.contentView).setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
