/*
 * Switches the smart ping activity between its two pages as the radio selection changes, keeping
 * each page in a field of the activity once created.
 */
package com.huawei.ifield.ontom.ping;

import android.widget.RadioGroup;

import com.huawei.ifield.ontom.R;

/**
 * Same lazy create-and-reuse as PingModeListener. Here PingSmartFragment is the default page and
 * PingLanFragmentSmart is the other.
 */
class PingModeListenerSmart implements RadioGroup.OnCheckedChangeListener {

    final PingActivitySmart activity;
    
    PingModeListenerSmart(PingActivitySmart activity) {
    	this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.ping_default_page:
            if (activity.defaultFragment == null) {
            	// Unlike the LAN page, this fragment takes the activity in its constructor.
            	activity.defaultFragment = new PingSmartFragment(activity);
            }
            activity.switchFragment(activity.defaultFragment);
            break;
        case R.id.ping_other_page:
            if (activity.otherFragment == null) {
            	activity.otherFragment = new PingLanFragmentSmart();
            }
            activity.switchFragment(activity.otherFragment);
            break;

        // Any other id is ignored, and the page already shown stays.
        default:
            break;
        }
    }
}
