/*
 * Remote-management status screen. On creation it looks up the remotemanage URL in MenuUrlCache,
 * then either closes with a not-supported toast or sends an AssetXmlRequest whose reply
 * RemoteManageQueryHandler maps into the list. listView and loadingDialog are package-private
 * because that handler cancels the dialog and sets the list's adapter.
 */
package com.huawei.ifield.ontom.remotemanage;

import android.os.Bundle;
import android.widget.ListView;

import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.MenuUrlCache;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;
import com.huawei.ifield.ontom.dialog.LoadingDialog;

public class RemoteManageActivity extends SimpleActionBarActivity{
    ListView listView;

    LoadingDialog loadingDialog;

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.actionbar_remote);
	}
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_remote_manage;
	}
	
	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
        // initViews runs first so that listView exists before any reply is handled.
        initViews();
        loadRemoteManage();
	}
	
    private void initViews() {
        listView = (ListView) findViewById(R.id.remote_manage_lv);
    }

    private void loadRemoteManage() {
        String remoteManageUrl = MenuUrlCache.getInstance().getUrl(getResources(), "remotemanage");
        // Without a URL no request is sent, and loadingDialog stays null.
        if (remoteManageUrl == null) {
            ToastUtils.showToast(this, R.string.msg_function_not_supported);
            finish();
        } else {
            loadingDialog = new LoadingDialog(this,getString(R.string.msg_wait_message));
            FieldStore prefs = Preferences.INSTANCE.getAll();
            // The URL travels with the stored preferences under the remoteManageURL key.
            prefs.put("remoteManageURL", remoteManageUrl);
            AssetXmlRequest request = new AssetXmlRequest("remotemanage", prefs,
                    new RemoteManageQueryHandler(this, this));
            RequestUtils.executeAsync(request);
        }
    }
}
