/*
 * Sends the stop request for a smart diagnosis synchronously, so it has to run off the UI thread,
 * which is how SmartResultHandler starts it.
 */
package com.huawei.ifield.ontom.diagnose;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.dialog.SyncAssetXmlRequest;

import java.util.List;

/**
 * 异步发送停止一键诊断请求
 */
class SmartStopTask implements Runnable {

    private final DiagnoseActivitySmart activity;

    SmartStopTask(DiagnoseActivitySmart act) {
        this.activity = act;
    }

    @Override
    public void run() {
        FieldStore params = Preferences.INSTANCE.getAll();
        // The stored preferences plus the activity's current token fill the diagnose_stop
        // template.
        params.put("token", activity.token);
        List lstResult = (List) RequestUtils.executeSync(new SyncAssetXmlRequest(
                "diagnose_stop", params));
        // A null result is only logged, and the activity is not told whether the stop worked.
        if (lstResult == null) {
            LogUtil.getInstance().debug(getClass(), "DiagnoseStop", "stop fail");
        }
    }
}
