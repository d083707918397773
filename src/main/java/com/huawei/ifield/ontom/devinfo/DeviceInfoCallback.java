/*
 * Receives the device-info request result for DevInfoActivity and dismisses its loading dialog on
 * both success and error. On success the result list may trigger a redirect instead. Otherwise it
 * is formatted into values, paired with the formatter's hints as row names, and appended through
 * addItems before the adapter is refreshed.
 */
package com.huawei.ifield.ontom.devinfo;

import android.content.Context;

import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.List;

class DeviceInfoCallback extends ErrorToastListener {

    final DevInfoActivity activity;

    DeviceInfoCallback(DevInfoActivity devInfoActivity, Context context) {
        super(context);
        activity = devInfoActivity;
    }

    @Override
    protected void onSuccess(Object data) {
        showResult((List) data);
    }

    @Override
    protected void onError(ErrorResult result) {
        activity.progressDialog.cancel();
        super.onError(result);
    }

    protected void showResult(List data) {
        activity.progressDialog.cancel();
        // When redirectIfPageName returns true, nothing is added to the list and the adapter is
        // not refreshed.
        if (CommonUtils.redirectIfPageName(activity, data)) {
            return;
        }
        DevInfoFormatter formatter = new DevInfoFormatter();
        String[] deviceInfo = formatter.formatDeviceInfo(data, activity);
        String[] terms = formatter.hints;
        this.activity.addItems(terms, deviceInfo);
        this.activity.adapter.notifyDataSetChanged();
    }
}
