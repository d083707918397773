/*
 * Tracks smart registration progress. Creation hides every status view, schedules
 * ResultProgressTask through SessionGuard for five minutes later, and sends a "REGISTER_GETSTAT"
 * query answered by ResultPollHandler. handleResponse maps each RegisterStatus to a bar position
 * and a status line through updateProgress and updateStatus, and clears registering on final
 * states. While registering is true, both back routes ask for confirmation instead of finishing.
 * onDestroy or a 100% status sets the guard flag, so the timeout action is then skipped.
 */
package com.huawei.ifield.ontom.loid;

import com.huawei.ifield.ontom.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.ifield.framework.ui.activity.ActionBarDisplayActivity;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.ontom.comm.CommUtils;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class LoidresultSmartActivity extends ActionBarDisplayActivity {

	ProgressBar progressBar;

	private TextView titleText;
	private TextView resultText;

	private TextView messageText;

	private ImageView statusIcon;
	/**
	 * Reset to 0 each time the activity is created.
	 */
	int retryCount;

	/**
	 * True from startRegister until handleResponse sees a final status; it decides whether back
	 * finishes at once or asks first.
	 */
	boolean registering = false;

	private ProgressBar progressFill;

	TextView percentText;

	Handler nextQueryHandler = new NextQueryHandler(this);
	private ImageView successIcon;

	private TextView warningText;

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.ontomo_menu_loid_regist);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_loidresultsmart;
	}

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		titleText = (TextView) findViewById(R.id.progresstext);
		titleText.setText(R.string.ontom_smart_configure);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		resultText = (TextView) findViewById(R.id.resultText);

		messageText = (TextView) findViewById(R.id.statustext);
		statusIcon = (ImageView) findViewById(R.id.statusImage);
		successIcon = (ImageView) findViewById(R.id.statusImage1);
		warningText = (TextView) findViewById(R.id.statusText);
		progressFill = (ProgressBar) findViewById(R.id.progressView);
		percentText = (TextView) findViewById(R.id.Percent);

		progressFill.setVisibility(View.GONE);
		percentText.setVisibility(View.GONE);

		statusIcon.setVisibility(View.GONE);
		titleText.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		resultText.setVisibility(View.GONE);
		messageText.setVisibility(View.GONE);
		successIcon.setVisibility(View.GONE);
		warningText.setVisibility(View.GONE);

		// ResultProgressTask runs only if no 100% status, release or markExpired happens within
		// the 300000 ms delay.
		SessionGuard.getInstance().scheduleTimeout(new ResultProgressTask(this));
		retryCount = 0;

		startRegister();
	}

	final void startRegister() {
		registering = true;
		CommUtils.sendAsyncMsgDefault("REGISTER_GETSTAT", null, new ResultPollHandler(this));
	}

	private static int dpToPx(Context context, float dpi) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating to round to the nearest pixel: 67 dp at density 3.0 gives
		// (int) 201.5, which is 201.
		return (int) (dpi * scale + 0.5f);
	}

	/**
	 * Mode 0 hides both bars. Mode 1 shows them only when the value is not below the bar's current
	 * progress, so a late lower reading cannot move the bar backward. Any other mode changes
	 * nothing.
	 */
	void updateProgress(int mode, int progress) {
		if (mode == 0) {
			progressBar.setVisibility(View.GONE);
			progressFill.setVisibility(View.GONE);
		} else if (mode == 1 && progressBar.getProgress() <= progress) {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(progress);

			progressFill.setVisibility(View.VISIBLE);

			// 单位换算
			ViewGroup.LayoutParams layoutParams = progressFill.getLayoutParams();
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// The fill width is the progress fraction of the screen width less 67 dp, minus 24 dp.
			// At 50% on a 1080-pixel-wide screen with density 3.0: 0.5 × (1080 − 201) − 72 =
			// 367.5, stored as 367.
			layoutParams.width = (int) ((float) progress / 100 * (metrics.widthPixels - dpToPx(this, 67)) - dpToPx(this, 24));
			progressFill.setLayoutParams(layoutParams);
		}

	}

	/**
	 * A blank status shows the failure icon and the message. "100%" shows the success icon, the
	 * percent and the message, and expires the guard. Any other status updates the in-progress
	 * views only if it does not sort before the percent already shown.
	 */
	void updateStatus(String status, String message) {
		if (status.trim().equals("")) {
			titleText.setVisibility(View.GONE);
			resultText.setVisibility(View.GONE);
			percentText.setVisibility(View.GONE);
			successIcon.setVisibility(View.GONE);
			warningText.setVisibility(View.GONE);
			statusIcon.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.progress_failed);
			messageText.setVisibility(View.VISIBLE);
			messageText.setText(message);
		} else if (status.trim().equals("100%")) {
			SessionGuard.getInstance().markExpired();
			successIcon.setVisibility(View.GONE);
			warningText.setVisibility(View.GONE);
			resultText.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);
			messageText.setVisibility(View.VISIBLE);
			statusIcon.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.progress_ok);
			messageText.setText(message);
			percentText.setVisibility(View.VISIBLE);
			percentText.setText(status);
		} else {
			// Compares strings, not numbers. With "40%" shown, "30%" is dropped because "40%"
			// sorts after "30%". An equal "60%" passes, which lets later 60% messages replace the
			// text.
			if (percentText.getText().toString().compareTo(status.trim()) <= 0) {
				successIcon.setVisibility(View.VISIBLE);
				warningText.setVisibility(View.VISIBLE);
				titleText.setVisibility(View.VISIBLE);
				resultText.setVisibility(View.VISIBLE);
				messageText.setVisibility(View.GONE);
				statusIcon.setVisibility(View.GONE);
				resultText.setText(message);
				percentText.setVisibility(View.VISIBLE);
				percentText.setText(status);
			}
		}
	}

	/**
	 * Statuses not listed here change nothing. REGISTER_DEFAULT and the REGISTER_OLT and
	 * REGISTER_OK_DOWN_BUSINESS steps leave registering true; every other listed status is final
	 * and clears it.
	 */
	final void handleResponse(JSONObject response) {

		String registStatus = JsonUtils.getStringValue(response, "RegisterStatus");
		if ("REGISTER_DEFAULT".equals(registStatus)) {
			updateProgress(1, 0);
			updateStatus("0%", getString(R.string.ontom_opt_default));
		} else if ("REGISTER_REGISTED".equals(registStatus)) {
			updateProgress(1, 100);
			updateStatus("100%", getString(R.string.ontom_opt_registed));
			registering = false;
		} else if ("REGISTER_TIMEOUT".equals(registStatus)) {
			updateProgress(0, 0);
			updateStatus("", getString(R.string.ontom_opt_timeout));
			registering = false;
		} else if ("REGISTER_NOMATCH_NOLIMITED".equals(registStatus)) {
			updateProgress(0, 0);
			updateStatus("", getString(R.string.ontom_opt_nomatch_nolimit));
			registering = false;
		} else if ("REGISTER_NOMATCH_LIMITED".equals(registStatus)) {
			updateProgress(0, 0);
			updateStatus("", getString(R.string.ontom_opt_nomatch_limit));
			registering = false;
		} else if ("REGISTER_NOACCOUNT_NOLIMITED".equals(registStatus)) {
			updateProgress(0, 0);
			updateStatus("", getString(R.string.ontom_opt_noaccount_nolimit));
			registering = false;
		} else if ("REGISTER_NOACCOUNT_LIMITED".equals(registStatus)) {
			updateProgress(0, 0);
			updateStatus("", getString(R.string.ontom_opt_noaccount_limit));
			registering = false;
		} else if ("REGISTER_NOUSER_NOLIMITED".equals(registStatus)) {
			updateProgress(0, 0);
			updateStatus("", getString(R.string.ontom_opt_nouser_nolimit));
			registering = false;
		} else if ("REGISTER_NOUSER_LIMITED".equals(registStatus)) {
			updateProgress(0, 0);
			updateStatus("", getString(R.string.ontom_opt_nouser_limit));
			registering = false;
		} else if ("REGISTER_OLT".equals(registStatus)) {
			// RegisterResult values 20, 30 and 40 map to the same percent, and any other value
			// falls back to 20%.
			String oltResult = JsonUtils.getStringValue(response, "RegisterResult");
			if (oltResult.equals("20")) {
				updateProgress(1, 20);
				updateStatus("20%", getString(R.string.ontom_opt_olt_success));
			} else if (oltResult.equals("30")) {
				updateProgress(1, 30);
				updateStatus("30%", getString(R.string.ontom_opt_olt_pendding));
			} else if (oltResult.equals("40")) {
				updateProgress(1, 40);
				updateStatus("40%", getString(R.string.ontom_opt_olt_prereg_complete));
			} else {
				updateProgress(1, 20);
				updateStatus("20%", getString(R.string.ontom_opt_olt_success));
			}
		} else if ("REGISTER_OLT_FAIL".equals(registStatus)) {
			updateProgress(0, 0);
			updateStatus("", getString(R.string.ontom_opt_olt_fail));
			registering = false;
		} else if ("REGISTER_OK_DOWN_BUSINESS".equals(registStatus)) {

			// RegisterProgressResult must be an integer string, or parseInt throws
			// NumberFormatException. A value such as 55 moves the bar but leaves the status text
			// unchanged.
			int progress = Integer.parseInt(JsonUtils.getStringValue(response, "RegisterProgressResult"));
			updateProgress(1, progress);
			if (progress == 50) {
				updateStatus("50%", getString(R.string.ontom_opt_default_startdown));
			} else if (progress == 60) {
				updateStatus("60%", getString(R.string.ontom_opt_default_startup));
			} else if (progress > 60) {
				// Above 60 the percent text stays at "60%", while the message names the business
				// taken from RegisterBussNameResult.
				updateStatus("60%", String.format(getString(R.string.ontom_opt_default_bind_last), JsonUtils.getStringValue(response, "RegisterBussNameResult")));
			}

		} else if ("REGISTER_OK".equals(registStatus)) {
			updateProgress(1, 100);
			// A RegisterServiceResult of "0" means success; any other value is inserted into the
			// inner-error message.
			if ("0".equals(JsonUtils.getStringValue(response, "RegisterServiceResult")))
				updateStatus("100%", getString(R.string.ontom_opt_register_ok));
			else
				updateStatus("100%", String.format(getString(R.string.ontom_opt_config_inner_error), JsonUtils.getStringValue(response, "RegisterServiceResult")));
			registering = false;
		} else if ("REGISTER_OK_NOW_REBOOT".equals(registStatus)) {
			updateProgress(1, 100);
			updateStatus("100%", getString(R.string.ontom_opt_registed_now_reboot));
			registering = false;
		} else if ("REGISTER_POK".equals(registStatus)) {
			updateProgress(0, 0);
			updateStatus("", getString(R.string.ontom_opt_down_eoc_noservice));
			registering = false;

		}
	}

	@Override
	public void onBackPressed() {
		// The device back key uses ResultExitDialogAlt, while the action bar back button uses
		// ResultExitDialog; each appears only while registration is running.
		if (!registering)
			finish();
		else {
			new ResultExitDialogAlt(this, this, R.string.logout_dialog_message);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void actionBarBackOnClick() {
		if (!registering)
			finish();
		else {
			new ResultExitDialog(this, this, R.string.logout_dialog_message);
		}
	}

	@Override
	protected void onDestroy() {
		// Sets the guard flag so the scheduled ResultProgressTask does nothing once this activity
		// is destroyed.
		SessionGuard.getInstance().release();
		super.onDestroy();
	}
}
