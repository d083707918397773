/*
 * Registered as a JVM shutdown hook; once the pool is shut down, AsyncExecutor.execute runs later
 * tasks on the caller's thread.
 */
package com.huawei.ifield.framework.async;

class ShutdownHookThread
  extends Thread
{
  final AsyncExecutor executor;
  
  ShutdownHookThread(AsyncExecutor executor, String name)
  {
    super(name);
    this.executor = executor;
  }
  
  public void run()
  {
    this.executor.pool.shutdown();
  }
}
