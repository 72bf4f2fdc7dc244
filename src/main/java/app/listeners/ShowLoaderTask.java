/*
 * Main-thread task that makes the capture screen's loading view visible; the capture listeners
 * post it before they start text recognition. Both mode branches do the same work, so the mode
 * value changes nothing.
 */
package app.listeners;

import android.view.View;

import app.databinding.ActivityCaptureBinding;
import kotlin.jvm.internal.Intrinsics;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture;

public final class ShowLoaderTask implements Runnable {

    public final int mode;
    public final Capture capture;

    public ShowLoaderTask(Capture capture, int mode) {
        this.mode = mode;
        this.capture = capture;
    }

    public final void run() {
        if (mode != 0) {
            Intrinsics.checkNotNullParameter(capture, "this$0");
            ActivityCaptureBinding binding = capture.binding;
            // If the binding is unset, this throws on the main looper, outside any caller's try
            // block.
            if (binding != null) {
                binding.loading.setVisibility(View.VISIBLE);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        Intrinsics.checkNotNullParameter(capture, "this$0");
        ActivityCaptureBinding binding = capture.binding;
        if (binding != null) {
            binding.loading.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
