/*
 * Handles the reply message for the smart ONT PON info request and fills the activity's queries.
 * Slot 0 is cleared on every message, so the status row is never shown on this path. A null result
 * from dealWithCommonResult sets every other slot to "--". Otherwise each configured JSON key
 * fills the next slot, with its default value when the key is missing. The rows are then rebuilt
 * from the non-null slots and the adapter is refreshed.
 */
package com.huawei.ifield.ontom.optical;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
class PonInformHandler extends Handler {
	final OpticalActivity activity;

	PonInformHandler(OpticalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		activity.progressDialog.cancel();
		activity.queries[0] = null;
		JSONObject result = CommonUtils.dealWithCommonResult(msg, activity);
		if (result == null) {
			// The failure case starts at 1 so that slot 0 stays null and the status row stays
			// hidden.
			for (int i = 1; i < activity.queries.length; i++) {
				activity.queries[i] = "--";
			}
		} else {
			final String[] defaultValues = activity.getResources()
					.getStringArray(
							R.array.optical_info_default_values_smartont);
			final String[] keys = activity.getResources().getStringArray(
					R.array.pons_info_keys_smartont);
			// Shifted by one: keys[0] fills queries[1]. queries must be longer than keys, and
			// defaultValues needs at least as many entries as keys.
			for (int i = 0; i < keys.length; i++) {
				String jsonKey = keys[i];
				String defaultValue = defaultValues[i];
				activity.queries[i + 1] = JsonUtils.getStringValueOrDefault(result,
						jsonKey, defaultValue);
			}
		}

		// Any missing array is reloaded; on the smart path loadOpticList never loads references.
		if (activity.names == null || activity.references == null
				|| activity.icons == null) {
			activity.icons = activity.getResources().obtainTypedArray(
					R.array.optical_info_icon_smartont_default);
			activity.names = activity.getResources().getStringArray(
					R.array.optical_info_smartont_default);
			activity.references = activity.getResources()
					.getStringArray(
							R.array.optical_info_reference_smartont_default);
		}
		activity.items.clear();

		// icons, names and queries share index i; a null query skips the whole row.
		for (int i = 0; i < activity.names.length; i++) {
			if (activity.queries[i] != null) {
				activity.currentItem = new HashMap();
				activity.currentItem.put("icon",
						activity.icons.getResourceId(i, 0));
				activity.currentItem.put("name", activity.names[i]);
				activity.currentItem.put("query", activity.queries[i]);
				activity.items.add(activity.currentItem);
			}
		}
		activity.adapter.notifyDataSetChanged();
	}
}
