/*
 * Dialog shown after repeated poll failures: confirming restarts polling with a fresh TimerStarter
 * and timeout, and cancelling finishes the activity.
 */
package com.huawei.ifield.ontom.loid;

import android.app.Activity;

import com.huawei.ifield.ontom.dialog.ConfirmDialog;

class RetryDialog extends ConfirmDialog {
  
  private final PollHandler parent;
  
  RetryDialog(PollHandler parent, Activity ownerActivity, String title,
      boolean showCancel, String confirmText, String cancelText) {
    // The superclass takes the cancel text before the confirm text, the reverse of this
    // constructor's parameter order.
    super(ownerActivity, title, showCancel, cancelText, confirmText);
    this.parent = parent;
  }
  
  @Override
  public void onConfirm() {
    Thread timerTask = new Thread(new TimerStarter(this.parent.fragment));
    timerTask.start();
  }
  
  @Override
  public void onCancel() {
    this.parent.fragment.getActivity().finish();
  }
}
