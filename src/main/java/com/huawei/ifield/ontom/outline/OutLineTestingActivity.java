/*
 * The loading screen for the non-smart outline test. createController builds an OutlineTestTask
 * and attaches this activity before returning it, because the task's requests and callbacks use
 * that activity. The class also supplies the animation and title.
 */
package com.huawei.ifield.ontom.outline;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.dialog.BaseLoadingActivity;
import com.huawei.ifield.ontom.dialog.LoadingController;

public class OutLineTestingActivity extends BaseLoadingActivity  {
	@Override
	protected LoadingController createController() {
		final LoadingController controller = new OutlineTestTask();
		controller.attach(this);
		return controller;
	}

	@Override
	protected int getAnimationResId() {
		return R.drawable.loading_animation;
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.outline_test);
	}
}
