/*
 * Runnable that sends the diagnose_stop request synchronously, using all stored preferences plus
 * the current token as parameters. A null result is only logged at debug level, so the user sees
 * no sign of a failed stop. Since it blocks on the request, it has to run off the main thread.
 */
package com.huawei.ifield.ontom.diagnose;

import java.util.List;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.dialog.SyncAssetXmlRequest;

class DiagnoseStopTask implements Runnable {

    final DiagnoseActivity activity;

    DiagnoseStopTask(DiagnoseActivity activity)
    {
        this.activity=activity;
    }
    
    @Override
	public void run() {
        FieldStore parameter = Preferences.INSTANCE.getAll();
        parameter.put("token", activity.token);

        List results = (List)RequestUtils.executeSync(new SyncAssetXmlRequest(
        		"diagnose_stop", parameter));  
        
        if(results==null)
        {
        	LogUtil.getInstance().debug(
	                    getClass(),
	                    "DiagnoseStop",
	                    "stop fail");
        }
        
	}
	
}
