/*
 * Runs subclass work after lowering the calling thread's priority to 10.
 */
package app.concurrent;

public abstract class BackgroundTask implements Runnable {

	@Override
	public void run() {
		android.os.Process.setThreadPriority(10);
		doWork();
	}

	public abstract void doWork();
}
