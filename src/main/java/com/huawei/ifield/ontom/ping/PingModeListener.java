/*
 * Switches the ping activity between its two pages as the radio selection changes. Each page is
 * created on first use, stored in a field of the activity and reused on later switches, so an
 * input made on a page stays there while the user flips back and forth.
 */
package com.huawei.ifield.ontom.ping;

import android.widget.RadioGroup;

import com.huawei.ifield.ontom.R;

class PingModeListener implements RadioGroup.OnCheckedChangeListener {

    final PingActivity activity;
    
    PingModeListener(PingActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.ping_default_page:
            if (activity.defaultFragment == null) {
            	// Only built when the field is still null; after that the same instance is shown
            	// again.
            	activity.defaultFragment = new PingWanFragment();
            }
            activity.switchFragment(activity.defaultFragment);
            break;
        case R.id.ping_other_page:
            if (activity.otherFragment == null) {
            	activity.otherFragment = new PingLanFragment();
            }
            activity.switchFragment(activity.otherFragment);
            break;
        // Any other id is ignored, and the current page stays.
        default:
            break;
        }
    }
}
