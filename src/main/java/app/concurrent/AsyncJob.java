package app.concurrent;

/**
 * Utility for doing work on a thread.
 */
public abstract class AsyncJob<Result, Progress> extends ResultTask<Result> {
}
