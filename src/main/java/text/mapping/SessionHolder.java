/*
 * Immutable wrapper that holds a single RecognizerTask reference.
 */
package text.mapping;

public final class SessionHolder {
    public final RecognizerTask task;

    public SessionHolder(RecognizerTask task) {
        this.task = task;
    }
}
