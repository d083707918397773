/*
 * Reloads the FAQ page by running FAQActivity.setupViews again, which rebinds the button and
 * reloads the URL.
 */
package com.huawei.ifield.ontom.setting;

import android.view.View;

class FaqRefreshListener implements View.OnClickListener {

    final FAQActivity activity;
    
    FaqRefreshListener(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setupViews();
    } 
}
