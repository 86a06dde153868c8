package com.letv.tvos.statistics.application;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs an AsyncTask2 on a new thread and hands its result back to the main looper.
 */
public final class AsyncRunner<T> {

	public final void execute(final AsyncTask2 task) {
		// The Handler is bound to the main looper, not the caller's, so execute may be called from
		// any thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// An exception here ends the thread, and onPostExecute never runs.
				final Object result = task.doInBackground();
				handler.post(new Runnable() {
					@Override
					public void run() {
						task.onPostExecute(result);
					}
				});
			}
		}).start();
	}
}
