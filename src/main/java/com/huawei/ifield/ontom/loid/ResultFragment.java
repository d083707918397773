package com.huawei.ifield.ontom.loid;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.dialog.SyncAssetXmlRequest;

import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * Shows LOID registration progress. Registration runs on a worker thread, then a poll timer
 * refreshes the view from each result.
 */
public class ResultFragment extends Fragment {

    /** The ip address. */
    String ipAddress;

    /** The loid value. */
    String loidValue;

    /** The loid password. */
    String loidPassword;

    /** The operation status. */
    RegStatus operationStatus;

    /** Count of failed polls. */
    int retryCount;

    /** The mode of PON. */
    String ponMode;

    /** Poll Timer. */
    Timer pollTimer;

    /** A TextView object used to display reg result in indicator. */
    private TextView indicatorText;

    /** A TextView object used to pon mode in operation status. */
    private TextView ponModeText;

    /** A TextView object used to display operate status in status bar. */
    private TextView messageText;

    /** A ProgressBar object used to display the progress status of operation. */
    ProgressBar progressBar;

    /** A TextView object used to display the percent of operation progress. */
    TextView percentText;

    /** A TextView object used to display the reg progress status message. */
    private TextView detailText;

    /** a ImageView object used to show icon in operate status. */
    private ImageView statusIcon;

    /** a ImageView object used to show icon in indicator. */
    private ImageView indicatorIcon;

    /** A ProgressBar object used to display the progress status of operation. */
    private ProgressBar progressFill;

    /** information of ont. */
    String opticInfo, gponStatus, onlineStatusInfo, eponStatus;

    /** The elapsed time since start operation progress. */
    private TimeRecord startTime;

    /**
     * Get elapsed time since start reg progress.
     * 
     * @return the elapsed time int seconds.
     */
    private int elapsedSeconds() {
        int elapsed;
        // The first call records the start time and returns 1. Later calls return whole seconds
        // since then, e.g. 125400 ms gives 125.
        if (startTime.getDate() == null) {
            startTime.setDate(new Date());
            elapsed = 1;
        } else {
            elapsed = (int) (new Date().getTime() - startTime.getDate().getTime()) / 1000;
        }
        return elapsed;
    }

    /**
     * Handler for refresh reg result.
     */
    Handler resultHandler = new ResultHandler(ResultFragment.this);

    /**
     * Handler for poll results.
     */
    Handler pollHandler = new PollHandler(ResultFragment.this);

