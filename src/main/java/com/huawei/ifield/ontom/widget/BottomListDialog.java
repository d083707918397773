/*
 * Shows a caller-supplied SimpleAdapter as a list inside a dialog that uses dialog_style2 and is
 * pinned to the bottom centre of the window.
 */
package com.huawei.ifield.ontom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.huawei.ifield.ontom.R;

public class BottomListDialog extends Dialog {
	private SimpleAdapter adapter;
	public ListView listView;

	public BottomListDialog(Context context, SimpleAdapter adapter) {
		super(context, R.style.dialog_style2);
		this.adapter = adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bottom_list_dialog);

		// listView is public but assigned only here, so it stays null until onCreate runs on the
		// first show or create.
		listView = (ListView) findViewById(R.id.dialog_list);
		listView.setAdapter(adapter);
        
		Window mywindow = this.getWindow();
        WindowManager.LayoutParams lp = mywindow.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mywindow.setAttributes(lp);
	}
}
