/*
 * Screen that loads VoIP line details and lists them. initData finds the query class registered as
 * "voipinfo", creates it by reflection and starts it with a handler. That handler takes the list
 * posted by refreshUI, closes the loading dialog and binds the list to the view. Tapping an item
 * opens a dialog with its icon, title and content.
 */
package com.huawei.ifield.ontom.voip;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.config2.FunctionRegistry;
import com.huawei.ifield.ontom.dialog.LoadingDialog;
import com.huawei.ifield.ontom.dialog.MessageDialog;
import com.huawei.ifield.ontom.dialog.QueryTask;

import java.util.List;

/**
 * 展示VOIP信息的Activity
 */
public class VoipInfoActivity extends SimpleActionBarActivity {
	ListView voipListView;
	LoadingDialog progress;

	@Override
	protected int getContentViewId() {
		return R.layout.base_listview;
	}

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		// initView must come first, because the handler started in initData writes to
		// voipListView.
		initView();
		initData();
	}
	
	@Override
	protected String getActionBarTitle() {
		return getString(R.string.voip_info_fragment_title);
	}
	@SuppressWarnings("unchecked")
	private void initData() {
		String className = FunctionRegistry.findFunctionById("voipinfo");
		
		try {
			// 通过反射的方式加载相应的实现，生成相应的对象
			QueryTask task = (QueryTask) Class.forName(className).newInstance();
			if (task == null) {
				ToastUtils.showToast(VoipInfoActivity.this, R.string.CFG0101);
				finish();
			}
			// Created before the task starts, so the handler can cancel it when results arrive.
			progress = new LoadingDialog(this, getString(R.string.ping_cmd_init_title));
			task.start(VoipInfoActivity.this, new SafeHandler() {
				@Override
				public void exHandleMessage(Message msg) {
					List list = (List) msg.obj;
					if (list.isEmpty()) {
						progress.cancel();
						ToastUtils.showToast(VoipInfoActivity.this, R.string.no_voip_info);
						finish();
					}

					progress.cancel();

					// 刷新列表数据
					VoipInfoAdapter adapter = new VoipInfoAdapter(list);
					voipListView.setAdapter(adapter);
				}
			});
		} catch (Exception e) {
			// The check is needed because the exception may occur before progress is assigned.
			if (progress != null) {
				progress.cancel();

			}
			LogUtil.getInstance().error(getClass(), "initData()", "", e);
		}
	}
	

	/**
	 * <初始化界面的view>
	 */
	private void initView() {
		voipListView = (ListView) findViewById(R.id.listView);
		voipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Items come from VoipInfoAdapter, which holds the VoipInfoBean list built by
				// parseResult.
				VoipInfoBean voip = (VoipInfoBean) (voipListView.getAdapter().getItem(position));
				MessageDialog dialog = new MessageDialog(VoipInfoActivity.this);
				dialog.setInfo(voip.getVoipImg(), voip.getTitle(), voip.getContent());
				CommonUtils.sizeDialog (VoipInfoActivity.this, dialog);

			}
		});
	}

}
