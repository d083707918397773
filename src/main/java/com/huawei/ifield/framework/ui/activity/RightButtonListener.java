/*
 * Click wrapper for the action bar's right button: resId is the pressed background, resetResId the
 * normal one, and listener the caller's own handler.
 */
package com.huawei.ifield.framework.ui.activity;

import android.os.Handler;
import android.view.View;

class RightButtonListener
  implements View.OnClickListener
{
  final BaseActivity activity;
  private final int resId;
  private final View.OnClickListener listener;
  private final int resetResId;
  
  RightButtonListener(BaseActivity activity, int resId, View.OnClickListener listener, int resetResId)
  {
    this.activity = activity;
    this.resId = resId;
    this.listener = listener;
    this.resetResId = resetResId;
  }
  
  public void onClick(View view)
  {
    // show the pressed background, restore the normal one after 500 ms
    this.activity.rightButton.setBackgroundResource(this.resId);
    // Handler() binds to the calling thread's looper; clicks arrive on the UI thread, so the reset
    // runs there too.
    new Handler().postDelayed(new ResetBackgroundRunnable(this, this.resetResId), 500L);
    this.listener.onClick(view);
  }
}
