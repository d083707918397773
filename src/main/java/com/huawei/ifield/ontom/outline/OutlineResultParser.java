/*
 * Turns outline_result replies into a FieldMap for the result screen. getTestStatus parses the
 * port number into index and reads that port's TestState from the OutlineTestState list.
 * parseOutlineResult uses the same index to pick that port's OutlineTestResult entry, so
 * getTestStatus must run first on the same instance. parseResultList formats a whole reply without
 * choosing a port. Conclusion codes become localized strings, and every other key gets its first
 * value, or "--" when it is empty, followed by its unit in parentheses.
 */
package com.huawei.ifield.ontom.outline;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class OutlineResultParser {

	/**
	 * A 1-based port number. It stays 0 until getTestStatus parses one, in which case
	 * parseOutlineResult's get(-1) throws, is logged, and yields an empty map.
	 */
	private int index;

	/**
	 * Each code is tested on its own and later matches overwrite strId. For example,
	 * "ShortCircuit" gives status string 12. An unknown or null code leaves strId at 0 and is
	 * returned unchanged.
	 */
	private String translateConclusion(final Activity activity, final String conclusion) {
		int strId = 0;
		if ("Normal".equals(conclusion)) {
			strId = R.string.outline_test_status1;
		}
		if ("PhoneDisconnect".equals(conclusion)) {
			strId = R.string.outline_test_status2;
		}
		if ("PhoneOffhook".equals(conclusion)) {
			strId = R.string.outline_test_status3;
		}
		if ("PowerLineContacted".equals(conclusion)) {
			strId = R.string.outline_test_status4;
		}
		if ("BothLoopLineMixOther".equals(conclusion)) {
			strId = R.string.outline_test_status5;
		}
		if ("ALineMixOther".equals(conclusion)) {
			strId = R.string.outline_test_status6;
		}
		if ("BLineMixOther".equals(conclusion)) {
			strId = R.string.outline_test_status7;
		}
		if ("BothLineGrounding".equals(conclusion)) {
			strId = R.string.outline_test_status8;
		}
		if ("ALineGrounding".equals(conclusion)) {
			strId = R.string.outline_test_status9;
		}
		if ("BLineGrounding".equals(conclusion)) {
			strId = R.string.outline_test_status10;
		}
		if ("ABLinePoorInsulation".equals(conclusion)) {
			strId = R.string.outline_test_status11;
		}
		if ("ShortCircuit".equals(conclusion)) {
			strId = R.string.outline_test_status12;
		}
		if ("BothLineLeakageToGround".equals(conclusion)) {
			strId = R.string.outline_test_status13;
		}
		if ("ALineLeakageToGround".equals(conclusion)) {
			strId = R.string.outline_test_status14;
		}
		if ("BLineLeakageToGround".equals(conclusion)) {
			strId = R.string.outline_test_status15;
		}
		return strId != 0 ? activity.getString(strId) : conclusion;
	}

	@SuppressWarnings("unchecked")
	public FieldMap parseOutlineResult(final Activity activity, final List results) {
		final List queryData = CommonUtils
				.findList(results, "OutlineTestResult");
		final String[] keys = activity.getResources().getStringArray(
				R.array.outline_test_result_keys);
		final String[] units = activity.getResources().getStringArray(
				R.array.outline_test_result_units);

		final FieldMap result = new FieldMap();
		// Any exception, such as a missing list or a port beyond the list, is logged. The map
		// keeps only the entries added before the failure.
		try {
			String conclusion;
			List tmpList = new ArrayList();
			// Wrapping the single entry in a list makes getFirstString search only that port's
			// record rather than every port's.
			tmpList.add(queryData.get(index - 1));
			conclusion = CommonUtils.getFirstString(tmpList, "Conclusion");
			conclusion = translateConclusion(activity, conclusion);
			result.put("Conclusion", conclusion);

			// Key 0 is skipped because Conclusion is written separately above. A value of 12 with
			// unit u becomes "12(u)", and an empty value becomes "--(u)".
			for (int i = 1; i < keys.length; i++) {
				String value = CommonUtils.getFirstString(tmpList, keys[i]);
				if (TextUtils.isEmpty(value)) {
					value = "--";
				}
				value += "(" + units[i] + ")";
				result.put(keys[i], value);
			}
		} catch (Exception e) {
			LogUtil.getInstance().error(this.getClass(), "parseResult", "", e);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public String getTestStatus(String phyPort, final List results) {
		// Stays "" when parsing the port or reading the list fails. ResultCheckCallback matches
		// none of its keywords on "" and shows an empty result, whereas a missing TestState yields
		// null and the fail toast.
		String status = ""; 
		try {
			index = Integer.parseInt(phyPort);
			List testingList = CommonUtils.findList(results, "OutlineTestState");
			FieldStore portStoreInfo = (FieldStore) testingList.get(index - 1);
			status = (String) portStoreInfo.get("TestState");
		} catch (Exception e) {
			LogUtil.getInstance().error(this.getClass(), "getTestStatus", "", e);
		}
		return status;
	}

	/**
	 * Like parseOutlineResult, but getFirstString searches the whole reply, so with several port
	 * records the first match is used.
	 */
	@SuppressWarnings("unchecked")
	public FieldMap parseResultList(final Activity activity, final List results) {
		final String[] keys = activity.getResources().getStringArray(
				R.array.outline_test_result_keys);
		final String[] units = activity.getResources().getStringArray(
				R.array.outline_test_result_units);

		final FieldMap result = new FieldMap();
		try {
			String conclusion;
			conclusion = CommonUtils.getFirstString(results, "Conclusion");
			conclusion = translateConclusion(activity, conclusion);
			result.put("Conclusion", conclusion);

			for (int i = 1; i < keys.length; i++) {
				String value = CommonUtils.getFirstString(results, keys[i]);
				if (TextUtils.isEmpty(value)) {
					value = "--";
				}
				value += "(" + units[i] + ")";
				result.put(keys[i], value);
			}
		} catch (Exception e) {
			LogUtil.getInstance().error(this.getClass(), "parseResult", "", e);
		}
		return result;
	}
}
