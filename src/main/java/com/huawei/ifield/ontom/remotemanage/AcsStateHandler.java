/*
 * Handles the QUERY_ACS_STATE reply for RemoteManageActivitySmart. It cancels the loading dialog
 * and writes Result, InformStatus and AcsCnnctStatus into the three maps that loadAcsState
 * prepared in statusList. It then shows them through RemoteStatusMapper and a new
 * RemoteManageAdapter. A reply whose Status is not "0" goes to the activity's showError with its
 * FailReason instead.
 */
package com.huawei.ifield.ontom.remotemanage;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

class AcsStateHandler extends SafeHandler {

	final RemoteManageActivitySmart activity;

	AcsStateHandler(RemoteManageActivitySmart activity) {
		this.activity = activity;
	}

	@Override
	public void exHandleMessage(Message msg) {
		activity.loadingDialog.cancel();
		String result = CommonUtils.extractResult(activity, msg);
		// On an empty reply the three slots get "--", and the list shows them.
		if (TextUtils.isEmpty(result)) {
			((FieldStore) activity.statusList.get(0)).put("Result", String.valueOf("--"));
			((FieldStore) activity.statusList.get(1)).put("InformStatus", String.valueOf("--"));
			((FieldStore) activity.statusList.get(2)).put("AcsCnnctStatus", String.valueOf("--"));
			// statusList still holds three maps, so buildStatusTexts takes its non-empty branch
			// rather than its own "--" fallback and toast.
			String[] statusText = new RemoteStatusMapper().buildStatusTexts(activity.statusList, activity);
			activity.listView.setAdapter(new RemoteManageAdapter(activity, statusText));
			LogUtil.getInstance().error(getClass(), "RemoteManageHandler", "is null");
		} else {
			Log.e("--", "QUERY_ACS_STATE = " + result);
			try {
				JSONObject obj = new JSONObject(result);
				String status = JsonUtils.getStringValue(obj, "Status");
				if ("0".equals(status)) {
					((FieldStore) activity.statusList.get(0)).put("Result", String.valueOf(obj.get("Result")));
					((FieldStore) activity.statusList.get(1)).put("InformStatus", String.valueOf(obj.get("InformStatus")));
					((FieldStore) activity.statusList.get(2)).put("AcsCnnctStatus", String.valueOf(obj.get("AcsCnnctStatus")));

					RemoteStatusMapper mapper = new RemoteStatusMapper();
					String[] statusText = mapper.buildStatusTexts(activity.statusList, activity);
					RemoteManageAdapter adapter = new RemoteManageAdapter(activity, statusText);
					activity.listView.setAdapter(adapter);

				} else {
					String failReason = JsonUtils.getStringValue(obj, "FailReason");
					activity.showError(failReason);
					LogUtil.getInstance().error(getClass(), "ReoDeviceHander", failReason);
				}

			} catch (Exception e) {
				// A malformed reply, or a successful one missing any of the three keys
				// (JSONObject.get throws in that case), is only printed. The dialog is already
				// closed, and the list keeps its previous adapter.
				e.printStackTrace();
			}
		}
	}
}
