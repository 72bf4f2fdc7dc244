package app.concurrent;

/**
 * Utility for doing work on a thread.
 */
public abstract class AsyncJob extends ResultTask<Object> {
}
