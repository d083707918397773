/*
 * Prepares an inner-line test. On create it either requests interface data directly or first looks
 * up the signaling protocol, whose ProtocolCallback picks the diagnose page and calls
 * requestDiagnosis. InterfaceCallback then fills interfaceSpinner, stores ontToken and enables
 * startButton, and StartTestClickListener uses these to open the testing screen. loadingDialog is
 * cancelled by both callbacks.
 */
package com.huawei.ifield.ontom.innerline;

import android.os.Bundle;
import android.widget.Button;

import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.framework.ui.widget.spinner.IfieldSpinner;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.MenuUrlCache;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;
import com.huawei.ifield.ontom.dialog.LoadingDialog;

public class InnerLineActivity extends SimpleActionBarActivity {

    IfieldSpinner interfaceSpinner;
    Button startButton;
    LoadingDialog loadingDialog;

    /**
     * Set by InterfaceCallback and passed on as X_HW_Token when the test starts.
     */
    String ontToken;

    @Override
    protected int getContentViewId() {
        return R.layout.voip_test_activity;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.voip_innertest);
    }

    private void initViews() {
        interfaceSpinner = (IfieldSpinner) findViewById(R.id.voip_test_protocol_spinner);
        startButton = (Button) findViewById(R.id.voip_test_start);
        loadingDialog = new LoadingDialog(this, getString(R.string.request_processing));

        // Stays disabled until InterfaceCallback has filled the spinner, so no test starts without
        // the interface list.
        startButton.setEnabled(false);
        startButton.setOnClickListener(new StartTestClickListener(this));
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initViews();
        chooseInitFlow();
    }
    
    /**
     * protocolURL is stored under url before the preference snapshot is taken, so the
     * inner_voice_init request carries it with every other stored value; null comes from the
     * frame_CTCOM path.
     */
    final void requestDiagnosis(String protocolURL) {
        if (null == protocolURL) {
            Preferences.INSTANCE.remove("url");
        }
        
        Preferences.INSTANCE.put("url", (Object) protocolURL);
        
        FieldStore requestData = Preferences.INSTANCE.getAll();
        RequestUtils.executeAsync(new AssetXmlRequest("inner_voice_init", requestData, new InterfaceCallback(this, this)));
    }

    private void chooseInitFlow() {
        String FrameType = Preferences.INSTANCE.getString("FrameType", "");
        
        // frame_CTCOM skips the protocol lookup and requests interface data with a null url.
        if ("frame_CTCOM".equalsIgnoreCase(FrameType)) {
            requestDiagnosis(null);
        } else {
            requestVoipProtocol();
        }
    }
    
    private void requestVoipProtocol() {
        FieldStore requestData = Preferences.INSTANCE.getAll();
        
        // 查找信令协议查询页面的URL
        String voipURL = MenuUrlCache.getInstance().getUrl(getResources(), "voip_protocol");
        
        // Without a page URL no request is sent, so the start button stays disabled.
        if (null == voipURL) {
            ToastUtils.showToast(this, R.string.no_matched_web_url);
            return;
        }
        
        requestData.put("voipURL", voipURL);
        RequestUtils.executeAsync(new AssetXmlRequest("voip_protocol", requestData, new ProtocolCallback(this, this)));
    }
}
