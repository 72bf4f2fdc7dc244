package app.listeners2;

import android.media.MediaPlayer;
import android.os.Vibrator;

/**
 * Holds the media player and vibrator used for scan feedback.
 */
public final class ScanFeedback{

    /**
     * Both fields start null, and callers must assign them before use.
     */
    public MediaPlayer mediaPlayer = null;
    public Vibrator vibrator;

}
