/*
 * Click handler for the capture screen. A nonzero kind toggles the camera torch and swaps the
 * flash icon. Kind 0 routes the captured images to text recognition or cropping, as
 * CaptureActionListener does.
 */
package app.listeners;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import app.callbacks.TextRecognitionTask;
import androidx.camera.core.Camera;
import app.databinding.ActivityCaptureBinding;
import kotlin.jvm.internal.Intrinsics;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture;

public final class CaptureClickListener implements View.OnClickListener {

	public final int kind;
	public final Capture capture;

	public CaptureClickListener(Capture capture, int kind) {
		this.kind = kind;
		this.capture = capture;
	}

	public final void onClick(View view) {
		if (this.kind != 0) {
			Capture capture = this.capture;
			Intrinsics.checkNotNullParameter(capture, "this$0");
			Camera camera = capture.camera;
			// With no camera bound yet, the click does nothing.
			if (camera != null) {
				// On a device without a flash unit, a toast is shown and the torch is left alone.
				if (camera.getCameraInfo().hasFlashUnit()) {
					// The icon is updated after the torch call.
					if (capture.isTorchOn) {
						camera.getCameraControl().enableTorch(false);
						// The screen's isTorchOn flag, not a query of the camera, decides which
						// way the next click toggles.
						capture.isTorchOn = false;
						ActivityCaptureBinding binding = capture.binding;
						if (binding != null) {
							binding.flash.setImageResource(R.drawable.ic_flash_off);
							return;
						}
						// The binding must be set before the click arrives; if it is not, this
						// throws.
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					camera.getCameraControl().enableTorch(true);
					capture.isTorchOn = true;
					ActivityCaptureBinding binding = capture.binding;
					if (binding != null) {
						binding.flash.setImageResource(R.drawable.ic_turn_flash_on);
						return;
					}
					Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}
				Toast.makeText(capture, "Flash isn't available on your device", 0).show();
			}
			return;
		}
		Capture capture = this.capture;
		Intrinsics.checkNotNullParameter(capture, "this$0");
        ArrayList<String> capturedPaths = capture.capturedPaths;
		if (capturedPaths.size() > 0) {
			if (Intrinsics.areEqual(capture.tabMode, "0")) {
				// ShowLoaderTask treats every mode the same, so mode 1 here and mode 14 in
				// CaptureActionListener both just show the loader.
				new Handler(Looper.getMainLooper()).post(new ShowLoaderTask(capture, 1));
				AsyncTask.execute(new TextRecognitionTask(16, capture, capturedPaths));
				return;
			}
			capture.openCrop(capturedPaths);
			return;
		}
		Toast.makeText(capture, "Please capture the image first", 0).show();
	}
}
