/*
 * Hosts SpeedTestFragment and puts a settings button in the action bar that opens the URL screen
 * through OpenUrlSetListener.
 */
package com.huawei.ifield.ontom.speedtest;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.ontom.R;

/**
 * 测速页面
 * 该类用来显示和处理与布局相关逻辑
 */
public class SpeedTestActivity extends SimpleActionBarActivity {

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.common_title_internet_speed);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_network_speed;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        actionBarShowRightButton();
        // The fragment is added only on first creation; after a restore the framework brings back
        // the existing one through its no-argument constructor.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new SpeedTestFragment(this)).commitAllowingStateLoss();
        }
        changeActionBarRightButton(R.drawable.action_bar_set, new OpenUrlSetListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the key event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
