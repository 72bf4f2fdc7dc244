// Stand-in for ML Kit's document scanner client (com.google.mlkit.vision.documentscanner), which is not served here.
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;

public interface GmsDocumentScanner {
    /** The intent opens the stand-in scanner screen, GmsDocumentScanningDelegateActivity. */
    Task<IntentSender> getStartScanIntent(Activity activity);
}
