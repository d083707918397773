package com.huawei.ifield.ontom.wan.ui;

import android.content.Intent;
import android.view.View;

import com.huawei.ifield.ontom.wan.model.WanInfo;

/**
 * Opens the details of the clicked row: WanInfoActivity from the web list, WanInfoActivitySmart
 * from the smart one.
 */
class WanItemClickListener implements View.OnClickListener {
	private final int position;
	final WanListAdapter adapter;

	WanItemClickListener(WanListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, adapter.activity instanceof WanListActivity ? WanInfoActivity.class : WanInfoActivitySmart.class);
		// This reads the shared static list at click time, so the position must still be valid in
		// the latest adapter's list.
		intent.putExtra("wanInfo", (WanInfo) WanListAdapter.wanList.get(position));
		adapter.activity.startActivity(intent);
	}
}
