/*
 * Shows the LAN ping form and launches PingTestingActivity with the values entered. onCreateView
 * binds the views, attaches StartPingClickListener to the start button and requests ping_init
 * data, which PingInitCallback writes into the inputs and the token. On a click the listener
 * validates a PingBean and calls startPingTest, which sends it along with a fixed LAN interface
 * path and the token.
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

import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.comm.MenuUrlCache;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;
import com.huawei.ifield.ontom.dialog.LoadingDialog;

public class PingLanFragment extends Fragment {
    Button startButton;
    EditText hostInput;
    EditText dataBlockInput;
    EditText repeatInput;
    EditText timeoutInput;
    EditText dscpInput;
    /**
     * onttoken from the init reply, sent as X_HW_Token; it is set only by PingInitCallback.
     */
    String token;
    /**
     * Created in loadInitData and cancelled by PingInitCallback on either outcome.
     */
    LoadingDialog progressDialog;

    public PingLanFragment() {
    }

    private void bindListeners() {
        this.startButton.setOnClickListener(new StartPingClickListener(this));
    }

    private void bindViews(View root) {
        this.startButton = (Button) root.findViewById(R.id.button_start);
        this.hostInput = (EditText) root.findViewById(R.id.edittext_host);
        this.dataBlockInput = (EditText) root.findViewById(R.id.edittext_datablocksize);
        this.repeatInput = (EditText) root.findViewById(R.id.edittext_numberofrep);
        this.timeoutInput = (EditText) root.findViewById(R.id.edittext_time_out);
        this.dscpInput = (EditText) root.findViewById(R.id.edittext_dscpvaule);
        // When CommonUtils.isCtcomFrame() holds, the repetitions label shows the timeout text
        // instead.
        if(CommonUtils.isCtcomFrame()) {
            ((TextView) root.findViewById(R.id.textview_repeatetional)).setText(R.string.ping_timeout);
        }

    }

    void startPingTest(PingBean pingBean) {
        Intent intent = new Intent();
        intent.putExtra("start_params", pingBean);
        // LAN pings always use this fixed IP interface path; the user cannot choose one on this
        // page.
        intent.putExtra("Interface", "InternetGatewayDevice.LANDevice.1.LANHostConfigManagement.IPInterface.1");
        intent.putExtra("X_HW_Token", this.token);
        intent.setClass(this.getActivity(), PingTestingActivity.class);
        this.getActivity().startActivity(intent);
        // StartPingClickListener disables the button before this call, and it is enabled again
        // once the testing activity has been started.
        this.startButton.setEnabled(true);
    }

    /**
     * The start button stays disabled until PingInitCallback reports either success or an error.
     */
    private void loadInitData() {
        this.startButton.setEnabled(false);
        String url = MenuUrlCache.getInstance().getUrl(this.getResources(), "ping_init");
        // Without a cached ping_init URL an error toast is shown, no request is sent and the
        // button stays disabled.
        if(url == null) {
            ToastUtils.showToast(this.getActivity(), R.string.error);
        } else {
            FieldStore params = Preferences.INSTANCE.getAll();
            params.put("url", url);
            RequestUtils.executeAsync(new AssetXmlRequest("ping_init", params, new PingInitCallback(this, this.getActivity())));
            // The dialog is created after the request has been queued; PingInitCallback cancels it
            // when the reply arrives.
            this.progressDialog = new LoadingDialog(this.getActivity(), this.getString(R.string.ping_cmd_init_title));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: views must be bound before listeners are attached and before loadInitData
        // touches the start button.
        View root = inflater.inflate(R.layout.ping_page, null);
        this.bindViews(root);
        this.bindListeners();
        this.loadInitData();
        return root;
    }
}
