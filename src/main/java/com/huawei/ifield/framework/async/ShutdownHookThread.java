package com.huawei.ifield.framework.async;

class ShutdownHookThread
  extends Thread
{
  final AsyncExecutor executor;
  
  ShutdownHookThread(AsyncExecutor paramAsyncExecutor, String paramString)
  {
    super(paramString);
    this.executor = paramAsyncExecutor;
  }
  
  public void run()
  {
    // shutdown() lets running tasks finish and does not wait for them.
    this.executor.pool.shutdown();
  }
}
