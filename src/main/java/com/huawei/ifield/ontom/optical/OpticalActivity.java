/*
 * Shows the optical module details as a list. getContentViewId picks the layout and sets the
 * smartOnt and ctcFrame flags, which loadOpticList reads afterwards. loadOpticList sends the
 * request and builds placeholder rows behind a SimpleAdapter. A smart ONT request goes through
 * PonInformHandler; other devices go through requestOpticInfo and OpticalInfoCallback. Those
 * callbacks later overwrite queries, items and, when needed, names, icons and references, then
 * call notifyDataSetChanged. The fields are package-visible because the callbacks write them
 * directly.
 */
package com.huawei.ifield.ontom.optical;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.bugreport.MainApplication;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.comm.MenuUrlCache;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;
import com.huawei.ifield.ontom.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpticalActivity extends SimpleActionBarActivity {
	/**
	 * Backing list of the adapter; it holds one map per visible row, and the callbacks clear and
	 * refill it in place so the adapter keeps the same list.
	 */
	List items;
	Map currentItem;
	TypedArray icons;
	/**
	 * names, queries, icons and references are parallel by index; a null entry in queries means
	 * the row is hidden once a reply arrives.
	 */
	String[] names, queries, references;
	private ListView listView;
	SimpleAdapter adapter;
	boolean ctcFrame;
	private boolean smartOnt;
	LoadingDialog progressDialog;

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.optic_info);
	}

	@Override
	protected int getContentViewId() {
		// Besides choosing the layout, this sets smartOnt, which later picks the request path in
		// loadOpticList.
		smartOnt = MainApplication.getInstance().getDataStore().getBoolean("SmartONT");
		if (smartOnt) {
			return R.layout.activity_optical_smart;
		} else {
			final String frameType = Preferences.INSTANCE.getString(
					"FrameType", "");
			final String devVersion = Preferences.INSTANCE.getString(
					"DevVersion", "");
			// matches needs the whole version string to equal one of the two alternatives. Either
			// that or a CTCOM frame gives the smart layout and sets ctcFrame, which removes the
			// reference column.
			if ("frame_CTCOM".equalsIgnoreCase(frameType)
					|| devVersion.matches("V1R003C00S108|V1R003C00S205")) {
				ctcFrame = true;
				return R.layout.activity_optical_smart;
			} else {
				ctcFrame = false;
				return R.layout.activity_optical;
			}
		}
	}

	@Override
	protected void onActivityCreate(final Bundle savedInstanceState) {
		initViews();
		loadOpticList();
	}

	@Override
	protected void onDestroy() {
		icons.recycle();
		items.clear();
		super.onDestroy();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.optical_listview);
	}

	private void showMessage(final int id) {
		ToastUtils.showToast(this, id);
	}

	/**
	 * The request is sent before items and adapter exist, but both reply paths use them. Both are
	 * created further down in this same method.
	 */
	private void loadOpticList() {
		if (smartOnt) {
			progressDialog = new LoadingDialog(this,
					getString(R.string.dialog_loading));
			CommUtils.sendAsyncMsgDefault("GET_PONINFORM_REQ", null,
					new PonInformHandler(this));
		} else {
			requestOpticInfo();
		}

		items = new ArrayList();
		icons = getResources().obtainTypedArray(
				R.array.optical_info_icon_smartont_default);
		names = getResources().getStringArray(
				R.array.optical_info_smartont_default);
		// All entries start as null, so the placeholder rows show no value text until a reply
		// fills them.
		queries = new String[names.length];
		int layoutId;
		String[] keys = { "icon", "name", "query", "reference" };
		int nextInt[] = { R.id.optical_item_icon, R.id.optical_item_name,
				R.id.optical_item_text, R.id.optical_item_reference };
		// In the smart and CTCOM branch, row 0 (the status row) is skipped and there is no
		// reference column. The default branch lists every row with its reference and binds four
		// columns.
		if (smartOnt || ctcFrame) {
			layoutId = R.layout.optical_list_item;
			keys = new String[] { "icon", "name", "query" };
			nextInt = new int[] { R.id.optical_item_icon,
					R.id.optical_item_name, R.id.optical_item_text };
			for (int i = 1; i < names.length; i++) {
				currentItem = new HashMap();
				currentItem.put(keys[0], icons.getResourceId(i, 0));
				currentItem.put(keys[1], names[i]);
				currentItem.put(keys[2], queries[i]);
				items.add(currentItem);
			}
		} else {
			layoutId = R.layout.optical_list_item_default;
			references = getResources()
					.getStringArray(
							R.array.optical_info_reference_smartont_default);
			for (int i = 0; i < names.length; i++) {
				currentItem = new HashMap();
				currentItem.put(keys[0], icons.getResourceId(i, 0));
				currentItem.put(keys[1], names[i]);
				currentItem.put(keys[2], queries[i]);
				currentItem.put(keys[3], references[i]);
				items.add(currentItem);
			}
		}
		adapter = new SimpleAdapter(this, items, layoutId, keys, nextInt);
		listView.setAdapter(adapter);
	}

	/**
	 * The parameters are the full preference set plus the menu URL. Without a URL a toast is shown
	 * and neither the dialog nor the request is created.
	 */
	private void requestOpticInfo() {
		final FieldStore params = Preferences.INSTANCE.getAll();
		final String opticinfoUrl = MenuUrlCache.getInstance().getUrl(
				OpticalActivity.this.getResources(), "opticinfo");
		if (opticinfoUrl == null) {
			showMessage(R.string.dialog_error_message);
			return;
		}
		params.put("opticinfoURL", opticinfoUrl);
		// The dialog is stored on the activity so that OpticalInfoCallback can cancel it on
		// success or error.
		progressDialog = new LoadingDialog(this,
				getString(R.string.dialog_loading));
		RequestUtils.executeAsync(new AssetXmlRequest("opticinfo", params,
				new OpticalInfoCallback(this, this)));
	}
}
