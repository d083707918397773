/*
 * Hosts UrlSetFragment, where the test and report URLs for the speed test are edited;
 * OpenUrlSetListener opens this screen and SaveUrlListener finishes it after saving.
 */
package com.huawei.ifield.ontom.speedtest;

import android.os.Bundle;
import android.view.Menu;

import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.ontom.R;

/**
 * URL设置页面<p>
 * 该类用来显示url的设置情况
 */
public class URLSetActivity extends SimpleActionBarActivity {
    @Override
    protected String getActionBarTitle() {
        return getString(R.string.ontom_internet_speed_url_set);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_url_set;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The fragment is added only on first creation, because after a restore the framework
        // attaches the existing one again.
        if(savedInstanceState == null  ) {
            getFragmentManager().beginTransaction().add(R.id.container, new UrlSetFragment())
                    .commitAllowingStateLoss();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
