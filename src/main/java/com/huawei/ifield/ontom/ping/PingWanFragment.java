/*
 * Runs the WAN ping form's setup as a chain. onCreateView binds the views and the
 * PingWanStartClickListener, then loadInitialData disables Start and loads the WAN list through
 * WanListLoader into PingWanListHandler. That handler fills the interface spinner and calls
 * queryPingInit, which sends the ping_init request. PingInitHandler then writes the saved values,
 * the token and the Start state back into the package-private fields here. A click validates the
 * form and reaches the private startTest through the static bridge, which launches
 * PingTestingActivity.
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
import com.huawei.ifield.framework.ui.widget.spinner.IfieldSpinner;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.comm.MenuUrlCache;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;
import com.huawei.ifield.ontom.dialog.LoadingDialog;
import com.huawei.ifield.ontom.wan.loader.WanListLoader;

public class PingWanFragment extends Fragment {
    Button startButton;
    IfieldSpinner interfaceSpinner;
    EditText hostInput;
    EditText dataSizeInput;
    EditText repetitionsInput;
    EditText timeoutInput;
    EditText dscpInput;

    /**
     * Set by PingInitHandler from the onttoken value and passed on as the X_HW_Token extra; it
     * stays null until a non-empty ping_init reply arrives.
     */
    String token;
    /**
     * Created in loadInitialData and cancelled by PingInitHandler on both success and error.
     */
    LoadingDialog loadingDialog;

    private void bindListeners() {
        startButton.setOnClickListener(new PingWanStartClickListener(this));
    }

    private void bindViews(View v) {
        startButton = (Button) v.findViewById(R.id.ping_start_btn);
        interfaceSpinner = (IfieldSpinner) v.findViewById(R.id.ping_interface_spin);
        hostInput = (EditText) v.findViewById(R.id.ping_host_input);
        dataSizeInput = (EditText) v.findViewById(R.id.ping_datasize_input);
        repetitionsInput = (EditText) v.findViewById(R.id.ping_repetitions_input);
        timeoutInput = (EditText) v.findViewById(R.id.ping_timeout_input);
        dscpInput = (EditText) v.findViewById(R.id.ping_dscp_input);

        if(CommonUtils.isCtcomFrame()){
            TextView tip = (TextView) v.findViewById(R.id.tv_ping_tip);
            tip.setText(R.string.ip_tip);
        }

    }

    private void startTest(PingBean bean){
        Intent intent = new Intent();
        intent.putExtra("start_params", bean);
        // Sends the displayed spinner text, which is the same value PingWanStartClickListener put
        // into the bean's WAN name.
        intent.putExtra("Interface", interfaceSpinner.getStringSelectedValue());
        intent.putExtra("X_HW_Token", token);
        intent.setClass(getActivity(), PingTestingActivity.class);
        getActivity().startActivity(intent);
        startButton.setEnabled(true);
    }

    /**
     * Lets PingWanStartClickListener reach the private startTest.
     */
    static void startTest(PingWanFragment fragment, PingBean bean) {
        fragment.startTest(bean);
    }

    private void loadInitialData() {
        startButton.setEnabled(false);
        MenuUrlCache.getInstance().getUrl(getResources(), "ping_init");
        loadingDialog = new LoadingDialog(getActivity(),getString(R.string.msg_wait_message));
        // PingWanListHandler fills the spinner and only then calls queryPingInit, so the init
        // request always runs after the entries exist.
        new WanListLoader().loadWanList(getActivity(), new PingWanListHandler(this));
    }

    /**
     * Must run after the spinner has entries, because PingInitHandler selects the saved interface
     * in it; PingWanListHandler calls it at that point.
     */
    final void queryPingInit(){
        String pingUrl = MenuUrlCache.getInstance().getUrl(getResources(), "ping_init");
        FieldStore prefs = Preferences.INSTANCE.getAll();
        // The ping_init address from MenuUrlCache is added to the stored preferences under the
        // "url" key before they go into the request.
        prefs.put("url", pingUrl);

        AssetXmlRequest request = new AssetXmlRequest("ping_init", prefs,
                new PingInitHandler(this, getActivity()));
        RequestUtils.executeAsync(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ping, null);
        // bindViews must come before bindListeners and loadInitialData, since both of them use
        // startButton.
        bindViews(v);
        bindListeners();
        loadInitialData();
        return v;
    }
}
