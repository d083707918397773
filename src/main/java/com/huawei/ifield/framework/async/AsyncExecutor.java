/*
 * Shared, process-wide thread pool reached through getInstance; once the shutdown hook has shut
 * the pool down, execute runs each task on the calling thread instead.
 */
package com.huawei.ifield.framework.async;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncExecutor
  implements Executor
{
  private static final AsyncExecutor instance = new AsyncExecutor();
  ThreadPoolExecutor pool = null;
  
  private AsyncExecutor()
  {
    // SynchronousQueue holds no tasks: each task takes an idle or a new thread, up to 50, and
    // beyond that goes to RejectedTaskHandler; threads above the 5 core ones end after 300 idle
    // seconds.
    this.pool = new ThreadPoolExecutor(5, 50, 300L, TimeUnit.SECONDS, new SynchronousQueue(), new RejectedTaskHandler(this));
    Runtime.getRuntime().addShutdownHook(new ShutdownHookThread(this, "Thread pool shut down hook"));
  }
  
  public static AsyncExecutor getInstance()
  {
    return instance;
  }
  
  public void execute(Runnable task)
  {
    // once the pool is shut down, tasks run on the calling thread
    if (this.pool.isShutdown()) {
      task.run();
    } else {
      this.pool.execute(task);
    }
  }
}
