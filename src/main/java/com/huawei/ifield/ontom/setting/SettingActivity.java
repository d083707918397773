/*
 * Runs the settings screen, linking each row and the login button to a listener that opens a
 * sub-screen or a login or logout dialog, and redraws the address and login state from storage on
 * every resume. The static logout method is shared with LogoutConfirmAction and chooses between a
 * message-based logout and an HTTP logout run on AsyncExecutor. bindViews must run in
 * onActivityCreate before listeners are attached and before onResume reads the views.
 */
package com.huawei.ifield.ontom.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ifield.framework.ui.activity.ActionBarDisplayActivity;
import com.huawei.ifield.framework.async.AsyncExecutor;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.bugreport.MainApplication;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.comm.CommonUtils;

public class SettingActivity extends ActionBarDisplayActivity {
	
	private TextView accountText;
	private Button loginButton;
	private LinearLayout terminalLayout;
	private TextView ipAddressText;
	private LinearLayout privacyLayout;
	private LinearLayout aboutLayout;
	private LinearLayout faqLayout;
	private LinearLayout userDirectoryLayout;
	private ImageView avatarImage;
	
	/**
	 * If the session is on a smart ONT, a USER_LOGOUT message is sent. Otherwise the device logout
	 * is run on the executor. Either way, the login flag, heartbeat and session are reset as soon
	 * as that step starts, without waiting for it to finish.
	 */
	public static void logout() {
		if (MainApplication.getInstance().getDataStore().getBoolean("SmartONT")) {
			notifyServerLogout();
		} else {
			logoutInBackground();
		}
		
		MainApplication.getInstance().getDataStore().put("isLogin", false);
		MainApplication.getInstance().setHeartBeatEnabled(false);
		CommonUtils.clearSessionDelayed();
	}
	
	private static void notifyServerLogout() {
		// new Handler() binds to the calling thread's Looper, so logout has to be called on a
		// thread that has one, such as the main thread.
		CommUtils.sendAsyncMsgDefault("USER_LOGOUT", null, new Handler());
	}
	
	private static void logoutInBackground() {
		AsyncExecutor.getInstance().execute(new LogoutRunnable());
	}
	
	private void bindViews() {
		loginButton = (Button) findViewById(R.id.login_button);
		aboutLayout = (LinearLayout) findViewById(R.id.about_layout);
		privacyLayout = (LinearLayout) findViewById(R.id.privacy_layout);
		terminalLayout = (LinearLayout) findViewById(R.id.ip_address_layout);
		userDirectoryLayout = (LinearLayout) findViewById(R.id.user_directory_layout);
		faqLayout = (LinearLayout) findViewById(R.id.help_layout);
		accountText = (TextView) findViewById(R.id.account_id);
		ipAddressText = (TextView) findViewById(R.id.ip_address);
		avatarImage = (ImageView) findViewById(R.id.img_avatar);
	}
	
	@Override
	protected String getActionBarTitle() {
		return getString(R.string.setting_title);
	}
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_setting;
	}
	
	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		// Views must be bound first, because every listener below is attached to a field this call
		// fills.
		bindViews();
		loginButton.setOnClickListener(new LoginToggleListener(this));
		aboutLayout.setOnClickListener(new AboutClickListener(this));
		privacyLayout.setOnClickListener(new PrivacyClickListener(this));
		terminalLayout.setOnClickListener(new TerminalAddressClickListener(this));
		userDirectoryLayout.setOnClickListener(new UserDirectoryClickListener(this));
		faqLayout.setOnClickListener(new FaqClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Read on each resume rather than once, so the text follows the stored value whenever this
		// screen comes back to the front.
		SharedPreferences preference = getSharedPreferences("iField", MODE_PRIVATE);
		String address = preference.getString("ip_address", "");
		
		// A missing or empty address is shown as blank text.
		if (TextUtils.isEmpty(address)) {
		    ipAddressText.setText("");
		} else {
		    ipAddressText.setText(address);
		}

		// Login state is the stored flag: logout stores false.
		if (MainApplication.getInstance().getDataStore().getBoolean("isLogin")) {
			avatarImage.setImageResource(R.drawable.img_user_logined_normal);
			// With acctName "admin" the text is the account_id string, then "admin", then the
			// account_id_sfx string; with no stored name only the prefix and suffix remain.
			accountText.setText((new StringBuilder()).append(getString(R.string.account_id)).append(preference.getString("acctName", "")).append(getString(R.string.account_id_sfx)).toString());
			loginButton.setText(R.string.logout);
		} else {
			// The button label is left as the layout sets it in this branch.
			avatarImage.setImageResource(R.drawable.img_user_not_login_disable);
			accountText.setText(getString(R.string.not_login));
		}
	}
}
