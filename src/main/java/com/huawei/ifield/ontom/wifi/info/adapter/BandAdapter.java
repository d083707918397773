/*
 * Expandable list adapter that shows SSIDs as groups and the stations attached to each SSID as
 * children. Groups are labeled by position as SSID-1, SSID-2 and so on, with the SSID name beside
 * each label. Children are labeled STA-1, STA-2 and so on, with the station MAC. It reads straight
 * from the list passed in, so changes to that list appear after a refresh.
 */
package com.huawei.ifield.ontom.wifi.info.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.wifi.info.entity.SSIDEntity;
import com.huawei.ifield.ontom.wifi.info.entity.STAEntity;

import java.util.ArrayList;

public class BandAdapter extends BaseExpandableListAdapter {

	private Activity mActivity;
	private ArrayList mSSIDList;

	public BandAdapter(Activity activity, ArrayList ssidList) {
		mActivity = activity;
		// A null list is replaced by an empty one, so getGroupCount returns 0 instead of failing.
		if (null == ssidList) {
			mSSIDList = new ArrayList();
		} else {
			mSSIDList = ssidList;
		}

	}

	@Override
	public STAEntity getChild(int groupPosition, int childPosition) {
		SSIDEntity ssidEntity = (SSIDEntity) mSSIDList.get(groupPosition);
		return (STAEntity) ssidEntity.getStaList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions; the third child in any group has id 2.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		View view = View.inflate(mActivity, R.layout.exlist_item_allsta, null);
		TextView ssidText = (TextView) view.findViewById(R.id.ssidText);
		TextView macText = (TextView) view.findViewById(R.id.macText);
		ImageView mImgMac = (ImageView) view.findViewById(R.id.imgMac);
		// Child labels are 1-based: childPosition 0 shows STA-1.
		ssidText.setText("STA-" + (childPosition + 1));
		mImgMac.setBackgroundResource(R.drawable.mac_forbid);
		macText.setText(getChild(groupPosition, childPosition).getmAC());
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList list = ((SSIDEntity) mSSIDList.get(groupPosition)).getStaList();
		// An SSID with no station list counts as having zero children, so expanding its group
		// shows nothing.
		return null == list ? 0 : list.size();
	}

	@Override
	public SSIDEntity getGroup(int groupPosition) {
		return (SSIDEntity) mSSIDList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mSSIDList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = View.inflate(mActivity, R.layout.exlist_group_allssid, null);
		ImageView ssidImage = (ImageView) view.findViewById(R.id.imgMac);
		TextView ssidText = (TextView) view.findViewById(R.id.ssidText);
		TextView ssidNameText = (TextView) view.findViewById(R.id.macText);
		ssidImage.setBackgroundResource(R.drawable.icon_ssid);
		// Group labels are 1-based: groupPosition 0 shows SSID-1.
		ssidText.setText("SSID-" + (groupPosition + 1));
		ssidNameText.setText(getGroup(groupPosition).getSsid());
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
