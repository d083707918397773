/*
 * Runs the smart-frame ping through asynchronous messages rather than HTTP requests. start sends
 * PING_DIAG_REQ, and the reply then passes through PingDiagRequestHandler, PingDelayTask and
 * PingResultHandler, which call startResultActivity or finishWithFailure at the end. attach must
 * come first, since every step reads the activity field. No parsed figures are passed on, only the
 * success flag.
 */
package com.huawei.ifield.ontom.ping;

import android.app.Activity;
import android.content.Intent;

import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.config.Settings;
import com.huawei.ifield.ontom.dialog.LoadingController;

public class PingSmartController implements LoadingController {

    Activity activity;
    
    private FieldStore buildRequestParams() {
        // Stays null when the activity has no intent or no "start_params" extra.
        FieldStore map = null;
        Intent intent = activity.getIntent();
        if (intent != null) {
            PingBean param = (PingBean)intent.getSerializableExtra("start_params");
            if (param != null) {
                map = new FieldMap();
                map.put("Dest", param.getTarget());
                map.put("WANName", param.getWanName());
                map.put("leng", param.getDataBlockSize()+"");
                map.put("time", param.getRepetition()+"");
                // The login account and password from Settings go with each diagnosis request.
                map.put("USER", Settings.loginAccount);
                map.put("PASSWORD", Settings.loginPassword);
            }
        }
        return map;
    }
    
    
    void startResultActivity(boolean result) {
        Intent intent = new Intent();
        intent.putExtra("isSuccess", result);
        intent.putExtra("", true);
        intent.setClass(activity, PingResultActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
    
    final void finishWithFailure() {
        startResultActivity(false);
    }
    
    
    @Override
    public void start() {
        FieldStore params = buildRequestParams();
        CommUtils.sendAsyncMsgDefault("PING_DIAG_REQ", params, new PingDiagRequestHandler(this));
    }
    
	@Override
	public void attach(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void retry() {
	    // There is nothing to stop remotely here, so retry only closes the testing activity.
	    activity.finish();
	}

    
}
