/*
 * Reads the device's SSID list and scores each SSID's settings into five configuration slots. It
 * records the own SSIDs and BSSIDs that NeighborHandler and the layout screen use, and sends one
 * station-info query per SSID. Per-SSID results are summed in local totals and written once after
 * the loop, replacing whatever those slots held. Finally, every pair of equal BSSIDs in the own
 * list deducts 20 from interference slot 4, and scoreHandler is asked to recompute. An empty reply
 * closes the activity.
 */
package com.huawei.ifield.ontom.wifi.test.activity;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    /**
     * SSID Handler
     *
     */
    class SsidHandler extends SafeHandler {
        final WifiTestActivitySmart outer;
        SsidHandler(WifiTestActivitySmart wifiTestActivitySmart) {
            outer = wifiTestActivitySmart;
        }
        @Override
        public void exHandleMessage(Message msg) {
            String ssidResult = CommonUtils.extractResult(outer.activity, msg);
            if (TextUtils.isEmpty(ssidResult)) {
                LogUtil.getInstance().error(getClass(), "SsidHandler", "is  null");
                outer.finish();
            } else {
                LogUtil.getInstance().error(getClass(), "ssidResult = ", ssidResult);
                //  "SSIDList": [ {"SSIDIndex":"","Band": "","Enable": "","BroadcastSSID": "","SSID": "","RadioCfgIndex": "","MaxUsers": "","BSSID": "","WMMEnable": "","ENCRYPTMethod":""}]

                JSONObject json = JsonUtils.toJSONObject(ssidResult);
                try {
                    JSONArray SSIDListArray = json.getJSONArray("SSIDList");
                    int count = SSIDListArray.length();
                    // 初始化
                    int BroadcastSSID_score = 0;
                    int MaxUser_Score = 0;
                    int WMM_Score = 0;
                    int ENCRYPTMethod_Score = 0;
                    int SSIDEnable_Score = 0;
                    // Per SSID: disabled deducts 10, "AES+TKIP" adds 10, WMM off deducts 10,
                    // MaxUsers under 10 deducts 5, and BroadcastSSID "0" deducts 5. E.g. two
                    // SSIDs, one of them disabled with MaxUsers 8, total -10 for enable and -5 for
                    // max users.
                    for (int i = 0; i < count; i++) {
                        JSONObject subSSIDObj = null;
                        subSSIDObj = SSIDListArray.getJSONObject(i);
                        // SSIDIndex and Band are forwarded to getSTAInfo at the end of this pass.
                        // Only the pass with i == count - 1 passes true for drawing, so an empty
                        // list sends no station query and triggers no topology draw from here.
                        String SSIDIndex = JsonUtils.getStringValue(subSSIDObj, "SSIDIndex");
                        String band = JsonUtils.getStringValue(subSSIDObj, "Band");

                        // condition1 网络使能
                        String Enable = JsonUtils.getStringValue(subSSIDObj, "Enable");
                        if (Enable.equals("0")){
                            SSIDEnable_Score = SSIDEnable_Score - 10;
                        }
                        // condition2 加密模式
                        String ENCRYPTMethod = JsonUtils.getStringValue(subSSIDObj, "ENCRYPTMethod");
                        if ("AES+TKIP".equals(ENCRYPTMethod)){
                            ENCRYPTMethod_Score = ENCRYPTMethod_Score + 10;
                        }
                        // condition3 WMM
                        String WMMEnable = JsonUtils.getStringValue(subSSIDObj, "WMMEnable");
                        if (WMMEnable.equals("0")) {
                            WMM_Score = WMM_Score - 10;
                        }
                        // condition4 最大用户数
                        int MaxUsers = Integer.parseInt(JsonUtils.getStringValue(subSSIDObj, "MaxUsers"));
                        if (MaxUsers < 10) {
                            MaxUser_Score =  MaxUser_Score - 5;
                        }
                        // condition5 广播SSID
                        String BroadcastSSID = JsonUtils.getStringValue(subSSIDObj, "BroadcastSSID");
                        if (BroadcastSSID.equals("0")) {
                            BroadcastSSID_score = BroadcastSSID_score - 5;
                        }
                        // 存储信息 SSID
                        String ssid = JsonUtils.getStringValue(subSSIDObj, "SSID");

                        // SSID names are stored once each, but BSSIDs are appended even when
                        // repeated. That is what lets the pair check below find duplicates.
                        if (!outer.ownSSIDNameList.contains(ssid)) {
                            outer.ownSSIDNameList.add(ssid);
                        }
                        // 存储信息 网卡id
                        String BSSID = JsonUtils.getStringValue(subSSIDObj, "BSSID");
                        outer.ownBSSIDNameList.add(BSSID);
                        Log.e("--", "ownBSSIDNameList = " + outer.ownBSSIDNameList.toString());

                        //get sta info : get sta number
                        outer.getSTAInfo("FF:FF:FF:FF:FF:FF", SSIDIndex,  band, (count-1)==i?true:false);

                    }
                    // These totals are written only if the whole list parsed. A JSONException
                    // partway through skips these writes and the pair check, but station queries
                    // already sent stay in flight.
                    outer.confiIdata.putInt(outer.confiTitle[5], SSIDEnable_Score);
                    outer.confiIdata.putInt(outer.confiTitle[6], ENCRYPTMethod_Score);
                    outer.confiIdata.putInt(outer.confiTitle[7], WMM_Score);
                    outer.confiIdata.putInt(outer.confiTitle[8], MaxUser_Score);
                    outer.confiIdata.putInt(outer.confiTitle[10], BroadcastSSID_score);

                    // get SSID conflict
                    double partSUmScore;
                    // Each unordered pair is compared once, because j starts at i + 1. Each equal
                    // pair deducts 20, so three equal BSSIDs form 3 pairs and cost 60.
                    for (int i = 0; i < outer.ownBSSIDNameList.size(); i++) {
                        String bssid_A = (String) outer.ownBSSIDNameList.get(i);
                        for (int j = i+1; j < outer.ownBSSIDNameList.size(); j++){
                            String bssid_B = (String) outer.ownBSSIDNameList.get(j);
                            // Slot 4 is re-read inside the loop so consecutive deductions
                            // accumulate. The same slot also collects NeighborHandler's
                            // BSSID-match deductions.
                            partSUmScore = outer.interIdata.getInt(outer.interfTitle[4]);
                            if (-1 == partSUmScore){
                                outer.interIdata.putInt(outer.interfTitle[4], 0);
                                partSUmScore = 0;
                            }
                            // mac相同 BSSID
                            if (bssid_A.equals(bssid_B)) {
                                outer.interIdata.putInt(outer.interfTitle[4], (int)partSUmScore - 20);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                outer.scoreHandler.sendEmptyMessage(0);

            }
        }
    }
