/*
 * Computes a result on the worker thread, then posts onPostExecute with that result to the main
 * thread through one Handler shared by all instances.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

public abstract class ResultTask<Result> extends BackgroundTask {

	public static final Handler mainHandler;

	@Override
	public final void doWork() {
		final Result result = this.doInBackground();
		ResultTask.mainHandler.post(new Runnable() {
			@Override
			public final void run() {
				onPostExecute(result);
			}
		});
	}

	public abstract Result doInBackground();

	public abstract void onPostExecute(Result result);

	static {
		mainHandler = new Handler(Looper.getMainLooper());
	}
}
