/*
 * Edits the terminal IP address: the input starts with the stored address, the clear button
 * empties it, and the save button checks it and stores it through saveIpAddress before closing the
 * screen.
 */
package com.huawei.ifield.ontom.setting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.ui.activity.ActionBarDisplayActivity;
import com.huawei.ifield.ontom.R;

public class TerminalAddressActivity extends ActionBarDisplayActivity {
	
	/**
	 * Writes only when the value differs from the stored one, so saving an unchanged address
	 * leaves the store untouched.
	 */
	final void saveIpAddress(String ipAddress) {
		String addrExist = Preferences.INSTANCE.getString("ip_address", "");
		if (!ipAddress.equals(addrExist)) {
			Preferences.INSTANCE.put("ip_address", (Object) ipAddress);
		}
	}
	
	@Override
	protected String getActionBarTitle() {
		return getString(R.string.terminal_addr_title);
	}
	
	@Override
	protected int getContentViewId() {
		return R.layout.ip_address_edit_activity;
	}
	
	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		EditText input = (EditText) findViewById(R.id.ip_address_edit_text);
		Button save = (Button) findViewById(R.id.save_address_button);
		ImageView clear = (ImageView) findViewById(R.id.clear_address_btn);
		
		String addrExist = Preferences.INSTANCE.getString("ip_address", "");
		input.setText(addrExist);
		// Puts the cursor after the prefilled text; with no stored address the default is empty
		// and the cursor sits at 0.
		input.setSelection(addrExist.length());
		
		clear.setOnClickListener(new ClearAddressListener(this, input));
		save.setOnClickListener(new SaveAddressListener(this, input));
	}
}
