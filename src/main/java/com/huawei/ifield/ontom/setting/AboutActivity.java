/*
 * Shows a static about screen whose title comes from a string resource and whose content comes
 * only from the activity_about layout, with nothing to set up after creation.
 */
package com.huawei.ifield.ontom.setting;

import android.os.Bundle;

import com.huawei.ifield.framework.ui.activity.ActionBarDisplayActivity;
import com.huawei.ifield.ontom.R;

public class AboutActivity extends ActionBarDisplayActivity {
    
    @Override
    protected String getActionBarTitle() {
        return getString(R.string.about_content_title);
    }
    
    @Override
    protected int getContentViewId() {
        return R.layout.activity_about;
    }
    
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {}
    
}
