/*
 * Runs one remote ping job for the testing activity and holds the state that its callbacks share.
 * attach must come before start; PingStartCallback then sets resultCallback and resultParser and
 * calls scheduleRetry, after which PollResultTask and PingStatusCallback take turns until a final
 * status arrives. finished is the stop flag: once finishWithResult or PingStopCallback sets it,
 * queued polls and late replies do nothing. retry sends ping_stop with the same parameters instead
 * of starting again.
 */
package com.huawei.ifield.ontom.ping;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.comm.MenuUrlCache;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;
import com.huawei.ifield.ontom.dialog.LoadingController;

/**
 * Drives one ping run for the testing activity. It sends ping_start, polls ping_result every 5
 * s through PingStatusCallback, and opens PingResultActivity when done.
 */
public class PingController implements LoadingController {

    Activity activity;
    
    /**
     * Created by PingStartCallback, and queryResult sends it with every ping_result request, so it
     * must exist before the first poll.
     */
    PingStatusCallback resultCallback;
    
    PingResultParser resultParser;
    
    boolean finished;
    
    private FieldStore buildRequestParams() {
        // Stays null when the activity has no intent or no "start_params" extra.
        FieldStore params = null;
        Intent intent = activity.getIntent();
        if (intent != null) {
            PingBean param = (PingBean)intent.getSerializableExtra("start_params");
            if (param != null) {
                String url = MenuUrlCache.getInstance().getUrl(activity.getResources(), "ping_init");
                // Starts from all stored preferences and adds the request fields on top of them.
                params = Preferences.INSTANCE.getAll();
                params.put("url", url);
                params.put("Host", param.getTarget());
                params.put("NumberOfRepetitions", param.getRepetition());
                params.put("DSCP", param.getDscpValue());
                params.put("DataBlockSize", param.getDataBlockSize());
                String timeoutSeconds = param.getMaxTimeout();
                // The bean holds seconds, but the request takes milliseconds: "10" becomes
                // "10000". PingLanInitCallbackSmart removes these three digits again when it fills
                // the form.
                String timeoutMS = timeoutSeconds + "000";
                params.put("Timeout", timeoutMS);
                String interfaceName = intent.getStringExtra("Interface");
                // An empty or missing interface name is sent as null rather than "".
                params.put("Interface", TextUtils.isEmpty(interfaceName) ? null : interfaceName);
                params.put("token", intent.getStringExtra("X_HW_Token"));
            }
        }
        return params;
    }
    
    
    final void finishWithResult(boolean result, FieldMap fieldMap) {
        // Set before anything else, so a PollResultTask already queued, or a reply still on its
        // way, is ignored.
        finished = true;
        Intent intent = new Intent();
        intent.putExtra("isSuccess", result);
        intent.putExtra("result_key", fieldMap);
        intent.setClass(activity, PingResultActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
    
    final void finishWithFailure() {
    	finishWithResult(false, new FieldMap());
    }
    
	final void scheduleRetry() {
        // The Handler posts to the calling thread's looper; 5000 ms later, PollResultTask calls
        // queryResult unless finished has been set in the meantime.
        new Handler().postDelayed(new PollResultTask(this), 5000);
    }

    @Override
    public void start() {
        FieldStore params = buildRequestParams();
        RequestUtils.executeAsync(
            new AssetXmlRequest("ping_start", params, new PingStartCallback(this, activity)));
    }
    
	@Override
	public void attach(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void retry() {
        FieldStore params = buildRequestParams();
        RequestUtils.executeAsync(
            new AssetXmlRequest("ping_stop", params, new PingStopCallback(this, activity)));
	}

	public void queryResult() {
        // Sends the stored preferences only; the device identifies the running job without any
        // ping fields.
        FieldStore params = Preferences.INSTANCE.getAll();
        RequestUtils.executeAsync(
            new AssetXmlRequest("ping_result", params, resultCallback));
    }
    
}
