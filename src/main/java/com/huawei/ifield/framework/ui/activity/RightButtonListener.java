package com.huawei.ifield.framework.ui.activity;

import android.os.Handler;
import android.view.View;

/**
 * resId is the background shown on click. resetResId is the one restored afterwards. listener must
 * be non-null.
 */
class RightButtonListener
  implements View.OnClickListener
{
  final BaseActivity activity;
  private final int resId;
  private final View.OnClickListener listener;
  private final int resetResId;
  
  RightButtonListener(BaseActivity paramBaseActivity, int paramInt1, View.OnClickListener paramOnClickListener, int paramInt2)
  {
    this.activity = paramBaseActivity;
    this.resId = paramInt1;
    this.listener = paramOnClickListener;
    this.resetResId = paramInt2;
  }
  
  public void onClick(View paramView)
  {
    // show the pressed background, restore the normal one after 500 ms
    this.activity.rightButton.setBackgroundResource(this.resId);
    // Handler() binds to the looper of the clicking thread, the UI thread here, so the reset runs
    // there.
    new Handler().postDelayed(new ResetBackgroundRunnable(this, this.resetResId), 500L);
    this.listener.onClick(paramView);
  }
}
