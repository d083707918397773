/*
 * Fragment for the LAN ping page. On creation it inflates ping_page, finds the inputs, wires the
 * start button and at once asks the device for ping_init defaults to prefill the form. A valid
 * click, checked by PingStartClickListener, reaches startPingTest, which opens PingTestingActivity
 * with the bean, a fixed LAN interface and the token, where PingController picks them up.
 * PingLanInitCallbackSmart writes straight into the package-visible fields below.
 */
package com.huawei.ifield.ontom.ping;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.comm.MenuUrlCache;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;
import com.huawei.ifield.ontom.dialog.LoadingDialog;

public class PingLanFragmentSmart extends Fragment {

    /**
     * PingStartClickListener disables it on a valid click, and startPingTest enables it again
     * right after launching the test.
     */
    Button startButton;
    EditText hostInput;
    EditText blockSizeInput;
    EditText repetitionInput;
    EditText dscpInput;
    EditText timeoutInput;

	/**
	 * Created in requestPingInit and cancelled by PingLanInitCallbackSmart on success and on
	 * error.
	 */
	LoadingDialog progressDialog;

    
	/**
	 * Taken from the ping_init answer and sent on with the start request as the "X_HW_Token"
	 * extra. It stays null until PingLanInitCallbackSmart has run.
	 */
	String token;
    
	

    private void bindViews(View view) {
    	
    	startButton = (Button)view.findViewById(R.id.button_start);
        hostInput = (EditText)view.findViewById(R.id.edittext_host);
        blockSizeInput = (EditText)view.findViewById(R.id.edittext_datablocksize);
        repetitionInput = (EditText)view.findViewById(R.id.edittext_numberofrep);
        timeoutInput = (EditText)view.findViewById(R.id.edittext_time_out);
        dscpInput = (EditText)view.findViewById(R.id.edittext_dscpvaule);

        // In the CTCOM frame, the label found by textview_repeatetional is given the ping_timeout
        // text instead.
        if (CommonUtils.isCtcomFrame()) {
            TextView timeoutLabel = (TextView)view.findViewById(R.id.textview_repeatetional);
            timeoutLabel.setText(R.string.ping_timeout);
        }
    }
    
    private void bindListeners() {
    	startButton.setOnClickListener(new PingStartClickListener(this));
    }

    void startPingTest(PingBean param) {
        Intent intent = new Intent();
        intent.putExtra("start_params", param);
        // PingController passes this fixed path on as the "Interface" request field, so a LAN test
        // always targets this interface.
        intent.putExtra("Interface", "InternetGatewayDevice.LANDevice.1.LANHostConfigManagement.IPInterface.1");
        intent.putExtra("X_HW_Token", token);
        intent.setClass(getActivity(), PingTestingActivity.class);
        getActivity().startActivity(intent);
        startButton.setEnabled(true);
    }
    
    private void requestPingInit() {
        // Stays disabled until PingLanInitCallbackSmart re-enables it, on success or on error.
        startButton.setEnabled(false);
        String url = MenuUrlCache.getInstance().getUrl(getResources(), "ping_init");
        // With no URL, no request is sent and no dialog is created, so nothing re-enables the
        // start button.
        if (url == null) {
            ToastUtils.showToast(getActivity(), R.string.error);
        } else {
            FieldStore params = Preferences.INSTANCE.getAll();
            params.put("url", url);

            RequestUtils.executeAsync(
                new AssetXmlRequest("ping_init", params, new PingLanInitCallbackSmart(this, getActivity())));

            // PingLanInitCallbackSmart cancels this dialog, so it has to be assigned before that callback
            // runs.
            progressDialog = new LoadingDialog(getActivity(), getString(R.string.ping_cmd_init_title));
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        View ret = inflater.inflate(R.layout.ping_page, null);

        bindViews(ret);
        
        bindListeners();
        
        requestPingInit();
        
        return ret;    
    }
}
