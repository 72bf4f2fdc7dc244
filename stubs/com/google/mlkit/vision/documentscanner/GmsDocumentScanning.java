// Stand-in for ML Kit's document scanner entry point (com.google.mlkit.vision.documentscanner), which is not served here.
package com.google.mlkit.vision.documentscanner;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

public final class GmsDocumentScanning {
    private GmsDocumentScanning() {
    }

    public static GmsDocumentScanner getClient(GmsDocumentScannerOptions options) {
        // The options are ignored here, whereas ML Kit's client applies them to the scan.
        return activity -> {
            Intent intent = new Intent(activity, GmsDocumentScanningDelegateActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            return Tasks.forResult(pendingIntent.getIntentSender());
        };
    }
}
