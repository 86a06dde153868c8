package com.letv.commons.net.dowload;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the com.letv.commons library (not served by any registry): the library's download
 * queue. init() sets up the worker that downloads run on; a second init keeps the first one.
 */
public class DownLoadManager {

	private static DownLoadManager instance;

	private ExecutorService downloadExecutor;

	public static synchronized DownLoadManager getInstance() {
		if (instance == null) {
			instance = new DownLoadManager();
		}
		return instance;
	}

	public synchronized void init() {
		if (downloadExecutor == null) {
			downloadExecutor = Executors.newSingleThreadExecutor();
		}
	}
}
