/*
 * Turns the polled result records into the map shown by InLineResultActivity. Four test statuses
 * are read by fixed names and translated for display. Every key of the key array from index 4 on
 * is read from the records and paired with the unit at the same index. Any exception is logged,
 * and the map built so far is returned.
 */
package com.huawei.ifield.ontom.innerline;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.List;

public class ResultParser {

    /**
     * Only Normal, Abnormal and PhoneOffhook are translated; any other value, null included, is
     * returned as given.
     */
    private String translateStatus(final Activity activity, String status) {
        if ("Normal".equals(status)) {
            status = activity.getString(R.string.normal_cn);
        } else if ("Abnormal".equals(status)) {
            status = activity.getString(R.string.abnormal_cn);
        } else if ("PhoneOffhook".equals(status)) {
            status = "--";
        }
        return status;
    }

    public FieldMap parseResult(final Activity activity, List list) {
        final String[] keys = activity.getResources().getStringArray(R.array.voip_inner_result_keys);
        final String[] units = activity.getResources().getStringArray(R.array.voip_inner_result_units);
        FieldMap out = new FieldMap();
        try {

            String loopCurrentTestResult = CommonUtils.getFirstString(list, "LoopCurrentTestResult");
            String feedTestResult = CommonUtils.getFirstString(list, "FeedTestResult");
            String ringTestResult = CommonUtils.getFirstString(list, "RingTestResult");
            String onHookTestResult = CommonUtils.getFirstString(list, "OnOffHookTestResult");

            loopCurrentTestResult = translateStatus(activity, loopCurrentTestResult);
            feedTestResult = translateStatus(activity, feedTestResult);
            ringTestResult = translateStatus(activity, ringTestResult);
            onHookTestResult = translateStatus(activity, onHookTestResult);

            out.put("LoopCurrentTestResult", loopCurrentTestResult);
            out.put("FeedTestResult", feedTestResult);
            out.put("RingTestResult", ringTestResult);
            out.put("OnOffHookTestResult", onHookTestResult);

            // Starts at 4, leaving the first four keys to the status fields above. units must be
            // at least as long as keys, or the loop stops with an exception that the catch logs.
            for (int i = 4; i < keys.length; i++) {
                String value = CommonUtils.getFirstString(list, keys[i]);

                if (TextUtils.isEmpty(value)) {
                    value = "--";
                }

                // For example, value 12 with unit V gives 12(V), and an empty value gives --(V).
                out.put(keys[i], value + "(" + units[i] + ")");
            }

        } catch (Exception e) {
            LogUtil.getInstance().error(getClass(), "parseResult", "", e);
        }
        return out;
    }

}
