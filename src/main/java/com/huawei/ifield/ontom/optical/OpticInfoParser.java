/*
 * Turns the FieldStore records returned by the opticinfo request into display strings for the
 * optical screen. getOpticInfo reads the key and unit arrays from resources and looks up each key
 * across all records with findValue. It keeps the text before the first comma and appends the
 * unit, then fills slot 0 with a status text from getOpticStatus. The same call resolves a mode
 * label from ontPonMode and the optic type and stores it in resolvedMode. getResolvedMode only
 * returns that label after getOpticInfo has run; before then it falls back to the EPON label.
 */
package com.huawei.ifield.ontom.optical;

import android.content.Context;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;

import java.util.ArrayList;
import java.util.List;

public class OpticInfoParser {
	private Context context;

	/**
	 * Elements are cast to FieldStore in findValue; a null list passed to the constructor becomes
	 * an empty one, so every lookup then yields null.
	 */
	private List dataList;

	private String resolvedMode;

	public OpticInfoParser(Context ctx, List infoList) {
		context = ctx;
		if (infoList == null) {
			dataList = new ArrayList();
			return;
		}
		dataList = infoList;
	}

	/**
	 * Only called with non-null values, because getOpticInfo skips keys whose lookup is null;
	 * "2.5,3.1" gives "2.5", and text without a comma is returned unchanged.
	 */
	private String getFirstValue(String value) {
		if (value.contains(",")) {
			return value.split(",")[0];
		}
		return value;
	}

	/**
	 * A ponMode equal to "gpon" in any case gives the B+ label for type 2 and the class B label
	 * for any other type, including the -1 "unknown" value. Any other mode, null included, gives
	 * the EPON label. The result is also written to resolvedMode.
	 */
	private String resolveMode(String ponMode, int opticType) {
		if ("gpon".equalsIgnoreCase(ponMode)) {
			switch (opticType) {
			case 2:
				resolvedMode = context.getResources().getString(
						R.string.gponClassBplus);
				break;
			default:
				resolvedMode = context.getResources().getString(
						R.string.gponClassB);
				break;
			}
		} else {
			resolvedMode = context.getResources().getString(
					R.string.mode_EPON);
		}
		return resolvedMode;
	}

	/**
	 * The loop does not stop at the first match, so when several records hold the key the last one
	 * wins; null means no record has it.
	 */
	private String findValue(String key) {
		String value = null;
		final int size = dataList.size();
		for (int i = 0; i < size; i++) {
			FieldStore store = (FieldStore) dataList.get(i);
			value = store.containsKey(key) ? store.getString(key) : value;
		}
		return value;
	}

	/**
	 * If only status is present, its raw value is returned. Otherwise any missing value of the
	 * three gives null, which leaves the status row empty.
	 */
	private String getOpticStatus() {
		String gponStatus = findValue("status");
		String opticPower = findValue("opticPower");
		String opticStatus = findValue("opticStatus");
		if (opticPower == null && opticStatus == null && gponStatus != null) {
			return gponStatus;
		} else if (gponStatus == null) {
			return null;
		} else if (opticPower == null) {
			return null;
		} else if (opticStatus == null) {
			return null;
		}

		int stringId;
		// An empty status means absent. opticStatus "1" is checked before opticPower "OFF", so it
		// wins when both apply. Otherwise "enable" maps to enabled and any other value to
		// disabled.
		if ("".equals(gponStatus)) {
			stringId = R.string.optical_info_status_absence;
		} else {
			String statusString;
			if ("1".equals(opticStatus)) {
				statusString = context.getResources().getString(
						R.string.optical_info_status_rx_power);
				return statusString;
			} else if ("OFF".equals(opticPower)) {
				stringId = R.string.optical_info_status_off;
			} else if ("enable".equals(gponStatus)) {
				stringId = R.string.optical_info_status_enable;
			} else {
				stringId = R.string.optical_info_status_disable;
			}
		}
		return context.getResources().getString(stringId);
	}

	/* getOpticInfo */
	public String[] getOpticInfo() {
		final String[] keys = context.getResources().getStringArray(
				R.array.pons_info_keys);
		final String[] units = context.getResources().getStringArray(
				R.array.pons_info_units);
		final int keysLength = keys.length;
		final String[] results = new String[keysLength];

		// -1 marks an unknown type. opticType is preferred, and OpticClassCpulsFlag is read only
		// when opticType is absent. A non-numeric value is logged and leaves -1, which resolves to
		// class B or EPON.
		int opticType = -1;
		String ontPonMode = findValue("ontPonMode");
		try {
			String strVal = findValue("opticType");
			if (strVal == null) {
				strVal = findValue("OpticClassCpulsFlag");
				if (strVal != null) {
					opticType = Integer.parseInt(strVal);
				}
			} else {
				opticType = Integer.parseInt(strVal);
			}
		} catch (NumberFormatException e) {
			LogUtil.getInstance().warn(this.getClass(), "getOpticData",
					"NumberFormatException = " + e);
		}

		// Slot 0 is reserved for the status, so the loop starts at 1. Keys with no value leave
		// null entries, which the callers use to drop rows. For example, "2.5,3.1" with unit "dBm"
		// becomes "2.5 dBm". units must be at least as long as keys.
		for (int i = 1; i < keysLength; i++) {
			String value = findValue(keys[i]);
			if (value == null) {
				continue;
			}
			results[i] = getFirstValue(value) + " " + units[i];
		}
		resolvedMode = resolveMode(ontPonMode, opticType);
		results[0] = getOpticStatus();
		return results;
	}

	/* getResolvedMode */
	public String getResolvedMode() {
		// Falls back to the EPON label while getOpticInfo has not yet run.
		return resolvedMode != null ? resolvedMode : context.getResources()
				.getString(R.string.mode_EPON);
	}
}
