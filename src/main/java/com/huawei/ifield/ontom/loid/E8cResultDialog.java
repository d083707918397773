/*
 * Confirmation dialog whose confirm action finishes the LoidresultForE8cActivity passed in, which
 * need not be the owner activity that hosts the dialog.
 */
package com.huawei.ifield.ontom.loid;

import android.app.Activity;

import com.huawei.ifield.ontom.dialog.ConfirmDialog;

class E8cResultDialog extends ConfirmDialog {
  
  private final LoidresultForE8cActivity activity;
  
  E8cResultDialog(LoidresultForE8cActivity activity, Activity ownerActivity, int resId) {
    super(ownerActivity, resId);
    this.activity = activity;
  }
  
  @Override
  public void onConfirm() {
    this.activity.finish();
  }
}
