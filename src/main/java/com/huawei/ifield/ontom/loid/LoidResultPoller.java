/*
 * Timer task that RegisterTimerStarter runs every 3 seconds. It sends a synchronous "loid_result"
 * request for the device address, copies the returned fields into the shared RegisterFragment
 * fields and its RegStatus, and then reports to pollHandler (a RetryHandler). It reports 1 when a
 * PON mode is known and 0 otherwise. It runs on the timer thread, so it only writes fields and
 * leaves every view change to the handler.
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

public class LoidResultPoller extends TimerTask {
	final RegisterFragment fragment;

	public LoidResultPoller(RegisterFragment registerFragment) {
		fragment = registerFragment;
	}

	@Override
	public void run() {
        FieldStore paramMap = new FieldMap();
        paramMap.put("ip_address", fragment.ipAddress);
        List result = (List) RequestUtils.executeSync(new SyncAssetXmlRequest("loid_result", paramMap));
        
        try 
        {
        	// ponMode is read first, so a later parse failure still leaves it set and the poll
        	// counts as a success; if this lookup itself throws, ponMode keeps whatever an earlier
        	// run stored.
        	fragment.ponMode = CommonUtils.getFirstString(result, "ontPonMode");
           	// A missing or non-numeric field makes parseInt throw, and the catch then leaves this
           	// field and all later ones at their previous values instead of killing the timer
           	// thread.
           	fragment.regStatus.setResult(Integer.parseInt(CommonUtils.getFirstString(result, "Result")));
           	fragment.regStatus.setStatus(Integer.parseInt(CommonUtils.getFirstString(result, "Status")));
           	fragment.regStatus.setLimits(Integer.parseInt(CommonUtils.getFirstString(result, "Limits")));
           	fragment.regStatus.setTimes(Integer.parseInt(CommonUtils.getFirstString(result, "Times")));
           	fragment.regStatus.setRegTimerState(CommonUtils.getFirstString(result, "RegTimerState"));
           	fragment.regStatus.setInformStatus(Integer.parseInt(CommonUtils.getFirstString(result, "InformStatus")));
            fragment.opticInfo = CommonUtils.getFirstString(result, "opticInfo");
            fragment.onlineStatus = Integer.parseInt(CommonUtils.getFirstString(result, "stOnlineStatusInfo"));
            fragment.opticMode = Integer.parseInt(CommonUtils.getFirstString(result, "opticMode"));
            fragment.opticType = Integer.parseInt(CommonUtils.getFirstString(result, "opticType"));
        } 
        catch (Exception e) 
        {
            // Logged at debug level only; the outcome reported below still depends solely on
            // ponMode.
            LogUtil.getInstance().debug(LoidResultPoller.class, "run", e.getMessage(), e);
        }
       	Message msg = fragment.pollHandler.obtainMessage();
		// RetryHandler counts 0 as a failed poll, and 1 resets that count and redraws the screen.
		if (fragment.ponMode == null) {
			msg.what = 0;
			fragment.pollHandler.sendMessage(msg);
		} else {
			msg.what = 1;
			fragment.pollHandler.sendMessage(msg);
		}
	}
}
