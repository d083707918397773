/*
 * Builds a centred input-and-confirm dialog entirely in its constructor, so its public input
 * field, buttons and hint view are usable as soon as it exists. The OK button dismisses it, and
 * the input field gets a ClearHintWatcher.
 */
package com.huawei.ifield.ontom.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

public class InputDialog extends Dialog {

	public EditText inputField;
	public Button okButton, cancelButton;
	public TextView hintView;

	public InputDialog(Context context) {
		super(context, R.style.dialog_style);
		setContentView(R.layout.input_confirm_dialog);

		okButton = (Button) findViewById(R.id.input_ok);
		inputField = (EditText) findViewById(R.id.input_field);
		cancelButton = (Button) findViewById(R.id.input_cancel);
		hintView = (TextView) findViewById(R.id.dialog_tip);

		okButton.setOnClickListener(new DismissClickListener(this));

		int width = CommonUtils.getScreenWidth();
		Window mywindow = this.getWindow();
		WindowManager.LayoutParams lp = mywindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		// The multiplication runs first, so the integer division truncates only once: a screen
		// 1080 px wide gives a dialog 810 px wide.
		lp.width = width * 3 / 4;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mywindow.setAttributes(lp);

		inputField.addTextChangedListener(new ClearHintWatcher(this));
	}
}
