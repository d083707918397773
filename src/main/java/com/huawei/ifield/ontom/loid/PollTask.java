/*
 * Timer task that polls the device for registration progress off the main thread and hands the
 * outcome to the fragment's pollHandler. Each run sends one synchronous loid_resultE8c request
 * with the stored IP address, copies the parsed fields into the fragment, then posts what 1 on
 * success or what 0 on failure.
 */
package com.huawei.ifield.ontom.loid;

import android.os.Message;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.dialog.SyncAssetXmlRequest;

import java.util.List;
import java.util.TimerTask;

public class PollTask extends TimerTask {

    /** fragment. */
    private final ResultFragment fragment;

    /**
     * PollTask.
     * 
     * @param frg
     *            ResultFragment
     */
    public PollTask(ResultFragment frg) {
        super();
        this.fragment = frg;
    }

    @Override
    public void run() {
        FieldStore params = new FieldMap();
        params.put("ip_address", fragment.ipAddress);
        SyncAssetXmlRequest assetXmlRequest = new SyncAssetXmlRequest("loid_resultE8c", params);
        // This blocks the timer thread until the response arrives; opstatus is then read by key
        // through CommonUtils.getFirstString.
        List opstatus = (List) RequestUtils.executeSync(assetXmlRequest);

        Message msg = fragment.pollHandler.obtainMessage();
        try {
            // These fields are written on the timer thread and read later on the main thread by
            // refreshStatus.
            fragment.ponMode = CommonUtils.getFirstString(opstatus, "ontPonMode");
            // Result
            fragment.operationStatus.setResult(Integer.parseInt(CommonUtils.getFirstString(
                    opstatus, "Result")));
            // Status
            fragment.operationStatus.setStatus(Integer.parseInt(CommonUtils.getFirstString(
                    opstatus, "Status")));
            // Limits
            fragment.operationStatus.setLimits(Integer.parseInt(CommonUtils.getFirstString(
                    opstatus, "Limits")));
            // Times
            String times = CommonUtils.getFirstString(opstatus, "Times");
            // Times may carry a trailing parenthesis; for example "3)" becomes "3" before it is
            // parsed.
            if (times.endsWith(")")) {
                times = times.substring(0, times.length() - 1);
            }
            fragment.operationStatus.setTimes(Integer.parseInt(times));

            // onlineStatusInfo.
            fragment.onlineStatusInfo = CommonUtils.getFirstString(opstatus,
                    "stOnlineStatusInfo");
            fragment.opticInfo = CommonUtils.getFirstString(opstatus, "opticInfo");
            fragment.gponStatus = CommonUtils.getFirstString(opstatus, "ontGPONStatus");
            fragment.eponStatus = CommonUtils.getFirstString(opstatus, "ontEPONStatus");
        } catch (Exception e) {
            // Any parse error, such as a non-numeric Result, counts as a failed poll and skips the
            // ponMode check below.
            LogUtil.getInstance().error(PollTask.class, "run", e.getMessage(), e);
            msg.what = 0;
            fragment.pollHandler.sendMessage(msg);
            return;
        }

        // A missing PON mode also counts as a failure, so the handler's retry counter advances.
        if (fragment.ponMode == null) {
            msg.what = 0;
            fragment.pollHandler.sendMessage(msg);
        } else {
            msg.what = 1;
            fragment.pollHandler.sendMessage(msg);
        }

    }
}
