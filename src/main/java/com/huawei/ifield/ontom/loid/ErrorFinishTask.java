/*
 * Runnable posted to the UI thread when every registration request fails; it shows an error toast
 * and finishes the activity hosting the task's fragment.
 */
package com.huawei.ifield.ontom.loid;

import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;

class ErrorFinishTask implements Runnable {
  
  private final RegisterTask task;

  ErrorFinishTask(final RegisterTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    ToastUtils.showToast(this.task.fragment.getActivity(),
        R.string.error_info);
    this.task.fragment.getActivity().finish();
  }
}
