/*
 * Finds the owner's abs_activity view, casts it to a ScrollView and scrolls it to its top;
 * ResultDetailActivity posts it from onResume.
 */
package com.huawei.ifield.ontom.dialog;

import android.widget.ScrollView;

import com.huawei.ifield.ontom.R;

class ResultScrollRunnable implements Runnable
{
    final  ResultDetailActivity owner;
    ResultScrollRunnable(ResultDetailActivity owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void run()
    {
        ScrollView svContainer = (ScrollView)owner.findViewById(R.id.abs_activity);
        svContainer.fullScroll(ScrollView.FOCUS_UP);  
   }
}
