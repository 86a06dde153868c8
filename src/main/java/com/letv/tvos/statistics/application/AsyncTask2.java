package com.letv.tvos.statistics.application;

/**
 * Work for AsyncRunner: doInBackground runs on a worker thread, onPostExecute gets its result on
 * the main thread.
 */
public interface AsyncTask2 {
	Object doInBackground();

	void onPostExecute(Object object);
}
