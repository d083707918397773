/*
 * Base for a full-screen loading screen: it shows the loading layout, hides the action-bar back
 * button, plays a frame animation and ignores the back key while a subclass-supplied
 * LoadingController does the work. The controller is created first, then the views are wired, then
 * start() is called, so the retry button's listener and dialog reach it through the shared
 * package-private fields.
 */
package com.huawei.ifield.ontom.dialog;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.huawei.ifield.framework.ui.activity.ActionBarDisplayActivity;
import com.huawei.ifield.ontom.R;

/**
 * Loading Activity
 */

public abstract class BaseLoadingActivity extends ActionBarDisplayActivity {
    Activity activity;
    LoadingController controller;

    private AnimationDrawable animation;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void onActivityCreate(final Bundle savedInstanceState) {
        activity = this;

        controller = createController();

        initViews();
        controller.start();
    }

    protected abstract LoadingController createController();

    /**
     * Does not call super, so pressing back leaves the activity open.
     */
    @Override
    public void onBackPressed() {
        // block to leave this activity.
    }

    /**
     * Override this function to provide animation resource id.
     *
     * @return Animation resource id.
     */
    protected int getAnimationResId() {
        return R.drawable.loading_animation;
    }

    private void initViews() {
        getActionBarBackButton().setVisibility(View.INVISIBLE);
        View retry = findViewById(R.id.button_loading_retry);
        retry.setOnClickListener(new BaseLoadingClickListener(this));

        ImageView imgView = (ImageView) findViewById(R.id.loading_rotating_image);
        imgView.setBackgroundResource(getAnimationResId());

        // The resource from getAnimationResId must be an animation-list drawable, or this cast
        // fails.
        animation = (AnimationDrawable) imgView.getBackground();
        animation.start();
    }

    @Override
    protected void onDestroy() {
        animation.stop();

        super.onDestroy();
    }
}
