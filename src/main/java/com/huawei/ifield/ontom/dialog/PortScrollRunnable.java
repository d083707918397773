/*
 * Finds the owner's abs_activity view, casts it to a ScrollView and scrolls it to its top;
 * PortInfoActivity posts it from onResume.
 */
package com.huawei.ifield.ontom.dialog;

import android.widget.ScrollView;

import com.huawei.ifield.ontom.R;

class PortScrollRunnable  implements Runnable
{
    final PortInfoActivity owner;
    PortScrollRunnable(PortInfoActivity owner)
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
