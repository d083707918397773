/*
 * Diagnosis screen wired to the Smart-prefixed handler, listener and callback classes. On creation
 * it reads the SmartONT flag. When the flag is set the start button is enabled at once; otherwise
 * a loading dialog is prepared and requestInit sends the init request for a token. Requests run
 * asynchronously through AssetXmlRequest. ProgressTicker raises progress and, at 99, calls
 * requestResult and then stopDiagnose, which resets the screen and shuts down the executor.
 * exitPending decides whether back presses ask for confirmation first.
 */
package com.huawei.ifield.ontom.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.bugreport.MainApplication;
import com.huawei.ifield.ontom.comm.MenuUrlCache;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;
import com.huawei.ifield.ontom.dialog.LoadingDialog;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Diagnose Activity
 * 
 */
public class DiagnoseActivitySmart extends SimpleActionBarActivity {

    Button startButton;
    TextView resultLabel;
    TextView resultText;
    TextView detailText;
    TextView hintText;
    ImageView statusIcon;
    /**
     * While true, the back key and the action bar back show a confirmation; ProgressTicker and the
     * result path clear it.
     */
    boolean exitPending;
    LoadingDialog connectDialog;
    /**
     * Raised by ProgressTicker in steps of 3; reaching 99 ends the run.
     */
    int progress;

    /**
     * stopDiagnose shuts it down and sets it to null, so a null value means nothing is scheduled.
     */
    ScheduledThreadPoolExecutor executor;

    private SharedPreferences prefs;
    private String diagcomUrl;
    /**
     * Sent by startDiagnose as is; it stays "" unless assigned before the start request.
     */
    String token = "";

    Activity activity;

    Animation rotateAnim;
    ImageView loadingIcon;
    boolean smartMode;

    Handler uiHandler;
    Handler workHandler;
    /**
     * Created with the activity object, before onActivityCreate runs.
     */
    Handler resultHandler = new SmartResultHandler(this);

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.diagnose_title);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_diagnose;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        activity = this;
        prefs = this.getSharedPreferences("iField",
                Context.MODE_PRIVATE);
        smartMode = MainApplication.getInstance().getDataStore()
                .getBoolean("SmartONT");
        initViews();
        // Outside smart mode the start button stays disabled as set in initViews.
        if (!smartMode) {
            connectDialog = new LoadingDialog(activity, "");
        } else {
            startButton.setEnabled(true);
        }
        // Creates uiHandler, which requestInit may post to, so this call has to come first.
        initListeners();

        if (!smartMode) {
            requestInit();
        }
    }

    /**
     * Initialize all GUI linkages to XML
     */
    private void initViews() {

        startButton = (Button) findViewById(R.id.diagnose_btn);
        resultLabel = (TextView) findViewById(R.id.diagnose_result_tip);
        resultText = (TextView) findViewById(R.id.diagnose_result_text);
        detailText = (TextView) findViewById(R.id.diagnose_lable_not_support);
        hintText = (TextView) findViewById(R.id.diagnose_lable_text);

        loadingIcon = (ImageView) findViewById(R.id.diagnose_progress_scan);
        statusIcon = (ImageView) findViewById(R.id.diagnose_progress_bg);

        startButton.setEnabled(false);
        resultLabel.setVisibility(View.GONE);
        resultText.setVisibility(View.GONE);
        detailText.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.INVISIBLE);

        hintText.setVisibility(View.VISIBLE);
        hintText.setText(getString(R.string.diagnose_fail_warning));
    }

    /**
     * Create the message handler and assign the start button listener
     */
    private void initListeners() {
        uiHandler = new SmartMessageHandler(this);
        startButton.setOnClickListener(new SmartStartClickListener(this));
    }

    /**
     * Show the reset prompt dialog
     */
    final void showExitDialog() {
        new SmartResetListener(this, activity, R.string.diagnose_stop_confirm);
    }

    /**
     * Request the diagnose result
     */
    final void requestResult() {
        FieldStore store = Preferences.INSTANCE.getAll();
        RequestUtils.executeAsync(new AssetXmlRequest("diagnose_result",
                store, new SmartResultCallback(this, this)));
    }

    /**
     * Look up the diagnose URL and send the init request,
     * or report that diagnosis is not available.
     */
    private void requestInit() {
        FieldStore store = Preferences.INSTANCE.getAll();
        store.put("DevType",
                prefs.getString("DevType", null));
        String devVersionVal = prefs.getString(
                "DevVersion", null);
        String frameTypeVal = prefs.getString(
                "FrameType", null);
        String devTypeVal = prefs.getString("DevType",
                null);

        // Saved in the field because startDiagnose sends it again as diagnoseAsp.
        diagcomUrl = MenuUrlCache.getInstance().getUrl(getResources(),
                "diagnose_init");
        // Three cases send -3 to uiHandler and skip the request: no URL in the menu cache, a
        // version matching either listed value, or the listed device type and version pair on a
        // frame other than the listed one, with case ignored. Only the remaining case adds the URL
        // to the store and starts the init request.
        if (diagcomUrl == null) {
            uiHandler.sendEmptyMessage(-3);
        } else if (devVersionVal != null && devVersionVal.matches("V1R003C00S108|V1R003C00S205")) {
            uiHandler.sendEmptyMessage(-3);
        } else if ("HG8346R".equalsIgnoreCase(devTypeVal)
                && "V3R015C10S016".equalsIgnoreCase(devVersionVal)
                && !"frame_huawei".equalsIgnoreCase(frameTypeVal)) {
            uiHandler.sendEmptyMessage(-3);
        } else {
            store.put("diagcomURL", diagcomUrl);
            RequestUtils
                    .executeAsync(new AssetXmlRequest(
                            "diagnose_init", store,
                            new SmartTokenCallback(this, this)));
        }
    }

    /**
     * Send the request that starts the diagnosis
     */
    final void startDiagnose() {
        // diagcomUrl is set only by requestInit, so in smart mode, where that call is skipped, it
        // is null here.
        FieldStore store = Preferences.INSTANCE.getAll();
        store.put("portid", "1234");
        store.put("token", token);
        store.put("diagnoseAsp", diagcomUrl);
        RequestUtils.executeAsync(new AssetXmlRequest("diagnose_start",
                store, new SmartTokenTimerCallback(this, this)));
    }

    /***
     * Opens a dialog to show the exit prompt message
     */
    private void showBackDialog() {
        new SmartExitListener(this, this, R.string.diagnose_stop_confirm);
    }

    /***
     * reset UI to its initial state
     */
    private void resetUi() {
        startButton.setText(getString(R.string.diagnose_start_button));
        hintText.setVisibility(View.VISIBLE);
        hintText.setText(getString(R.string.diagnose_fail_warning));

        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Stop the diagnosis and reset the UI
     */
    final void stopDiagnose() {
        // The UI reset runs even when no executor exists, so calling this twice is harmless.
        resetUi();

        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    @Override
    protected void actionBarBackOnClick() {

        // With a run pending the action bar back asks for confirmation; otherwise the activity
        // finishes directly.
        if (exitPending) {
            new SmartFinishListener(this, activity, R.string.diagnose_stop_confirm);
        } else {
            activity.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key, and only while exitPending, is consumed here by returning true; the
        // dialog decides whether to leave.
        if (exitPending && keyCode == KeyEvent.KEYCODE_BACK) {

            showBackDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
