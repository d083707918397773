/*
 * Checks an entered password against the device and posts the outcome to the fragment's handler as
 * what -1, 0 or 1. The trimmed input is hashed with MD5 and then SHA-256, and sent with the
 * fragment's IP address as a "loid_check_passwd" request.
 */
package com.huawei.ifield.ontom.loid;

import android.os.Message;

import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.comm.CodecUtil;
import com.huawei.ifield.ontom.dialog.SyncAssetXmlRequest;

import java.util.List;

class LoidCheckTask implements Runnable {

	final CfgInputFragment fragment;

	LoidCheckTask(CfgInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {

		FieldStore map = new FieldMap();
		map.put("ip_address", this.fragment.ipAddress);
		map.put("checkInfo", CodecUtil.sha256(CodecUtil.md5(this.fragment.inputEdit.getText().toString().trim())));
		Message msg = fragment.handler.obtainMessage();
		List<FieldStore> response = (List<FieldStore>) RequestUtils.executeSync(new SyncAssetXmlRequest("loid_check_passwd", map));
		// A null or empty response gives -1, so the handler can tell a failed request apart from a
		// rejected password.
		if (response == null || response.isEmpty()) {
			msg.what = -1;
			fragment.handler.sendMessage(msg);
			return;
		} else {
			String respResult = response.get(0).getString("RespResult");
			// Any RespResult that contains "1" counts as accepted and gives 0; every other value
			// gives 1.
			if (respResult.contains("1")) {
				msg.what = 0;
				fragment.handler.sendMessage(msg);
			} else {
				msg.what = 1;
				fragment.handler.sendMessage(msg);
			}
		}
	}
}
