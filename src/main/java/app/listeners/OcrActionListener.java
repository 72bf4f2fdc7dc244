/*
 * Click handler for the text-recognition screen. A nonzero kind closes the screen. Kind 0 passes
 * the current result text to handleText with false, the flag that OcrShareListener passes as true.
 */
package app.listeners;

import android.view.View;

import app.databinding.OcrBinding;
import kotlin.jvm.internal.Intrinsics;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.OCR;

public final class OcrActionListener implements View.OnClickListener {

    public final int kind;
    public final OCR ocr;

	public OcrActionListener(OCR ocr, int kind) {
        this.kind = kind;
        this.ocr = ocr;
    }

	public final void onClick(View view) {
		if (this.kind != 0) {
			OCR ocr = this.ocr;
			Intrinsics.checkNotNullParameter(ocr, "this$0");
			ocr.finish();
			return;
		}
		OCR ocr2 = this.ocr;
		Intrinsics.checkNotNullParameter(ocr2, "this$0");
		OcrBinding binding = ocr2.binding;
		if (binding != null) {
			ocr2.handleText(binding.resultText.getText().toString(), false);
		} else {
			// The binding must be set before the click arrives; if it is not, this throws.
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			throw null;
		}
	}
}
