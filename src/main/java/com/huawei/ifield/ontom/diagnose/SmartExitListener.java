/*
 * Confirm dialog for leaving the smart activity while a run is pending. Confirming clears
 * exitPending, restores the default status icon, hides the loading spinner, stops the diagnosis
 * and finishes the activity instead of resetting it.
 */
package com.huawei.ifield.ontom.diagnose;

import android.app.Activity;
import android.view.View;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.dialog.ConfirmDialog;

class SmartExitListener extends ConfirmDialog {
  
	final DiagnoseActivitySmart smartActivity;
	
	SmartExitListener(DiagnoseActivitySmart smartActivity,Activity activitySuper,int title)
	{
		super(activitySuper,title);
		this.smartActivity = smartActivity;
	}
	
	@Override
    public void onConfirm() {
        smartActivity.exitPending = false;
        smartActivity.statusIcon.setImageResource(R.drawable.diagnose_default);
       //停止动画并重置
        smartActivity.loadingIcon.setVisibility(View.INVISIBLE);
        smartActivity.stopDiagnose();
        smartActivity.finish();
    }
}
