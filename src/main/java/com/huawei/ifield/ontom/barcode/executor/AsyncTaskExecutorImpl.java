/*
 * Runs an AsyncTask by handing the arguments straight to the task's own execute method.
 */
package com.huawei.ifield.ontom.barcode.executor;

import android.os.AsyncTask;

public final class AsyncTaskExecutorImpl implements AsyncTaskExecutor {

  @Override
  public void execute(AsyncTask task, Object... args) {
    task.execute(args);
  }

}
