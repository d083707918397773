/*
 * Pool-side wrapper that runs a BackgroundTask, then hands its result to ResultPoster on the
 * activity's UI thread.
 */
package com.huawei.ifield.framework.async;

import com.huawei.ifield.framework.log.LogUtil;

class TaskRunner
  implements Runnable
{
  final BackgroundTask task;
  Object result;
  
  TaskRunner(BackgroundTask task)
  {
    this.task = task;
    this.result = null;
  }
  
  public void run()
  {
    try
    {
      this.result = this.task.doInBackground();
    }
    catch (Exception e)
    {
      // A thrown exception is logged and result stays null, so onPostExecute still runs and
      // receives null.
      LogUtil.getInstance().info(getClass(), "doInBackground", "failed", e);
    }
    if (this.task.activity != null) {
      this.task.activity.runOnUiThread(new ResultPoster(this));
    }
  }
}
