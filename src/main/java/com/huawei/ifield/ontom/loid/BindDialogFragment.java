/*
 * Shows a title-less, non-cancelable dialog whose one text view shows the "btext" argument.
 * LoidInputFragment shows it as a waiting notice while configuration loads.
 */
package com.huawei.ifield.ontom.loid;

import com.huawei.ifield.ontom.R;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

// 提示框
public class BindDialogFragment extends DialogFragment {

	private TextView messageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.layout_bind_dialog, container);

		getDialog().setCancelable(false);
		messageView = (TextView) view.findViewById(R.id.dialog_message);
		if (getArguments() != null) {
			// String concatenation turns any argument value into text, so a Bundle without "btext"
			// shows "null".
			messageView.setText("" + getArguments().get("btext"));
		}
		return view;
	}
}
