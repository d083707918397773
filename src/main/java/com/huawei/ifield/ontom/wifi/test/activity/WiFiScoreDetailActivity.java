/*
 * Shows a per-item score breakdown passed in by the launching Intent: a FieldStore of values,
 * parallel arrays of item titles and advice, and the action-bar title. Each title becomes one row.
 * Tapping a row whose value is not "0" opens a MessageDialog with that item's advice.
 */
package com.huawei.ifield.ontom.wifi.test.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.dialog.MessageDialog;
import com.huawei.ifield.ontom.wifi.test.adapter.WiFiConfigScoreAdapter;

/**
 * 评分详情Activity
 *
 */
public class WiFiScoreDetailActivity extends SimpleActionBarActivity {
	private ListView list;
	private WiFiConfigScoreAdapter mAdapter;
	FieldStore data;
	String[] itemTitle, advice;
	private String title="";

	@Override
	protected int getContentViewId() {
		return R.layout.wifi_score_detail;
	}
	
	@Override
	protected String getActionBarTitle() {
		return title;
	}
	
	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		// initData must run first, because the adapter built in initView needs the arrays and
		// FieldStore it reads.
		initData();
		initView();
	}
	
	private void initData() {
		Intent mIntent = getIntent();
		data = (FieldStore) mIntent.getSerializableExtra("data");
		itemTitle = (String[]) mIntent.getSerializableExtra("itemTitle");
		advice = (String[]) mIntent.getSerializableExtra("advice");
		title=mIntent.getStringExtra("title");
		// Set explicitly after reading the extra, because getActionBarTitle returns the title
		// field, which is still "" before this point.
		titleTextView.setText(getActionBarTitle());
	}

	private void initView() {
		list = (ListView) findViewById(R.id.wifi_score_detail_list);
		mAdapter = new WiFiConfigScoreAdapter(this, itemTitle, data, advice);
		list.setAdapter(mAdapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view,
					int position, long id) {
				// A value of "0" means the item passed, matching the "OK" the adapter shows. Since
				// equals is called on the literal, a missing value is treated as not "0" and still
				// opens the dialog.
				if (!"0"
						.equals(data.getString(itemTitle[position]))) {
					MessageDialog dialog = new MessageDialog(
							WiFiScoreDetailActivity.this);
					// itemTitle and advice are read at the same position, so advice must be at
					// least as long as itemTitle.
					dialog.setInfo(-1, itemTitle[position], advice[position]);
					CommonUtils.sizeDialog(WiFiScoreDetailActivity.this,
							dialog);
				}
			}
		});
	}
}
