/*
 * Builds the diagnosis text for a standard run from the result list. buildResultText reads each
 * hardware result by key and appends a localized message for each one containing "Failed". It then
 * appends the Ethernet text that parseEthResult derives from the link test string. An empty
 * outcome becomes "normal".
 */
package com.huawei.ifield.ontom.diagnose;

import android.content.Context;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.List;

public class DiagnoseResultBuilder {

	private Context context;

	public DiagnoseResultBuilder(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Returns "" for null or for text without ';'. Otherwise it unescapes HTML entities and splits
	 * on ';' into name:status entries.
	 */
	private String parseEthResult(String diagnoseResponse) {
		int count = 0;

		String ethResult = "";

		StringBuilder stringBuilder = new StringBuilder("");

		if (diagnoseResponse != null && diagnoseResponse.contains(";")) {
			diagnoseResponse = CommonUtils.unescapeHtml(diagnoseResponse);

			String[] array = diagnoseResponse.split(";");
			// Exactly the first 12 entries are read, and each must contain ':'. Fewer entries, or
			// an entry without ':', throws, and the result callbacks turn that into message 2.
			for (int index = 0; index < 12; index++) {
				String[] status = array[index].split(":");
				String statusValue = status[1];

				if (statusValue.indexOf("NoCheck") >= 0) {
					count++;
				} else {

					// Even entries report "511X ETH n" and odd ones "ETH n" with the same n. Index
					// 0 gives (0+2)/2 = 1, index 1 gives (1+1)/2 = 1 and index 11 gives 6, so the
					// 12 entries pair up into n = 1 to 6.
					int result = index % 2;
					switch (result) {
					case 0:
						if (statusValue.indexOf("Failed") >= 0) {
							stringBuilder.append("511X ETH ").append((index + 2) / 2).append(" ").append(getString(R.string.diagnose_error_status));
						}
						break;
					case 1:
						if (statusValue.indexOf("Failed") >= 0) {
							stringBuilder.append("ETH ").append((index + 1) / 2).append(" ").append(getString(R.string.diagnose_eth_error_status));
						}
						break;
					}

				}
			}

			ethResult = stringBuilder + "";
			// Only if all 12 entries are NoCheck does the text become "NoCheck", which the next
			// check clears to "". Individual NoCheck entries are simply skipped.
			if (count == 12) {
				ethResult = "NoCheck";
			}
			if (ethResult.indexOf("NoCheck") >= 0) {
				ethResult = "";
			}

		}

		return ethResult;
	}

	public String getString(int resId) {
		return context.getResources().getString(resId);
	}

	/**
	 * The append order fixes the message order: SD5113, Wifi, ExtLsw, Codec, Optic, Port1 to
	 * Port6, then Ethernet. Any exception thrown here, for example from a null value, reaches the
	 * catch in the result callbacks.
	 */
	public String buildResultText(List results) {
		String ethResult = "";
		StringBuilder stringBuilder = new StringBuilder("");
		String linkResult = CommonUtils.getFirstString(results, "LinkTestResult");
		// A null link result leaves ethResult empty, so no Ethernet text is added.
		if (linkResult != null) {
			ethResult = parseEthResult(linkResult);
		}

		//5113
		String sd5113Result = CommonUtils.getFirstString(results, "SD5113Result");
		if (sd5113Result.indexOf("Failed") >= 0) {
			stringBuilder.append(getString(R.string.diagnose_error_msg1));
		}

		//wifi
		String wifiResult = CommonUtils.getFirstString(results, "WifiResult");
		if(wifiResult.indexOf("Failed") >= 0) {
			stringBuilder.append(getString(R.string.diagnose_error_msg2));
		}

		//ext LSW
		String extLswResult = CommonUtils.getFirstString(results, "ExtLswResult");
		if(extLswResult.indexOf("Failed") >= 0) {
			stringBuilder.append(getString(R.string.diagnose_error_msg3));
		}

		//Codec
		String codecResult = CommonUtils.getFirstString(results, "CodecResult");
		if(codecResult.indexOf("Failed") >=0 ) {
			stringBuilder.append(getString(R.string.diagnose_error_msg4));
		}

		//Optic
		String opticResult = CommonUtils.getFirstString(results, "OpticResult");
		if(opticResult.indexOf("Failed") >=0 ) {
			stringBuilder.append(getString(R.string.diagnose_error_msg5));
		}

		//POTS 1
		String port1Result = CommonUtils.getFirstString(results, "Port1Result");
		if(port1Result.indexOf("Failed") >=0 ) {
			stringBuilder.append(getString(R.string.diagnose_error_msg6));
		}

		//POTS 2
		String port2Result = CommonUtils.getFirstString(results, "Port2Result");
		if(port2Result.indexOf("Failed") >=0 ) {
			stringBuilder.append(getString(R.string.diagnose_error_msg7));
		}

		//POTS 3
		String port3Result = CommonUtils.getFirstString(results, "Port3Result");
		if(port3Result.indexOf("Failed") >=0 ) {
			stringBuilder.append(getString(R.string.diagnose_error_msg8));
		}

		//POTS 4
		String port4Result = CommonUtils.getFirstString(results, "Port4Result");
		if(port4Result.indexOf("Failed") >=0) {
			stringBuilder.append(getString(R.string.diagnose_error_msg9));
		}

		//POTS 5
		String port5Result = CommonUtils.getFirstString(results, "Port5Result");
		if(port5Result.indexOf("Failed") >=0) {
			stringBuilder.append(getString(R.string.diagnose_error_msg10));
		}
		//POTS 6
		String port6Result = CommonUtils.getFirstString(results, "Port6Result");
		if(port6Result.indexOf("Failed") >=0) {
			stringBuilder.append(getString(R.string.diagnose_error_msg11));
		}
		//ETH
		if(!"".equals(ethResult)) {
			stringBuilder.append(ethResult);
		}
		String resultText = "";
		resultText = stringBuilder + "";

		// Empty text means no failure. SmartResultHandler compares against this exact "normal"
		// literal.
		if (resultText.isEmpty()) {
			resultText = "normal";
		} else {

			// A trailing full-width "；" is turned into the appended "!", so "X；" ends up as "X!".
			resultText = stringBuilder + "!";
			resultText = resultText.replace("；!","!");
		}

		return resultText;
	}
}
