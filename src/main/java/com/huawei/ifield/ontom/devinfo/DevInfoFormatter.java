/*
 * Builds the display text for each device-information row from a list of key/value beans. It also
 * turns PON mode, link status and LED mode into localized state strings. formatDeviceInfo reads
 * the row keys and titles from resources and pulls the shared fields once through
 * CommonUtils.getFirstString. It then fills one value per key, sending the state row to
 * getResState and the OLT registration row to getOltState. The frame type stored in Preferences
 * decides, through hasCtcomFlag, whether the extra rules apply that blank rows with "--" or
 * replace them with registration and optical power text. The hints array is rewritten on each
 * formatDeviceInfo call, so it matches the values only after that call.
 */
package com.huawei.ifield.ontom.devinfo;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.List;

public class DevInfoFormatter {

	/**
	 * Row titles, parallel to the array formatDeviceInfo returns. Each call reloads them from
	 * resources, and the mac row's title may be replaced by the serial number title.
	 */
	public String[] hints;

	/**
	 * True only when the frame type equals "frame_CTCOM" exactly (case-sensitive) and at least one
	 * of the four management flags in the beans is "1". Any other frame type returns false without
	 * reading the beans.
	 */
	private boolean hasCtcomFlag(List beans, String frameType) {

		if ("frame_CTCOM".equals(frameType)) {
			String mngtFjct = CommonUtils.getFirstString(beans, "mngtFjct");
			String mngtScct = CommonUtils.getFirstString(beans, "mngtScct");
			String mngtCqct = CommonUtils.getFirstString(beans, "mngtCqct");
			String stFJWebFlags = CommonUtils.getFirstString(beans,
					"stFJWebFlags");
			if ("1".equals(mngtFjct) || "1".equals(mngtScct)
					|| "1".equals(mngtCqct) || "1".equals(stFJWebFlags)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Maps a PON status to a localized string. EPON needs a non-null onteponInfo; without it the
	 * method logs and returns the empty string. In both modes, LED mode "1" selects the LED
	 * wording. For an unknown PON mode the result is the empty string.
	 */
	public String getResState(String ponMode, String status, String onteponInfo, 
			String ledMode,  Context context) {
		String resState = "";

		if ("epon".equalsIgnoreCase(ponMode)) {
			if (onteponInfo != null) {

				// The EPON status tests are case-sensitive, so "online" falls to the abnormal or
				// unknown text.
				if ("1".equals(ledMode)) {
					if ("OFFLINE".equals(status)) {
						resState = context.getResources().getString(R.string.pon_led_offline);
					} else if ("ONLINE".equals(status)) {
						resState = context.getResources().getString(R.string.pon_registered);
					} else {
						resState = context.getResources().getString(R.string.pon_led_abnormal);
					}
				} else {
					if ("OFFLINE".equals(status)) {
						resState = context.getResources().getString(R.string.epon_state_offline);
					} else if ("ONLINE".equals(status)) {
						resState = context.getResources().getString(R.string.epon_state_online);
					} else {
						resState = context.getResources().getString(R.string.epon_state_unknown);
					}
				}
			} else {
				LogUtil.getInstance().error(DevInfoFormatter.class, "getResState", "onteponinfo==null");
			}
		} else if ("gpon".equalsIgnoreCase(ponMode)) {
			if ("1".equals(ledMode)) {
				if ("o5GD".equalsIgnoreCase(status)) {
					resState = context.getResources().getString(R.string.pon_led_abnormal);
				} else if ("o5".equalsIgnoreCase(status)) {
					resState = context.getResources().getString(R.string.pon_led_online);
				} else {
					resState = context.getResources().getString(R.string.pon_led_offline);
				}
			} else {
				// Without LED mode, the GPON state is put in front of its description, so "o3"
				// gives "o3" followed by the o3 text. A state outside o1 to o7 leaves the empty
				// string.
				if ("o1".equalsIgnoreCase(status)) {
					resState = status
							+ context.getResources().getString(R.string.gpon_state_o1);
				} else if ("o2".equalsIgnoreCase(status)) {
					resState = status
							+ context.getResources().getString(R.string.gpon_state_o2);
				} else if ("o3".equalsIgnoreCase(status)) {
					resState = status
							+ context.getResources().getString(R.string.gpon_state_o3);
				} else if ("o4".equalsIgnoreCase(status)) {
					resState = status
							+ context.getResources().getString(R.string.gpon_state_o4);
				} else if ("o5".equalsIgnoreCase(status)) {
					resState = status
							+ context.getResources().getString(R.string.gpon_state_o5);
				} else if ("o6".equalsIgnoreCase(status)) {
					resState = status
							+ context.getResources().getString(R.string.gpon_state_o6);
				} else if ("o7".equalsIgnoreCase(status)) {
					resState = status
							+ context.getResources().getString(R.string.gpon_state_o7);
				}
			}
		}
		return resState;
	}

	/**
	 * Returns one string per entry of devInfo_keys, in the same order. Each key's raw value is
	 * HTML-unescaped first. The first matching rule below then sets the slot and skips to the next
	 * key, and a key with no rule keeps its raw value.
	 */
	public String[] formatDeviceInfo(List beans, Context context) {
		String frameTypeVal = Preferences.INSTANCE.getString("FrameType");
		String[] itemKeys = context.getResources().getStringArray(R.array.devInfo_keys);
		
		hints = context.getResources().getStringArray(R.array.devInfo_Title);
		
		String[] itemValues = new String[itemKeys.length];
		// These fields are read once before the loop because several rows combine them.
		String specsnVal = CommonUtils.getFirstString(beans, "specsn");
		
		String ontPonMode = CommonUtils.getFirstString(beans, "ontPonMode");
		String ontInfo = CommonUtils.getFirstString(beans, "ontInfo");
		String onteponInfo = CommonUtils.getFirstString(beans, "ontEponInfo");
		String status = CommonUtils.getFirstString(beans, "state");
		String ledMode = CommonUtils.getFirstString(beans, "ontLedMode");
		String eponState = CommonUtils.getFirstString(beans, "eponState");
		String eponOntInfo = CommonUtils.getFirstString(beans, "eponOntInfo");
		String informStatus = CommonUtils.getFirstString(beans, "informStatus");
		String opticInfo = CommonUtils.getFirstString(beans, "opticInfo");
		String revOpticPower = CommonUtils.getFirstString(beans,
				"revOpticPower");

		// Computed once, since every frame-specific branch below depends on it.
		boolean ctcomFlag = hasCtcomFlag(beans, frameTypeVal);

		for (int i = 0, length = itemKeys.length; i < length; i++) {
			String key = itemKeys[i];

			String value = CommonUtils.unescapeHtml(CommonUtils.getFirstString(beans, key));

			// The EPON row is blanked for EPON devices as well as when ctcomFlag is set; otherwise
			// it shows its raw value.
			if ("ontEPONn".equals(key)) {
				if ("epon".equalsIgnoreCase(ontPonMode) || ctcomFlag) {
					itemValues[i] = "--";
				} else {
					itemValues[i] = value;
				}

				continue;
			}

			// Merges the vendor OUI with specsn. An empty specsn shows the raw value. Value "A1B2"
			// with specsn "1234" gives "A1B2-1234", while specsn "A1B2-1234" already has a dash
			// and is used as is. If specsn is set but the raw value is empty, the slot stays null
			// and the last loop turns it into "--".
			if ("manufacturerOUI".equals(key)) {
				if (TextUtils.isEmpty(specsnVal)) {
					itemValues[i] = value;
				}

				if (TextUtils.isEmpty(specsnVal) || TextUtils.isEmpty(value)) {
					continue;
				}

				if (!specsnVal.contains("-")) {
					itemValues[i] = value + "-" + specsnVal;
				} else {
					itemValues[i] = specsnVal;
				}

				continue;
			}

			if ("hardwareVersion".equals(key) && ctcomFlag) {
				itemValues[i] = "--";
				continue;
			}
			if ("softwareVersion".equals(key) && ctcomFlag) {
				itemValues[i] = "--";
				continue;
			}
			if ("ontEPONn".equals(key) && ctcomFlag) {
				itemValues[i] = "--";
				continue;
			}
			// Registered is shown only when the link is up and informStatus is "0". The link
			// counts as up for GPON in state O5, or for EPON that is ONLINE with an eponOntInfo
			// other than the text "null". Any other mode or state gives not registered without
			// reading informStatus. Example: GPON, "o5", informStatus "0" gives registered;
			// informStatus "1" gives not registered.
			if ("itmsRegis".equals(key) && ctcomFlag) {
				boolean canSetFail = false;
				if ("GPON".equalsIgnoreCase(ontPonMode)) {
					if ("O5".equalsIgnoreCase(status)) {
						canSetFail = true;
					} else {
						canSetFail = false;
					}
				} else if ("EPON".equalsIgnoreCase(ontPonMode)) {
					if ("null".equals(eponOntInfo)) {
						canSetFail = false;
					} else if ("ONLINE".equalsIgnoreCase(status)) {
						canSetFail = true;
					} else {
						canSetFail = false;
					}
				}

				if (canSetFail) {
					if ("0".equals(informStatus)) {
						itemValues[i] = context.getResources().getString(R.string.pon_registered);

					} else {
						itemValues[i] = context.getResources().getString(R.string.pon_not_registered);
					}
				} else {
					itemValues[i] = context.getResources().getString(R.string.pon_not_registered);
				}

				continue;
			}
			if ("oltRegister".equals(key) && ctcomFlag) {
				itemValues[i] = getOltState(ontPonMode, status, onteponInfo, ledMode, context);
				continue;
			}
			// Null opticInfo and a "--" power give two different strings. Otherwise the power gets
			// a "dbm" suffix unless it is missing or below -24, which gives the null opticInfo string.
			if ("receOptic".equals(key) && ctcomFlag) {
				if (opticInfo == null) {
					itemValues[i] = context.getResources().getString(R.string.optic_power_abnormal);
				} else {
					if ("--".equals(revOpticPower)) {
						itemValues[i] = context.getResources().getString(R.string.optic_power_no_signal);

					} else if (revOpticPower == null || Double.parseDouble(revOpticPower) < -24) {
						itemValues[i] = context.getResources().getString(R.string.optic_power_abnormal);
					} else {
						itemValues[i] = revOpticPower + "dbm";
					}
				}

				continue;
			}
			// For EPON the state and info variables are replaced by the EPON fields before
			// getResState runs. This cannot affect the other branches that read status, because
			// the swap only happens when ctcomFlag is false. An empty result is kept as "" rather
			// than "--", since only null slots are replaced.
			if ("state".equals(key)) {
				if (ctcomFlag) {
					itemValues[i] = "--";
				} else {
					if ("EPON".equalsIgnoreCase(ontPonMode)) {
						status = eponState;
						ontInfo = onteponInfo;
					}
					itemValues[i] = getResState(ontPonMode, status, ontInfo, ledMode, context);
				}
				continue;
			}
			
			// For the CTCOM frame (case-insensitive here) the slot is "--". For GPON it shows
			// serial(vendor + last 8 serial chars) and replaces the hint. Serial
			// "4857544312345678" with vendor "ABCD" gives "4857544312345678(ABCD12345678)". The
			// serial must have at least 8 characters; a shorter or missing one, like other modes, falls
			// through to the raw value.
			if ("mac".equals(key)) {//mac & sequences
				if ("frame_CTCOM".equalsIgnoreCase(frameTypeVal)) {
					itemValues[i] = "--";
					continue;
				} else if("gpon".equalsIgnoreCase(ontPonMode)){
					String serialNumber = CommonUtils.getFirstString(beans, "serialNumber");
					String vendorID = CommonUtils.getFirstString(beans, "vendorID");
					if (serialNumber != null && serialNumber.length() >= 8) {
						hints[i] = context.getResources().getString(R.string.devinfo_sn_title);
						itemValues[i] = serialNumber + "(" + vendorID + serialNumber.substring(serialNumber.length()-8) + ")";
						continue;
					}
				}
			}

			itemValues[i] = value;
		}

		// Any slot that no branch filled with a non-null value, such as the OUI case above, is
		// shown as "--".
		for (int i = 0; i < itemValues.length; i++) {

			if (itemValues[i] == null) {
				itemValues[i] = "--";
			}
		}
		return itemValues;
	}


	
	/**
	 * Works like getResState but reports OLT registration. EPON with LED mode "1" counts only
	 * ONLINE as registered. Without LED mode only OFFLINE is unregistered, so ONLINE and any other
	 * status read as registered. GPON with LED mode counts only o5. Without it, o5 gives the state
	 * plus the registered text, and o1 to o4, o6 and o7 give the state plus the unregistered text,
	 * e.g. "o2" then the unregistered text. Other GPON states, a null EPON info or another mode
	 * give the empty string.
	 */
	public String getOltState(String ponMode, String status, String onteponInfo, 
			String ledMode, Context context) {
		String oltState = "";
		if ("epon".equalsIgnoreCase(ponMode)) {
			if (onteponInfo != null) {

				if ("1".equals(ledMode)) {
					if ("OFFLINE".equals(status)) {
						oltState = context.getResources().getString(R.string.pon_not_registered);
					} else if ("ONLINE".equals(status)) {
						oltState = context.getResources().getString(R.string.pon_registered);
					} else {
						oltState = context.getResources().getString(R.string.pon_not_registered);
					}
				} else {
					if ("OFFLINE".equals(status)) {
						oltState = context.getResources().getString(R.string.pon_not_registered);

					} else if ("ONLINE".equals(status)) {
						oltState = context.getResources().getString(R.string.pon_registered);

					} else {
						oltState = context.getResources().getString(R.string.pon_registered);
					}
				}
			} else {
				LogUtil.getInstance().error(DevInfoFormatter.class, "getOLTState", "onteponinfo==null");
				
			}
		} else if ("gpon".equalsIgnoreCase(ponMode)) {
			if ("1".equals(ledMode)) {
				if ("o5GD".equalsIgnoreCase(status)) {
					oltState = context.getResources().getString(R.string.olt_state_not_registered);
				} else if ("o5".equalsIgnoreCase(status)) {
					oltState = context.getResources().getString(R.string.pon_registered);
				} else {
					oltState = context.getResources().getString(R.string.olt_state_not_registered);
				}
			} else {
				if ("o1".equalsIgnoreCase(status) || "o2".equalsIgnoreCase(status) || 
						"o3".equalsIgnoreCase(status) || "o4".equalsIgnoreCase(status) ||
						"o6".equalsIgnoreCase(status)|| "o7".equalsIgnoreCase(status)) {
					oltState = status + context.getResources().getString(R.string.olt_state_not_registered);

				} else if ("o5".equalsIgnoreCase(status)) {
					oltState = status + context.getResources().getString(R.string.pon_registered);
				}

			}
		}
		return oltState;
	}

}
