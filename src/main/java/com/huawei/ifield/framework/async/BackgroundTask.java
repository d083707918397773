/*
 * Subclasses override doInBackground, which runs on the shared pool, and onPostExecute, which gets
 * its result on the activity's UI thread when the activity is non-null.
 */
package com.huawei.ifield.framework.async;

import android.app.Activity;

public class BackgroundTask
{
  Activity activity = null;
  
  public BackgroundTask(Activity activity)
  {
    this.activity = activity;
  }
  
  protected Object doInBackground()
  {
    return null;
  }
  
  public void execute()
  {
    AsyncExecutor.getInstance().execute(new TaskRunner(this));
  }
  
  protected void onPostExecute(Object result) {}
}
