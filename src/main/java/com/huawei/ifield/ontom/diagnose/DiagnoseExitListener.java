/*
 * Confirm dialog for leaving while a run is pending. Confirming clears exitPending, restores the
 * default status icon, hides the loading spinner, stops the diagnosis and finishes the activity,
 * so the screen closes rather than staying reset.
 */
package com.huawei.ifield.ontom.diagnose;

import android.app.Activity;
import android.view.View;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.dialog.ConfirmDialog;

class DiagnoseExitListener extends ConfirmDialog {
  
	final DiagnoseActivity activity;
	
	DiagnoseExitListener(DiagnoseActivity activity,Activity activitySuper,int title)
	{
		super(activitySuper,title);
		this.activity=activity;		
	}
	
	@Override
    public void onConfirm() {
        activity.exitPending = false;
        activity.statusIcon.setImageResource(R.drawable.diagnose_default);
       //停止动画并重置
        activity.loadingIcon.setVisibility(View.INVISIBLE);
        activity.stopDiagnose();
        activity.finish();
    }
}
