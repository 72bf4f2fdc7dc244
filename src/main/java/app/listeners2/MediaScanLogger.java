package app.listeners2;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * A simple callback used with {@link MediaScannerConnection} to log the result
 * of a media scanning operation.
 */
public final class MediaScanLogger implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String str, Uri uri) {
        // Only the path is logged, so a null uri logs the same line as a non-null one.
        Log.i("TAG", "Finished scanning " + str);
    }

}
