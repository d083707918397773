/*
 * Builds the same display rows as the common processor, with the same single off row when wlanCur
 * is not "1", but maps the security fields inline for each BeaconType. It accepts both "11i" and
 * "WPA2", both "WPAand11i" and "WPA/WPA2", and a "None" type. The local authmode collects the
 * cipher label and encryp_mode the authentication label; they are stored under encrypt_mode and
 * auth_mode respectively. getEveryItems sets the context and list fields that getWifiInfo reads.
 */
package com.huawei.ifield.ontom.wifi;

import android.content.Context;

import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WifiInfoE8cProcessor extends WifiInfoProcessor {

    // wifi数据
    private List wifiInfoList;
    // context
    private Context context;

    /****************************************************
     * 方法功能描述：获取信息<Br>
     * @return List
     **************************************************/
    @Override
    public List getEveryItems(List lists, String wlanCur, Context ctxt) {

        // context is kept for the localized labels that getWifiInfo looks up.
        this.context = ctxt;
        List<FieldStore> list = new ArrayList<FieldStore>();
        // A fresh list is made per call and filled by getWifiInfo through the field.
        wifiInfoList = list;

        if ("1".equals(wlanCur)) {
            wifiInfoList = getWifiInfo(lists);
        } else {
            FieldStore device = new FieldMap();
            device.put("wlanEnbl", context.getString(R.string.wlan_off));
            device.put("Channel", "0");
            device.put("name", "--");
            device.put("ssid", "--");
            device.put("safety", "--");
            device.put("auth_mode", "--");
            device.put("encrypt_mode", "--");
            wifiInfoList.add(device);
        }

        return wifiInfoList;
    }

    /****************************************************
     * 方法功能描述：获取wifi信息<Br>
     *
     * @return List
     **************************************************/
	@SuppressWarnings("unchecked")
	private List getWifiInfo(List lists) {

		// Unchecked: every element must be a FieldStore.
		List<FieldStore> accessPoints = lists;

        for (int i = 0; i < accessPoints.size(); i++) {

            String channel;
            String samename;
            String authmode = null;
            // Both stay null for an unrecognized BeaconType, including null.
            String encryp_mode = null;

            FieldStore device = new FieldMap();

            device.put("wlanEnbl", context.getString(R.string.wlan_on));

            String name = ((FieldStore) accessPoints.get(i)).getString("name");
            String ssid = ((FieldStore) accessPoints.get(i)).getString("ssid");
            // The SSID is HTML-unescaped before display.
            ssid = CommonUtils.unescapeHtml(ssid);

            String BeaconType = ((FieldStore) accessPoints.get(i)).getString("BeaconType");
            String BasicEncrypt = ((FieldStore) accessPoints.get(i)).getString("BasicEncrypt");
            String BasicAuth = ((FieldStore) accessPoints.get(i)).getString("BasicAuth");
            String WPAEncrypt = ((FieldStore) accessPoints.get(i)).getString("WPAEncrypt");
            String WPAAuth = ((FieldStore) accessPoints.get(i)).getString("WPAAuth");
            String Encrypt11i = ((FieldStore) accessPoints.get(i)).getString("IEEE11iEncrypt");
            String Auth11i = ((FieldStore) accessPoints.get(i)).getString("IEEE11iAuth");
            String EncryptWPAand11i = ((FieldStore) accessPoints.get(i)).getString("WPAand11iEncrypt");
            String AuthWPAand11i = ((FieldStore) accessPoints.get(i)).getString("WPAand11iAuth");

            channel = ((FieldStore) accessPoints.get(i)).getString("Channel");
            device.put("Channel", channel);

            // 正则表达式(非负整数)
            Pattern pattern = Pattern.compile("\\d{1,}");
            // As in the common processor, the last digit run plus one becomes "name", so "wlan3"
            // gives "4". A name with no digits leaves "name" unset.
            Matcher matcher = pattern.matcher(name);

            while (matcher.find()) {
                int id = Integer.valueOf(matcher.group()).intValue();
                samename = String.valueOf(id + 1);
                device.put("name", samename);
            }

            device.put("ssid", ssid);

            // Type "None", and Basic with no encryption, both give "NONE" for both labels.
            if ("None".equals(BeaconType)) {
                authmode = "NONE";
                encryp_mode = "NONE";

            } else if ("Basic".equals(BeaconType)) {
                if ("None".equals(BasicEncrypt)) {
                    authmode = "NONE";
                    encryp_mode = "NONE";
                } else if ("WEPEncryption".equals(BasicEncrypt)) {
                    // For WEP, the auth field picks OPEN, SHARE or OPEN+SHARE, and any other value
                    // shows the raw encryption string. The cipher slot gets the both label.
                    if ("OpenSystem".equals(BasicAuth) || "None".equals(BasicAuth)) {
                        encryp_mode = "OPEN";
                    } else if ("SharedKey".equals(BasicAuth) || "SharedAuthentication".equals(BasicAuth)) {
                        encryp_mode = "SHARE";
                    } else if ("Both".equals(BasicAuth)) {
                        encryp_mode = "OPEN+SHARE";
                    } else {
                        encryp_mode = BasicEncrypt;
                    }
                    authmode = context.getString(R.string.str_wifi_encryt_both);
                } else {
                    // Any other Basic encryption passes through raw: the encryption value goes
                    // into authmode and the auth value into encryp_mode.
                    authmode = BasicEncrypt;
                    encryp_mode = BasicAuth;
                }

            } else if ("WPA".equals(BeaconType)) {
                // PSK gives the literal "WPA-PSK", and any other auth gives the localized WPA
                // label. The cipher is TKIP or AES when named; otherwise, null included, it is
                // "TKIP+AES".
                if ("PSKAuthentication".equals(WPAAuth)) {
                    encryp_mode = "WPA-PSK";
                } else {
                    encryp_mode = context.getString(R.string.str_wifi_auth_wpa);
                }
                if ("TKIPEncryption".equals(WPAEncrypt)) {
                    authmode = context.getString(R.string.str_wifi_encryt_tkip);
                } else if ("AESEncryption".equals(WPAEncrypt)) {
                    authmode = context.getString(R.string.str_wifi_encryt_aes);
                } else {
                    authmode = "TKIP+AES";
                }

            } else if ("11i".equals(BeaconType) || "WPA2".equals(BeaconType)) {
                // WPA2 follows the WPA rules, with "WPA2-PSK" as the PSK text.
                if ("PSKAuthentication".equals(Auth11i)) {
                    encryp_mode = "WPA2-PSK";
                } else {
                    encryp_mode = context.getString(R.string.str_wifi_auth_wpa2);
                }
                if ("TKIPEncryption".equals(Encrypt11i)) {
                    authmode = context.getString(R.string.str_wifi_encryt_tkip);
                } else if ("AESEncryption".equals(Encrypt11i)) {
                    authmode = context.getString(R.string.str_wifi_encryt_aes);
                } else {
                    authmode = "TKIP+AES";
                }

            } else if ("WPAand11i".equals(BeaconType) || "WPA/WPA2".equals(BeaconType)) {
                // Mixed mode follows the WPA rules, with "WPA-PSK/WPA2-PSK" as the PSK text.
                if ("PSKAuthentication".equals(AuthWPAand11i)) {
                    encryp_mode = "WPA-PSK/WPA2-PSK";
                } else {
                    encryp_mode = context.getString(R.string.str_wifi_auth_wpa_wpa2);
                }
                if ("TKIPEncryption".equals(EncryptWPAand11i)) {
                    authmode = context.getString(R.string.str_wifi_encryt_tkip);
                } else if ("AESEncryption".equals(EncryptWPAand11i)) {
                    authmode = context.getString(R.string.str_wifi_encryt_aes);
                } else {
                    authmode = "TKIP+AES";
                }
            }

            // A row is marked no-safety only for type None, or Basic whose cipher slot is "NONE".
            // So Basic with BasicEncrypt "None" qualifies, and Basic with WEP does not.
            if (("None".equals(BeaconType) || "Basic".equals(BeaconType)) && "NONE".equals(authmode)) {
                device.put("safety", context.getString(R.string.str_no_safety_type));
            } else {
                device.put("safety", context.getString(R.string.str_safety_type));
            }

            device.put("auth_mode", encryp_mode);
            device.put("encrypt_mode", authmode);
            wifiInfoList.add(device);

        }
        return wifiInfoList;
    }

}
