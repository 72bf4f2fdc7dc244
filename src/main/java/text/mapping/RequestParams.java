/*
 * Immutable record of one recognition request: its RecognizerTask, start time, zzjz event value
 * and TextModel input.
 */
package text.mapping;

import com.google.android.gms.internal.mlkit_vision_text_common.zzjz;

import input.TextModel;

public final class RequestParams {
    public final zzjz eventType;
    public final TextModel textModel;
    public final RecognizerTask task;
    public final long startTime;

    public RequestParams(RecognizerTask task, long startTime, zzjz eventType, TextModel textModel) {
        this.task = task;
        this.startTime = startTime;
        this.eventType = eventType;
        this.textModel = textModel;
    }
}
