/*
 * Click handler for the capture screen. A nonzero kind goes back. Kind 0 sends the captured image
 * paths on: to text recognition when tabMode is "0", to cropping otherwise, or it shows a toast if
 * nothing was captured.
 */
package app.listeners;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import app.callbacks.TextRecognitionTask;
import kotlin.jvm.internal.Intrinsics;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.Capture;

public final class CaptureActionListener implements View.OnClickListener {

	public final int kind;
	public final Capture capture;

	public CaptureActionListener(Capture capture, int i2) {
		this.kind = i2;
		this.capture = capture;
	}

	public final void onClick(View view) {
		if (this.kind != 0) {
			Intrinsics.checkNotNullParameter(this.capture, "this$0");
			capture.onBackPressed();
			return;
		}
		Intrinsics.checkNotNullParameter(this.capture, "this$0");
        ArrayList<String> capturedPaths = this.capture.capturedPaths;
		if (!capturedPaths.isEmpty()) {
			if (Intrinsics.areEqual(capture.tabMode, "0")) {
				Handler handler = new Handler(Looper.getMainLooper());
				// Same flow as CaptureClickListener: the loader shows while the text is recognised.
				handler.post(new ShowLoaderTask(capture, 14));
				// The recognition task runs on AsyncTask's background executor, so onClick returns
				// at once.
				AsyncTask.execute(new TextRecognitionTask(16, capture, capturedPaths));
			} else {
                capture.openCrop(capturedPaths);
            }
		} else {
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(capture, "Please capture the image first", 0).show();
		}
	}
}
