/*
 * Delivers a TaskRunner's stored result to its task's onPostExecute; TaskRunner posts it to the UI
 * thread after setting the result.
 */
package com.huawei.ifield.framework.async;

class ResultPoster
  implements Runnable
{
  final TaskRunner runner;
  
  ResultPoster(TaskRunner runner)
  {
    this.runner = runner;
  }
  
  public void run()
  {
    this.runner.task.onPostExecute(this.runner.result);
  }
}
