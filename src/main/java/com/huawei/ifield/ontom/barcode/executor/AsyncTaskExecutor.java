package com.huawei.ifield.ontom.barcode.executor;

import android.os.AsyncTask;

/**
 * An interface for classes capable of running {@link android.os.AsyncTask}
 * implementations.
 */
public interface AsyncTaskExecutor {

	/**
	 * The args reach the task's doInBackground; each implementation chooses how the task is
	 * scheduled.
	 */
	void execute(AsyncTask task, Object... args);

}
