/*
 * Handles the opticinfo reply for OpticalActivity. On success it dismisses the loading dialog and
 * stops if CommonUtils redirects on the reply. Otherwise it parses the reply with OpticInfoParser
 * into the activity's queries. It then rebuilds the row list from the entries that have values and
 * refreshes the adapter. On error it dismisses the dialog and leaves the rest to the superclass.
 */
package com.huawei.ifield.ontom.optical;

import android.content.Context;

import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.HashMap;
import java.util.List;

class OpticalInfoCallback extends ErrorToastListener {
	final OpticalActivity activity;

	OpticalInfoCallback(OpticalActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	protected void handleOpticInfo(List results) {
		activity.progressDialog.cancel();
		if (CommonUtils.redirectIfPageName(activity, results)) {
			return;
		}
		final OpticInfoParser parser = new OpticInfoParser(activity, results);
		activity.queries = parser.getOpticInfo();

		// references is loaded in loadOpticList only in its default branch, so on the CTCOM path
		// it is still null here. All three arrays are therefore reloaded.
		if (activity.names == null || activity.references == null || activity.icons == null) {
			activity.icons = activity.getResources().obtainTypedArray(
					R.array.optical_info_icon_smartont_default);
			activity.names = activity.getResources().getStringArray(
					R.array.optical_info_smartont_default);
			activity.references = activity.getResources()
					.getStringArray(
							R.array.optical_info_reference_smartont_default);
		}
		activity.items.clear();

		// Rows are kept only where the parser produced a value, and index i lines up icons, names
		// and queries. Unlike the first list, row 0 (the status) can appear here.
		if (activity.ctcFrame) {
			for (int i = 0; i < activity.names.length; i++) {
				if (activity.queries[i] != null) {
					activity.currentItem = new HashMap();
					activity.currentItem.put("icon", activity.icons.getResourceId(
							i, 0));
					activity.currentItem.put("name", activity.names[i]);
					activity.currentItem.put("query", activity.queries[i]);
					activity.items.add(activity.currentItem);
				}
			}
		} else {
			// Replaces the third reference text in the activity's own array with the resolved PON
			// mode label, so the change persists for later rebuilds.
			activity.references[2] = parser.getResolvedMode();
			for (int i = 0; i < activity.names.length; i++) {
				if (activity.queries[i] != null) {
					activity.currentItem = new HashMap();
					activity.currentItem.put("icon", activity.icons.getResourceId(
							i, 0));
					activity.currentItem.put("name", activity.names[i]);
					activity.currentItem.put("query", activity.queries[i]);
					activity.currentItem.put("reference",
							activity.references[i]);
					activity.items.add(activity.currentItem);
				}
			}
		}
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	protected void onError(ErrorResult errorResult) {
		// Cancels the dialog before the superclass handles the error, so a failed request does not
		// leave the loading dialog showing.
		activity.progressDialog.cancel();
		super.onError(errorResult);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onSuccess(Object result) {
		handleOpticInfo((List) result);
	}
}
