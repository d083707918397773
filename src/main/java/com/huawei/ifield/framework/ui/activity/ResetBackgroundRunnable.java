/*
 * Posted by RightButtonListener 500 ms after a click to restore the right button's normal
 * background; each click posts its own reset.
 */
package com.huawei.ifield.framework.ui.activity;

class ResetBackgroundRunnable
  implements Runnable
{
  final RightButtonListener listener;
  private final int resId;
  
  ResetBackgroundRunnable(RightButtonListener listener, int resId)
  {
    this.listener = listener;
    this.resId = resId;
  }
  
  public void run()
  {
    this.listener.activity.rightButton.setBackgroundResource(this.resId);
  }
}
