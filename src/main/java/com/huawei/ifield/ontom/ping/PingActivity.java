/*
 * Hosts the ping screen's fragments in one frame layout and switches between them when a top radio
 * tab changes. onActivityCreate fetches the FragmentManager, shows a PingWanFragment as the
 * default and then registers PingModeListener on the radio group. switchFragment hides the current
 * fragment and then adds or shows the target, so a fragment that was already added keeps its views
 * and state instead of being recreated.
 */
package com.huawei.ifield.ontom.ping;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.ontom.R;

public class PingActivity extends SimpleActionBarActivity {
    /**
     * Fragment now visible; switchFragment compares the target against it and updates it after
     * each switch.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    Fragment defaultFragment;
    Fragment otherFragment;


    public PingActivity() {
    }

    private void initContent() {
        this.showDefaultFragment();
    }

    /**
     * Does nothing when the target is already current. It relies on showDefaultFragment having set
     * currentFragment, because that fragment is hidden in the same transaction.
     */
    final void switchFragment(Fragment fragment) {
        if(this.currentFragment != fragment) {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            // A fragment that has not been added yet is added to the frame on first use; later
            // switches only toggle visibility.
            if(!fragment.isAdded()) {
                LogUtil.getInstance().info(this.getClass(), "replaceFragment1", "replaceFragment1");
                transaction.hide(this.currentFragment).add(R.id.base_frame_layout, fragment);
                transaction.commitAllowingStateLoss();
            } else {
                LogUtil.getInstance().info(this.getClass(), "replaceFragment2", "replaceFragment2");
                transaction.hide(this.currentFragment).show(fragment);
                transaction.commitAllowingStateLoss();
            }

            // Updated after the commit call so that the next switch hides this fragment.
            this.currentFragment = fragment;
        }

    }

    /**
     * Uses replace rather than add, which clears the frame before the default becomes current; the
     * default fragment is created once and reused if this runs again.
     */
    private void showDefaultFragment() {
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        if(this.defaultFragment == null) {
            this.defaultFragment = new PingWanFragment();
        }

        this.currentFragment = this.defaultFragment;
        transaction.replace(R.id.base_frame_layout, this.currentFragment);
        // commitAllowingStateLoss lets the commit go ahead even after the activity state was
        // saved, at the cost of losing this change if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void bindTabListener() {
        RadioGroup tabGroup = (RadioGroup) this.findViewById(R.id.ping_top_radio_group);
        tabGroup.setOnCheckedChangeListener(new PingModeListener(this));
    }

    @Override
    protected String getActionBarTitle() {
        return this.getString(R.string.ping_title);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ping_test;
    }

    @Override
    protected void onActivityCreate(final Bundle savedInstanceState) {
        // The manager must be in place before initContent, whose transactions are built from it.
        if(this.fragmentManager == null) {
            this.fragmentManager = this.getFragmentManager();
        }

        this.initContent();
        this.bindTabListener();
    }
}
