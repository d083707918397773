/*
 * Advances DiagnoseActivitySmart's progress by 3 per run. Starting from 0, the 33rd run reaches
 * 99, requests the result, clears exitPending and stops the diagnosis.
 */
package com.huawei.ifield.ontom.diagnose;

class ProgressTicker implements Runnable {
    
    final DiagnoseActivitySmart activity;
    
    ProgressTicker(DiagnoseActivitySmart activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.progress += 3;
        if (activity.progress >= 99) {
            activity.requestResult();
            activity.exitPending = false;
            activity.stopDiagnose();
        }
    }
}
