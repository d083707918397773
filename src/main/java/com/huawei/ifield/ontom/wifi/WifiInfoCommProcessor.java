/*
 * Turns access-point records from the wlaninfo reply into display rows for WifiInfoAdapter. When
 * wlanCur is "1", getWifiInfo makes one row per record with the Wi-Fi-on label, the channel, a
 * name from the record's number plus one, the HTML-unescaped SSID, localized auth and encryption
 * labels, and a safety label. Any other wlanCur gives one placeholder off row. getAuthAndEncrypt
 * picks the auth and encryption fields that match the BeaconType, and getAuth and getEncrypt turn
 * them into localized text. getEveryItems sets the context and wifiInfoList fields that the
 * helpers read, so it must run first.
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

/***************************************************
 * 类功能描述： WifiInfo处理器 <Br>
 ***************************************************/
public class WifiInfoCommProcessor extends WifiInfoProcessor {

    // 安全加密方式
    private static final int AUTH_NUM = 0;
    /**
     * These are the slots of the two-element array built by getAuthAndEncrypt: 0 holds the auth
     * value and 1 the encryption value.
     */
    private static final int ENCRYPT_NUM = 1;

    // wifi数据
    private List wifiInfoList;
    // context
    private Context context;

    /****************************************************
     * 方法功能描述：获取信息<Br>
     * 
     * @return List
     **************************************************/
    @Override
    public List getEveryItems(List lists, String wlanCur, Context ctxt) {

        this.context = ctxt;
        List<FieldStore> list = new ArrayList<FieldStore>();
        // A fresh list is made on every call, and getWifiInfo appends to this field, so rows from
        // an earlier call never carry over.
        wifiInfoList = list;

        // Only the exact string "1" means on; null, "0" or anything else takes the placeholder
        // branch.
        if ("1".equals(wlanCur)) {
            wifiInfoList = getWifiInfo(lists);
        } else {
            // The placeholder fills every key the adapter reads, so the row shows the off label,
            // channel 0 and dashes.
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
     * 方法功能描述：获取安全类型<Br>
     * 
     * @param map
     * @return String[]
     **************************************************/
    private String[] getAuthAndEncrypt(FieldStore map) {
        String auth = null;
        String encrypt = null;

        String beaconType = map.getString("BeaconType");
        String basicEncrypt = map.getString("BasicEncrypt");
        String basicAuth = map.getString("BasicAuth");
        String wpaEncrypt = map.getString("WPAEncrypt");
        String wpaAuth = map.getString("WPAAuth");
        String Encrypt11i = map.getString("IEEE11iEncrypt");
        String Auth11i = map.getString("IEEE11iAuth");
        String wpaand11iEncrypt = map.getString("WPAand11iEncrypt");
        String wpaand11iAuth = map.getString("WPAand11iAuth");

        // BeaconType is matched exactly and case-sensitively, and an unknown or null type leaves
        // both values null. The "wps" type does not read the record and uses fixed PSK and
        // TKIP-and-AES values.
        if ("Basic".equals(beaconType)) {
            encrypt = basicEncrypt;
            auth = basicAuth;
        } else if ("WPA".equals(beaconType)) {
            encrypt = wpaEncrypt;
            auth = wpaAuth;
        } else if ("11i".equals(beaconType)) {
            encrypt = Encrypt11i;
            auth = Auth11i;
        } else if ("WPAand11i".equals(beaconType)) {
            encrypt = wpaand11iEncrypt;
            auth = wpaand11iAuth;
        } else if ("wps".equals(beaconType)) {
            auth = "PSKAuthentication";
            encrypt = "TKIPandAESEncryption";
        }

        String[] authAndEncrypt = {auth, encrypt };
        return authAndEncrypt;
    }

    /****************************************************
     * 方法功能描述：获取认证方式<Br>
     * 
     * @param beaconType
     * @param auth
     * @return String
     **************************************************/
    private String getAuth(String beaconType, String auth) {
        // None and SharedAuthentication map directly, while the PSK and EAP labels depend on
        // beaconType; for example, "11i" with PSKAuthentication gives the WPA2-PSK label. Any
        // other pair, such as EAP with "wps", returns null.
        String securityMod = null;

        if ("None".equals(auth)) {
            securityMod = context.getString(R.string.str_wifi_auth_none);
        } else if ("SharedAuthentication".equals(auth)) {
            securityMod = context.getString(R.string.str_wifi_auth_shared);
        } else if ("PSKAuthentication".equals(auth)) {
            if ("WPA".equals(beaconType)) {
                securityMod = context.getString(R.string.str_wifi_auth_wpa_psk);
            } else if ("11i".equals(beaconType)) {
                securityMod = context.getString(R.string.str_wifi_auth_wpa2_psk);
            } else if ("WPAand11i".equals(beaconType)) {
                securityMod = context.getString(R.string.str_wifi_auth_wpa_wpa2_psk);
            } else if ("wps".equals(beaconType)) {
                securityMod = context.getString(R.string.str_wifi_auth_wps);
            }
        } else if ("EAPAuthentication".equals(auth)) {
            if ("WPA".equals(beaconType)) {
                securityMod = context.getString(R.string.str_wifi_auth_wpa);
            } else if ("11i".equals(beaconType)) {
                securityMod = context.getString(R.string.str_wifi_auth_wpa2);
            } else if ("WPAand11i".equals(beaconType)) {
                securityMod = context.getString(R.string.str_wifi_auth_wpa_wpa2);
            }
        }
        return securityMod;
    }

    private String getEncrypt(String[] authAndEncrypt) {
        String auth = authAndEncrypt[AUTH_NUM];
        String encrypt = authAndEncrypt[ENCRYPT_NUM];
        // The mode starts as the raw value, so an unrecognized encryption string is shown as
        // received and a null stays null.
        String encryptMode = encrypt;

        // This match ignores case, so Basic's "None" also counts. The both label is used when auth
        // is "Both", and WEPEncryption gets the same label.
        if ("NONE".equalsIgnoreCase(encrypt)) {
            if ("Both".equals(auth)) {
                encryptMode = context.getString(R.string.str_wifi_encryt_both);
            } else {
                encryptMode = context.getString(R.string.str_wifi_encryt_none);
            }
        } else if ("WEPEncryption".equals(encrypt)) {
            encryptMode = context.getString(R.string.str_wifi_encryt_both);
        } else if ("AESEncryption".equals(encrypt)) {
            encryptMode = context.getString(R.string.str_wifi_encryt_aes);
        } else if ("TKIPEncryption".equals(encrypt)) {
            encryptMode = context.getString(R.string.str_wifi_encryt_tkip);
        } else if ("TKIPandAESEncryption".equals(encrypt)) {
            encryptMode = context.getString(R.string.str_wifi_encryt_tkip_aes);
        }

        return encryptMode;
    }

    /****************************************************
     * 方法功能描述：获取wifi信息<Br>
     * 
     * @param list
     * @return List
     **************************************************/
    private List getWifiInfo(List list) {

        // Each element must be a FieldStore. Rows are appended to the list that getEveryItems has
        // just reset.
        for (FieldStore accessPoint : (List<FieldStore>) list) {

            String channel;
            String samename;
            String authmode;
            String encryp_mode;

            FieldStore device = new FieldMap();

            device.put("wlanEnbl", context.getString(R.string.wlan_on));

            String name = accessPoint.getString("name");
            String ssid = accessPoint.getString("ssid");
            ssid = CommonUtils.unescapeHtml(ssid);

            channel = accessPoint.getString("Channel");
            device.put("Channel", channel);

            // Every digit run in name is read, and each overwrites "name", so the last run plus
            // one wins: "wlan1" gives "2" and "ap2_5" gives "6". A name with no digits leaves
            // "name" unset, and a run beyond int range throws NumberFormatException.
            Pattern pattern = Pattern.compile("\\d{1,}");// 定义正则表达式(非负整数)
            Matcher matcher = pattern.matcher(name);// 比较if里边name和regex的规则是否一致

            while (matcher.find()) {

                int id = Integer.valueOf(matcher.group()).intValue();
                samename = String.valueOf(id + 1);
                device.put("name", samename);
            }

            device.put("ssid", ssid);

            String[] authAndEncrypt = getAuthAndEncrypt(accessPoint);
            authmode = getAuth(accessPoint.getString("BeaconType"), authAndEncrypt[AUTH_NUM]);
            encryp_mode = getEncrypt(authAndEncrypt);

            // This compares against the localized labels from getAuth and getEncrypt, so the
            // no-safety label appears only when they read exactly "Open" and "None". Every other
            // row, including one with null labels, gets the safety label.
            if ("Open".equals(authmode) && "None".equals(encryp_mode)) {

                device.put("safety", context.getString(R.string.str_no_safety_type));

            } else {
                device.put("safety", context.getString(R.string.str_safety_type));

            }
            device.put("auth_mode", authmode);
            device.put("encrypt_mode", encryp_mode);
            wifiInfoList.add(device);
        }

        return wifiInfoList;
    }
}
