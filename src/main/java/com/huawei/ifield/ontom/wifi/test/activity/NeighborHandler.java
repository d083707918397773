/*
 * Scores interference from the neighbor-list reply for one band. For each neighbor it adds an
 * RSSI-based deduction to interference slot 3. It deducts 20 from slot 5 when the neighbor's SSID
 * matches one of the activity's own SSIDs, and 20 from slot 4 for each own BSSID the neighbor
 * equals. It then asks scoreHandler to recompute. The own lists are whatever SsidHandler has
 * filled by the time this reply is handled, so matching depends on the SSID reply having arrived
 * first. An empty reply dismisses the loading dialog and closes the activity.
 */
package com.huawei.ifield.ontom.wifi.test.activity;

import android.os.Message;
import android.text.TextUtils;

import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Neighbor Handler
 *
 */
    class NeighborHandler extends SafeHandler {
        final WifiTestActivitySmart outer;
        private String mBand;
        public NeighborHandler(WifiTestActivitySmart wifiTestActivity, String band) {
            outer = wifiTestActivity;
            mBand = band;
        }
        @Override
        public void exHandleMessage(Message msg) {
            String neighborResult = CommonUtils.extractResult(outer.activity, msg);
            if (TextUtils.isEmpty(neighborResult)) {
                LogUtil.getInstance().error(getClass(), "NeighborHandler", "is  null");
                CommonUtils.cancelQuietly(outer.progress);
                outer.finish();
            } else {
                LogUtil.getInstance().error(getClass(), "neighborResult = ", neighborResult);
                // 邻居Json串: "NeighborList": [ {"STA": "", "RSSI": "", "SSID": "","BSSID": ""} ]
                JSONObject neighbor_json = JsonUtils.toJSONObject(neighborResult);
                try {
                    // Deductions add up over all neighbors and both bands on interference slots 3,
                    // 4 and 5. A JSONException or a non-numeric RSSI stops at the failing entry but
                    // keeps earlier deductions, and scores are still recomputed.
                    JSONArray neighbor_array = neighbor_json.getJSONArray("NeighborList");
                    double partSUmScore;
                    for (int index = 0; index < neighbor_array.length(); index++) {
                        JSONObject staInfo = neighbor_array.getJSONObject(index);
                        String neighborBssid = JsonUtils.getStringValue(staInfo, "BSSID");
                        JsonUtils.getStringValue(staInfo, "MAC");

                        int neighborRate = Integer.parseInt(JsonUtils.getStringValue(staInfo, "RSSI"));

                        // A stored -1 is replaced by 0 and written back before any deduction, so
                        // the slot no longer holds -1 once a neighbor has been seen.
                        partSUmScore = outer.interIdata.getInt(outer.interfTitle[3]);
                        if (-1 == partSUmScore){
                            outer.interIdata.putInt(outer.interfTitle[3], 0);
                            partSUmScore = 0;
                        }

                         /* 1. 邻居信号小于-80,    02
                            2. 邻居信号-80~-70，   03
                            3. 邻居信号-70~-60，  04
                            4. 邻居信号高于-60，  05
                        */
                        if (neighborRate <= -80){
                            // At or below -80 there is no deduction. Above -80 up to -70 deducts
                            // 2, above -70 up to -60 deducts 5, and above -60 deducts 10. E.g.
                            // neighbors at -65 and -55 deduct 5 and then 10, leaving slot 3 at
                            // -15.
                            outer.interIdata.putInt(outer.interfTitle[3], (int)partSUmScore);
                        } else if (-80 < neighborRate && neighborRate <= -70){
                            outer.interIdata.putInt(outer.interfTitle[3],  (int)partSUmScore - 2);
                        } else if (-70 < neighborRate && neighborRate <= -60){
                            outer.interIdata.putInt(outer.interfTitle[3],  (int)partSUmScore - 5);
                        } else if (-60 < neighborRate){
                            outer.interIdata.putInt(outer.interfTitle[3],  (int)partSUmScore - 10);
                        }

                        // 网络名称 SSID 相同
                        String neighborSsid = JsonUtils.getStringValue(staInfo, "SSID");
                        partSUmScore = outer.interIdata.getInt(outer.interfTitle[5]);
                        if (-1 == partSUmScore){
                            partSUmScore = 0;
                            outer.interIdata.putInt(outer.interfTitle[5], (int)partSUmScore);
                        }
                        // contains compares with String equals, so the match is exact and
                        // case-sensitive. Each neighbor that uses an own SSID costs 20.
                        if (outer.ownSSIDNameList.contains(neighborSsid)) {
                            outer.interIdata.putInt(outer.interfTitle[5], (int)partSUmScore - 20);
                        }

                        // mac相同 BSSID
                        for(int i  = 0; i < outer.ownBSSIDNameList.size(); i++) {
                            String ownBssid = (String) outer.ownBSSIDNameList.get(i);

                            // Slot 4 is re-read on each pass, so if ownBSSIDNameList holds a BSSID
                            // twice, a matching neighbor deducts 40. The same slot also carries
                            // SsidHandler's duplicate-BSSID deductions.
                            partSUmScore = outer.interIdata.getInt(outer.interfTitle[4]);
                            if (-1 == partSUmScore) {
                                partSUmScore = 0;
                                outer.interIdata.putInt(outer.interfTitle[4], (int) partSUmScore);
                            }
                            if (neighborBssid.equals(ownBssid)) {
                                outer.interIdata.putInt(outer.interfTitle[4], (int)partSUmScore - 20);
                            }

                        }
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }

                // With an empty NeighborList no slot changes, but the recompute still runs.
                outer.scoreHandler.sendEmptyMessage(0);
            }
        }
    }
