/*
 * Turns the SSID records of a device's WLAN into display rows for a Wi-Fi info screen.
 * getEveryItems is the entry point: it stores the Context and resets wifiInfoList, then either
 * builds one placeholder row when the switch is off, or passes the list to getWifiInfo. For each
 * of at most the first two SSIDs, getAuthAndEncrypt picks the raw auth and encryption fields that
 * match BeaconType, getAuth and getEncrypt turn them into localized strings, and a safety label is
 * added. The context field must be set before any helper runs, because each helper reads string
 * resources through it.
 */
package com.huawei.ifield.ontom.wifi;

import android.content.Context;

import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WifiInfoSpeE8cProcessor extends WifiInfoProcessor {
    /**
     * Set by getEveryItems on each call; every private helper resolves strings through it.
     */
    private Context context;
    /**
     * Rebuilt by each getEveryItems call; getWifiInfo appends rows to it and returns this same
     * list.
     */
    private List wifiInfoList;
    /**
     * Slot indexes into the two-element array built by getAuthAndEncrypt and read by getAuth and
     * getEncrypt.
     */
    private static final int AUTH_NUM=0;//认证方式的下标
    private static final int ENCRYPT_NUM=1;//加密方式的下标
    //获取认证方式
    private String getAuth(String beaconType, String auth){
        // Stays null when the auth value, or its pairing with BeaconType, matches no branch, so a
        // row can end up with a null auth_mode.
        String authList=null;
        // The raw auth value alone decides open and shared; PSK and EAP also need BeaconType to
        // tell the WPA, WPA2 and mixed variants apart.
        if("None".equals(auth)){
            authList=context.getString(R.string.open);
        }
        else if("SharedAuthentication".equals(auth)){
            authList=context.getString(R.string.shared);
        }
        else if("PSKAuthentication".equals(auth)){

            if("WPA".equals(beaconType)){
                authList=context.getString(R.string.wpa_psk);

            }else if("11i".equals(beaconType)){
                authList=context.getString(R.string.wpa2_psk);
            }else if("WPAand11i".equals(beaconType)){
                authList=context.getString(R.string.wpa_wpa2_PSK);
            }else if("wps".equals(beaconType)){
                // Matches the fixed PSK auth that getAuthAndEncrypt assigns to wps beacons.
                authList=context.getString(R.string.wps);
            }
        }
        else if("EAPAuthentication".equals(auth)){

            if("WPA".equals(beaconType)){
                authList=context.getString(R.string.wpa_tnts);
            }else if("11i".equals(beaconType)){
                authList=context.getString(R.string.wpa2_tnts);
            }else if("WPAand11i".equals(beaconType)){
                authList=context.getString(R.string.wpa_wpa2_tnts);
            }
        }
        return authList;
    }
    //判断认证方式和加密方式两个接口返回值
    private String[] getAuthAndEncrypt(FieldStore bandObject){
        // Stays null when BeaconType is not one of the handled values.
        String auth=null;
        String authAndEncrypt[]=new String[2];
        String beaconType=bandObject.getString("BeaconType");
        // Starts from the basic encryption field; a Basic beacon returns it as is, and each other
        // handled beacon type overwrites it.
        String wepEncrypt=bandObject.getString("BasicEncrypt");
        String basicAuth=bandObject.getString("BasicAuth");
        String wpaEncrypt=bandObject.getString("WPAEncrypt");
        String wpaAuth=bandObject.getString("WPAAuth");
        String ieee11iEncrypt=bandObject.getString("IEEE11iEncrypt");
        String ieee11iAuth=bandObject.getString("IEEE11iAuth");
        String wpaAnd11iEncrypt=bandObject.getString("WPAand11iEncrypt");
        String wpaAnd11iAuth=bandObject.getString("WPAand11iAuth");

        //判断加密方式

        if("Basic".equals(beaconType)){
            auth=basicAuth;
        }else if("WPA".equals(beaconType)){
            wepEncrypt=wpaEncrypt;
            auth=wpaAuth;
        }else if("11i".equals(beaconType)){
            wepEncrypt=ieee11iEncrypt;
            auth=ieee11iAuth;
        }else if("WPAand11i".equals(beaconType)){
            wepEncrypt=wpaAnd11iEncrypt;
            auth=wpaAnd11iAuth;
        }else if("wps".equals(beaconType)){
            // No per-mode fields are read for wps; fixed values are returned, so getAuth yields
            // the wps label and getEncrypt the TKIP+AES label.
            auth="PSKAuthentication";
            wepEncrypt="TKIPandAESEncryption";
        }else{
            // Unknown or missing BeaconType: both slots of the result end up null.
            wepEncrypt=null;
        }
        authAndEncrypt[AUTH_NUM]=auth;
        authAndEncrypt[ENCRYPT_NUM]=wepEncrypt;
        return authAndEncrypt;
    }
    //获取加密方式
    private String getEncrypt(String[] authAndEncrypt){
        String auth=authAndEncrypt[AUTH_NUM];
        String encrypt=authAndEncrypt[ENCRYPT_NUM];
        // Case-insensitive, so none, None and NONE all match; a Both auth shows the combined
        // WEP/WPA label instead of the none label.
        if("NONE".equalsIgnoreCase(encrypt)){
            if("Both".equals(auth)){
                encrypt=context.getString(R.string.wep_wpa);
            }else{
                encrypt=context.getString(R.string.none);
            }
        }
        else if("WEPEncryption".equals(encrypt)){
            encrypt=context.getString(R.string.wep_wpa);
        }
        else if("AESEncryption".equals(encrypt)){
            encrypt=context.getString(R.string.aes);
        }
        else if("TKIPEncryption".equals(encrypt)){
            encrypt=context.getString(R.string.tkip);
        }
        else if("TKIPandAESEncryption".equals(encrypt)){
            encrypt=context.getString(R.string.tkip_aes);
        }
        // A value that matches no branch, including null, is returned unchanged.
        return encrypt;
    }
    private List getWifiInfo(List ssidList){
        int start=0;
        String ssidIndex;
        String ssid;
        String safety;
        String auth;
        String encrypt;
        String authAndEncrypt[];
        //只需要两组数据
        int wifiCount=ssidList.size();
        // Only the first two SSIDs become rows; with four entries, rows are built for indexes 0
        // and 1.
        if(wifiCount>2){
            wifiCount=2;
        }
        for(int count=start;count<wifiCount;count++){
            // Each row gets the enabled-WLAN label, since this path runs only when the switch is
            // on.
            FieldStore  ssidObject =new FieldMap();
            ssidObject.put("wlanEnbl",context.getString(R.string.wlan_open));
            ssidIndex=((FieldStore)ssidList.get(count)).getString("name");
            ssid=((FieldStore)ssidList.get(count)).getString("ssid");
            ssid= CommonUtils.unescapeHtml(ssid);
            ssidObject.put("Channel",((FieldStore)ssidList.get(count)).getString("Channel"));
            //截取ssidIndex后面的数字
            Pattern pattern = Pattern.compile("\\d{1,}");
            Matcher matcher = pattern.matcher(ssidIndex);
            while (matcher.find()) {
                int index=Integer.valueOf(matcher.group())+1;
                ssidObject.put("name",index+"");
            }
            ssidObject.put("ssid", ssid);
            authAndEncrypt=getAuthAndEncrypt((FieldStore)ssidList.get(count));
            // BeaconType is read again here so getAuth can resolve PSK and EAP into their WPA or
            // WPA2 variant.
            auth=getAuth(((FieldStore)ssidList.get(count)).getString("BeaconType"),authAndEncrypt[AUTH_NUM]);
            encrypt=getEncrypt(authAndEncrypt);
            //认证方式为开放式，加密方式为None，安全等级设置为不安全，其他方式为安全
            if("Open".equals(auth)&&"None".equals(encrypt)){
                safety=context.getString(R.string.safety_no_value);
            }else{
                safety=context.getString(R.string.safety_yes_value);
            }
            ssidObject.put("safety", safety);
            ssidObject.put("auth_mode", auth);
            ssidObject.put("encrypt_mode", encrypt);
            wifiInfoList.add(ssidObject);
        }
        return wifiInfoList;
    }

    @Override
    public List getEveryItems(List frame, String wlanBswitch, Context context) {

        // Must be stored before getWifiInfo runs, because every helper reads resources through
        // this field.
        this.context=context;
        // 保存数据
        wifiInfoList = new ArrayList();

        // 判断wlanBswitch 然后给wifiInfoList赋值
        if ("1".equals(wlanBswitch)) {
            // 开启
            wifiInfoList=getWifiInfo(frame);

        } else {
            // 关闭
            FieldStore  ssidObject =new FieldMap();
            // Switched off: one placeholder row with dashes and channel 0, so the returned list is
            // never empty.
            ssidObject.put("wlanEnbl", context.getString(R.string.close));
            ssidObject.put("Channel", "0");
            ssidObject.put("name", "--");
            ssidObject.put("ssid", "--");
            ssidObject.put("safety", "--");
            ssidObject.put("auth_mode", "--");
            ssidObject.put("encrypt_mode", "--");
            wifiInfoList.add(ssidObject);
        }
        return wifiInfoList;
    }

}
