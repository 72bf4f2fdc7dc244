package app.listeners;

import android.util.Log;
import android.view.View;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity;

/**
 * Only writes a log line on each click.
 */
public final class LogClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        int i = EditorActivity.MODE_NONE;
        Log.e("mButton ", " onClick");
    }
}