    /**
     * Update reg progress status.
     * 
     * @param state
     *            0 hides the progress bar, 1 displays it.
     * @param percent
     *            the percent of progress.
     */
    void updateProgress(int state, int percent) {
        // State 0 hides only the progress bar and leaves progressFill as it is. Any state other
        // than 0 or 1 does nothing.
        if (state == 0) {
            progressBar.setVisibility(View.GONE);
        } else if (state == 1) {
            // Progress never moves backwards: a percent below the current progress is ignored.
            if (progressBar.getProgress() <= percent) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(percent);
                progressFill.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = progressFill.getLayoutParams();
                DisplayMetrics metric = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
                // Fill width scales with the screen width less 67 dp, then drops 24 dp. Example:
                // 50%, 1080 px wide, density 3: 0.5 * (1080 - 201) - 72 = 367 px.
                params.width = (int) (percent / 100f
                        * (metric.widthPixels - dpToPx(getActivity(), 67.0F))
                        - dpToPx(getActivity(), 24.0F));
                progressFill.setLayoutParams(params);
            }
        }
    }

    /**
     * Convert a dp value to pixels.
     * 
     * @param context
     *            {@link Context}
     * @param dpValue
     *            value in dp.
     * @return the value in pixels.
     */
    private static int dpToPx(Context context, final float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 67 dp at density
        // 1.5 is 100.5, which becomes 101.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Load reg xml response to entity.
     * 
     * @param params
     *            xml request param.
     * @param assetFileName
     *            xml request page name.
     */
    void loadStatus(final FieldStore params, final String assetFileName) {
        // Called from the RegisterTask worker thread, because the request is run synchronously.
        SyncAssetXmlRequest assetXmlRequest = new SyncAssetXmlRequest(assetFileName, params);
        List opstatus = (List) RequestUtils.executeSync(assetXmlRequest);
        // The start time is reset on every load, so elapsed seconds count from the latest of up to
        // three attempts.
        this.startTime = new TimeRecord(new Date(), 0, 0, 0);
        try {

            String pageName = CommonUtils.getFirstString(opstatus, "pageName");
            // the response points to loidresult.asp, so query loid_resultE8c instead.
            if (!TextUtils.isEmpty(pageName) && "loidresult.asp".equals(pageName.trim())) {
                opstatus.clear();
                SyncAssetXmlRequest newAssetXmlRequest = new SyncAssetXmlRequest("loid_resultE8c", params);
                opstatus = (List) RequestUtils.executeSync(newAssetXmlRequest);
            }
            // ponMode is set before any numeric parsing. A parse failure below therefore still
            // leaves it non-null, and RegisterTask reads that as success.
            this.ponMode = CommonUtils.getFirstString(opstatus, "ontPonMode");
            // Result
            this.operationStatus.setResult(Integer.parseInt(CommonUtils.getFirstString(opstatus,
                    "Result")));
            // Status
            this.operationStatus.setStatus(Integer.parseInt(CommonUtils.getFirstString(opstatus,
                    "Status")));
            // Limits
            this.operationStatus.setLimits(Integer.parseInt(CommonUtils.getFirstString(opstatus,
                    "Limits")));
            // Times
            String times = CommonUtils.getFirstString(opstatus, "Times");
            // A trailing ")" is stripped before parsing, so "3)" becomes 3.
            if (times.endsWith(")")) {
                times = times.substring(0, times.length() - 1);
            }
            this.operationStatus.setTimes(Integer.parseInt(times));

            // optical info .
            this.opticInfo = CommonUtils.getFirstString(opstatus, "opticInfo");

            this.onlineStatusInfo = CommonUtils.getFirstString(opstatus, "stOnlineStatusInfo");

            // GPON status.
            this.gponStatus = CommonUtils.getFirstString(opstatus, "ontGPONStatus");

            this.eponStatus = CommonUtils.getFirstString(opstatus, "ontEPONStatus");

        } catch (Exception e) {
            // A missing key or non-numeric value is only logged. Every field after the failing one
            // keeps its previous value.
            LogUtil.getInstance().debug(getClass(), "run", e.getMessage(), e);
        }
    }

    /**
     * Update status view of reg for these parameters.
     * 
     * @param percent
     *            the percent of status view to be updated.
     * @param message
     *            the message of status view to be updated.
     */
    void updateStatusView(String percent, String message) {
        // The percent is trimmed before it is compared. An empty percent shows the stop view with
        // the error icon and the given message.
        if (percent.trim().equals("")) { // An empty percent means the registration stopped.
            this.ponModeText.setVisibility(View.GONE);
            this.detailText.setVisibility(View.GONE);
            this.indicatorIcon.setVisibility(View.GONE);
            this.indicatorText.setVisibility(View.GONE);
            this.statusIcon.setVisibility(View.VISIBLE);
            this.statusIcon.setImageResource(R.drawable.loid_result_error);
            this.messageText.setVisibility(View.VISIBLE);
            this.messageText.setText(message);
            this.percentText.setVisibility(View.GONE);

        } else if (percent.trim().equals("100%")) { // When progress finished , the
                                                    // current percent is set to 100.
            SessionGuard.getInstance().markExpired();

            this.indicatorIcon.setVisibility(View.GONE);
            this.indicatorText.setVisibility(View.GONE);

            this.detailText.setVisibility(View.GONE);
            this.ponModeText.setVisibility(View.GONE);
            this.messageText.setVisibility(View.VISIBLE);
            this.statusIcon.setVisibility(View.VISIBLE);
            this.statusIcon.setImageResource(R.drawable.loid_result_success);
            this.messageText.setText(message);
            this.percentText.setVisibility(View.VISIBLE);
            this.percentText.setText(percent);
        } else if (this.percentText.getText().toString().compareTo(percent.trim()) <= 0) { // In the process, the
            // shown percent never goes back.
            this.indicatorIcon.setVisibility(View.VISIBLE);
            // Reached only when the new percent is not below the shown one in string order. That
            // order is correct for the two-digit steps used here (20%, 30%, 50%, 60%), and an
            // empty shown text lets any percent through.
            this.indicatorText.setVisibility(View.VISIBLE);

            this.ponModeText.setVisibility(View.VISIBLE);
            this.detailText.setVisibility(View.VISIBLE);
            this.messageText.setVisibility(View.GONE);
            this.statusIcon.setVisibility(View.GONE);

            this.detailText.setText(message);
            this.percentText.setVisibility(View.VISIBLE);
            this.percentText.setText(percent);
        }
    }

    /**
     * Display reg status information.
     */
    final void refreshStatus() {
        // Initialize.
        this.ponModeText.setVisibility(View.VISIBLE);
        this.detailText.setVisibility(View.VISIBLE);
        this.messageText.setVisibility(View.VISIBLE);

        // Missing or "--" optical info is stored as "0".
        if (this.opticInfo == null || this.opticInfo.equals("--")) {
            this.opticInfo = "0";
        }

        this.ponModeText.setText(String.format(getString(R.string.pon_mode), this.ponMode));
        // Display operation status.
        if (this.gponStatus != null) {
            // GPON state O5 in either case, or EPON "ONLINE", counts as online.
            if (this.gponStatus.equals("o5") || this.gponStatus.equals("O5") || "ONLINE".equals(this.eponStatus)) {
                // 30% is shown first. A branch below may then raise it within the same call, but
                // neither view update ever moves back.
                updateProgress(1, 30);
                updateStatusView("30%", String.format(getString(R.string.loid_result2), elapsedSeconds()));

                // Status 0 maps result 99 to 50%, result 0 to 60% and result 1 to 100%. Result 2
                // stops with loid_result8 before status 5 is checked. Times at or over Limits
                // stops with loid_result7, and anything else stays at 30%.
                if (this.operationStatus.getStatus() == 0 && this.operationStatus.getResult() == 99) {
                    updateProgress(1, 50);
                    updateStatusView("50%", getString(R.string.loid_result3));

                } else if (this.operationStatus.getStatus() == 0 && this.operationStatus.getResult() == 0) {
                    updateProgress(1, 60);
                    updateStatusView("60%", getString(R.string.loid_result4));

                } else if (this.operationStatus.getStatus() == 0 && this.operationStatus.getResult() == 1) {
                    updateProgress(1, 100);
                    updateStatusView("100%", getString(R.string.loid_result5));

                } else if (this.operationStatus.getResult() == 2) {

                    updateProgress(0, 0);
                    updateStatusView("", getString(R.string.loid_result8));

                } else if (this.operationStatus.getStatus() == 5) {
                    updateProgress(1, 100);
                    updateStatusView("100%", getString(R.string.loid_result9));

                } else if (this.operationStatus.getTimes() >= this.operationStatus.getLimits()) {
                    updateProgress(0, 0);
                    updateStatusView("", getString(R.string.loid_result7));
                }

            } else if (elapsedSeconds() > 5 * 60) {
                updateProgress(0, 0);
                updateStatusView("", getString(R.string.loid_result6));
            } else {
                updateProgress(1, 20);
                updateStatusView("20%", getString(R.string.loid_result1));
            }
        } else {
            // presentation when gponStatus is null, onlineStatusInfo == 0 --- offline, otherwise
            // --- Online.
            if (!"0".equals(this.onlineStatusInfo)) {
                // Same step mapping as the GPON/EPON branch. Here any onlineStatusInfo other than
                // "0", including null, counts as online.
                updateProgress(1, 30);
                updateStatusView("30%", String.format(getString(R.string.loid_result2), elapsedSeconds()));

                if (this.operationStatus.getStatus() == 0 && this.operationStatus.getResult() == 99) {
                    updateProgress(1, 50);
                    updateStatusView("50%", getString(R.string.loid_result3));

                } else if (this.operationStatus.getStatus() == 0 && this.operationStatus.getResult() == 0) {
                    updateProgress(1, 60);
                    updateStatusView("60%", getString(R.string.loid_result4));

                } else if (this.operationStatus.getStatus() == 0 && this.operationStatus.getResult() == 1) {
                    updateProgress(1, 100);
                    updateStatusView("100%", getString(R.string.loid_result5));

                } else if (this.operationStatus.getResult() == 2) {
                    updateProgress(0, 0);
                    updateStatusView("", getString(R.string.loid_result8));

                } else if (this.operationStatus.getStatus() == 5) {
                    updateProgress(1, 100);
                    updateStatusView("100%", getString(R.string.loid_result9));

                } else if (this.operationStatus.getTimes() >= this.operationStatus.getLimits()) {
                    updateProgress(0, 0);
                    updateStatusView("", getString(R.string.loid_result7));
                }

            } else if (elapsedSeconds() > 5 * 60) {
                updateProgress(0, 0);
                updateStatusView("", getString(R.string.loid_result6));
            } else {
                updateProgress(1, 20);
                updateStatusView("20%", getString(R.string.loid_result1));
            }

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration runs off the UI thread because loadStatus waits for its requests. The
        // outcome comes back through resultHandler.
        Thread registerTask = new Thread(new RegisterTask(ResultFragment.this));
        registerTask.start();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.registering, container, false);
        this.ipAddress = getArguments().getString("ip_address");
        this.loidValue = getArguments().getString("loidvalue");
        this.loidPassword = getArguments().getString("loidpasswd");

        // Created here, before onActivityCreated starts RegisterTask, which writes into it.
        this.operationStatus = new RegStatus();

        this.ponModeText = (TextView) view.findViewById(R.id.pon_mode);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.detailText = (TextView) view.findViewById(R.id.detailText);
        this.messageText = (TextView) view.findViewById(R.id.messageText);
        this.statusIcon = (ImageView) view.findViewById(R.id.statusIcon);

        this.indicatorIcon = (ImageView) view.findViewById(R.id.indicator);
        this.indicatorText = (TextView) view.findViewById(R.id.indicator_dns);
        this.progressFill = (ProgressBar) view.findViewById(R.id.loid_progressBar1);
        this.percentText = (TextView) view.findViewById(R.id.percent);

        // Every status view starts hidden; refreshStatus and updateStatusView reveal them.
        this.progressFill.setVisibility(View.GONE);
        this.percentText.setVisibility(View.GONE);
        this.statusIcon.setVisibility(View.GONE);
        this.ponModeText.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.detailText.setVisibility(View.GONE);
        this.messageText.setVisibility(View.GONE);
        this.indicatorIcon.setVisibility(View.GONE);
        this.indicatorText.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDetach() {
        // pollTimer stays null until TimerStarter runs. Cancelling it stops polling once the
        // fragment is gone.
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
        }
        super.onDetach();
    }
}
