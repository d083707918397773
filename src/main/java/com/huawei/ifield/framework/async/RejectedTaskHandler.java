/*
 * Handles tasks the pool refuses because all 50 threads are busy.
 */
package com.huawei.ifield.framework.async;

import com.huawei.ifield.framework.log.LogUtil;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class RejectedTaskHandler
  implements RejectedExecutionHandler
{
  final AsyncExecutor executor;
  
  RejectedTaskHandler(AsyncExecutor executor)
  {
    this.executor = executor;
  }
  
  public void rejectedExecution(Runnable task, ThreadPoolExecutor pool)
  {
    // The refused task is only logged and is not run or retried, so a BackgroundTask refused here
    // never reaches onPostExecute.
    LogUtil.getInstance().info(RejectedExecutionHandler.class, "rejectedExecution", String.format("dfw rejected Thread %s : ", new Object[] { task }));
  }
}
