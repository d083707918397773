/*
 * Drives a voice line test as a LoadingController. attach stores the activity and start sends
 * VOIP_LINETEST_REQ; StartTestHandler then calls queryResult, which sends
 * GET_VOIP_LINETEST_RESULT, and PollResultHandler sends it again until a result arrives or the
 * retries run out. retryCount is shared with those handlers: queryResult increments it, start
 * resets it to 0, and finishWithResult and retry set it to 100 so that showResult no longer opens
 * the result page. attach must run before start, because buildParams reads the activity's intent.
 */
package com.huawei.ifield.ontom.outline;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.dialog.LoadingController;

public class OutlinePresenter implements LoadingController {
    Activity activity;
    OutlineResultParser resultBuilder;
    /**
     * POTS port sent with each request; it falls back to "1" when the intent gives none.
     */
    private String phyPort = "1";
    /**
     * Number of result queries sent since start; the value 100 is also used as the stopped marker.
     */
    int retryCount = 0;

    public OutlinePresenter() {
    }

    /**
     * Builds the params from all stored preferences plus POTSIndex taken from the phyPort extra
     * and, when asked, IsTestOnBusy taken from the enable extra. It returns null when the activity
     * has no intent, and it also updates the phyPort field as a side effect.
     */
    private FieldStore buildParams(boolean withBusyFlag) {
        FieldStore params = null;
        Intent intent = this.activity.getIntent();
        if(intent != null) {
            params = Preferences.INSTANCE.getAll();
            this.phyPort = intent.getStringExtra("phyPort");
            if(TextUtils.isEmpty(this.phyPort)) {
                this.phyPort = "1";
            }

            if(withBusyFlag) {
                params.put("IsTestOnBusy", intent.getStringExtra("enable"));
            }

            params.put("POTSIndex", this.phyPort);
        }

        return params;
    }

    /**
     * Opens OutlineResultActivity with the port and the parsed result unless the test was stopped,
     * and finishes the current activity in either case.
     */
    void showResult(String port, FieldMap result) {
        Intent intent = new Intent();
        intent.putExtra("phyPort", port);
        intent.putExtra("result_key", result);
        intent.setClass(this.activity, OutlineResultActivity.class);
        // a count of 100 marks the test as stopped
        if(this.retryCount != 100) {
            this.activity.startActivity(intent);
        }

        this.activity.finish();
    }

    /**
     * retryCount is set to 100 first, so the showResult call below only finishes the activity
     * again and never opens the result page.
     */
    final void finishWithResult() {
        this.retryCount = 100;
        Log.v("ltb", "stop---------->stop");
        this.activity.finish();
        this.showResult(this.phyPort, new FieldMap());
    }

    @Override
    public void start() {
        this.retryCount = 0;
        FieldStore requestParams = this.buildParams(true);
        // A second parameter set is built here and kept by StartTestHandler for the later result
        // queries.
        FieldStore queryParams = this.buildParams(true);
        String potsIndex = requestParams.getString("POTSIndex");
        requestParams.getString("IsTestOnBusy");
        CommUtils.sendAsyncMsgDefault("VOIP_LINETEST_REQ", requestParams, new StartTestHandler(this, queryParams, potsIndex));
    }

    @Override
    public void attach(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sends one result query and then counts it, so PollResultHandler sees a count of 1 after the
     * first query.
     */
    public void queryResult(FieldStore params, String port) {
        CommUtils.sendAsyncMsgDefault("GET_VOIP_LINETEST_RESULT", params, new PollResultHandler(this, port, params));
        ++this.retryCount;
    }

    @Override
    public void retry() {
        this.retryCount = 100;
        Log.v("ltb", "stop---------->stop");
        this.activity.finish();
    }
}
