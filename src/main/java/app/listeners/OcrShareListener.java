/*
 * Click handler for the text-recognition screen. A nonzero kind passes the result text to
 * handleText with true. Kind 0 shares the text as plain text through the system chooser.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.databinding.OcrBinding;
import kotlin.jvm.internal.Intrinsics;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.OCR;

public final class OcrShareListener implements View.OnClickListener {

    public final int kind;
    public final OCR ocr;

	public OcrShareListener(OCR ocr, int kind) {
        this.kind = kind;
        this.ocr = ocr;
    }

	public final void onClick(View view) {
		if (this.kind != 0) {
			OCR ocr = this.ocr;
			Intrinsics.checkNotNullParameter(ocr, "this$0");
			OcrBinding binding = ocr.binding;
			// Both branches read the text when the click happens, not when the listener is built.
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			ocr.handleText(binding.resultText.getText().toString(), true);
			return;
		}
		OCR ocr2 = this.ocr;
		Intrinsics.checkNotNullParameter(ocr2, "this$0");
		OcrBinding binding2 = ocr2.binding;
		if (binding2 != null) {
			String text = binding2.resultText.getText().toString();
			// This builds an ACTION_SEND intent with the text as EXTRA_TEXT. Wrapping it in a
			// chooser titled "Share via" makes the user pick the target app each time.
			Intent intent = new Intent();
			intent.setAction("android.intent.action.SEND");
			intent.setType("text/plain");
			intent.putExtra("android.intent.extra.TEXT", text);
			ocr2.startActivity(Intent.createChooser(intent, "Share via"));
			return;
		}
		Intrinsics.throwUninitializedPropertyAccessException("binding");
		throw null;
	}
}
