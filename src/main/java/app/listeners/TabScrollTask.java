/*
 * Sets the capture screen's tab strip to a horizontal scroll offset fixed when the task is built,
 * and throws if the screen's binding is unset when it runs.
 */
package app.listeners;

import app.databinding.ActivityCaptureBinding;
import kotlin.jvm.internal.Intrinsics;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture;

public final class TabScrollTask implements Runnable {
    public final Capture capture;
    public final int scrollX;

    public TabScrollTask(Capture capture, int scrollX) {
        this.capture = capture;
        this.scrollX = scrollX;
    }

    public final void run() {
        Capture capture = this.capture;
        Intrinsics.checkNotNullParameter(capture, "this$0");
        ActivityCaptureBinding binding = capture.binding;
        if (binding != null) {
            // The offset is absolute, not a delta, so running the task twice leaves the same
            // position.
            binding.tab.setScrollX(scrollX);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
