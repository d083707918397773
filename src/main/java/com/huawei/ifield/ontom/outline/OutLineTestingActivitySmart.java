/*
 * The loading screen for the smart outline test, driven by an OutlinePresenter. createController
 * attaches this activity before returning the controller. onActivityCreate only delegates to the
 * base class, and the animation and title match the non-smart screen.
 */
package com.huawei.ifield.ontom.outline;

import android.os.Bundle;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.dialog.BaseLoadingActivity;
import com.huawei.ifield.ontom.dialog.LoadingController;

public class OutLineTestingActivitySmart extends BaseLoadingActivity  {
   @Override
   protected LoadingController createController() {
      final LoadingController controller = new OutlinePresenter();
      controller.attach(this);
      return controller;
   }

   @Override
   protected void onActivityCreate(final Bundle savedInstanceState) {
      super.onActivityCreate(savedInstanceState);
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
