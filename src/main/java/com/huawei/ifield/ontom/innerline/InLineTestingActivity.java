/*
 * Loading screen shown while an inner-line test runs; it creates an InLineTester bound to itself
 * as its controller and supplies the animation and title.
 */
package com.huawei.ifield.ontom.innerline;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.dialog.BaseLoadingActivity;
import com.huawei.ifield.ontom.dialog.LoadingController;

public class InLineTestingActivity extends BaseLoadingActivity {
    
    @Override
    protected LoadingController createController() {
        final InLineTester controller = new InLineTester();
        // Binding here gives the tester its activity before start can be called.
        controller.attach(this);
        return controller;
    }
    
    @Override
    protected int getAnimationResId() {
        return R.drawable.voip_test_inner_animation;
    }
    
    @Override
    protected String getActionBarTitle() {
        return getString(R.string.voip_innertest);
    }
    
}
