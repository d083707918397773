/*
 * Routes back-button clicks to actionBarBackOnClick, which finishes the activity unless a subclass
 * overrides it.
 */
package com.huawei.ifield.framework.ui.activity;

import android.view.View;

class BackButtonListener
  implements View.OnClickListener
{
  final BaseActivity activity;
  
  BackButtonListener(BaseActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    this.activity.actionBarBackOnClick();
  }
}
