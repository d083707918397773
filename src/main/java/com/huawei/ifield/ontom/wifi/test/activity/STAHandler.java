/*
 * Scores the stations associated with one SSID from the station-info reply. For each station it
 * records the MAC in the activity's topology map under the next STA key and adds standard and RSSI
 * deductions into AEI slots 2 and 3. It also normalizes slot 4 and sets slots 5 to 8 to 0. After
 * the loop it deducts for this reply's station count in slot 1. It then asks scoreHandler to
 * recompute and, if this instance is flagged to draw, asks topoHandler to redraw the topology. An
 * empty reply closes the activity.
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
 * STA Handler
 *
 */
    class STAHandler extends SafeHandler {
        final WifiTestActivitySmart outer;
        /**
         * Band string taken from the "Band" field of the SSID list. getStandardScore compares it
         * with "2.4GHz" and treats every other value as the other band.
         */
        private String mBand;
        /**
         * SsidHandler sets this only for the last SSID in its list, so only that one reply
         * triggers the topology draw.
         */
        private boolean isDraw;
        public STAHandler(WifiTestActivitySmart wifiTestActivity, String band, boolean draw) {
            outer = wifiTestActivity;
            mBand = band;
            isDraw = draw;
        }

        /**
         * get received error package score
         */
        private void getRecvErrorPacketsScore() {
            // Sets the slot to 0 for every station, overwriting whatever is already stored there.
            outer.aEIdataObj.putInt(outer.aeiTitle[7], 0);
        }

        /**
         * get received sequence package score
         */
        private void getRecvSeqLostNumScore() {
            outer.aEIdataObj.putInt(outer.aeiTitle[8], 0);
        }

        /**
         * get send failed package score
         */
        private void getSendFailedPacketsScore() {
            outer.aEIdataObj.putInt(outer.aeiTitle[6], 0);
        }

        /**
         * get send retry count score
         */
        private void getSendRetryNumScore() {
            outer.aEIdataObj.putInt(outer.aeiTitle[5], 0);
        }

        /**
         * get standard score
         * @param sta_Json
         */
        private void getStandardScore(JSONObject sta_Json) {
            // Reads the key "Standard". Deduction per STA: on 2.4GHz, 11g gives -5 and 11b
            // -20; on other bands, 11n gives -5 and 11a -20; anything else none.
            String stardard = JsonUtils.getStringValue(sta_Json, "Standard");
            double partSUmScore = outer.aEIdataObj.getInt(outer.aeiTitle[2]);
            if (-1 == partSUmScore){
                partSUmScore = 0;
            }
            if (mBand.equals("2.4GHz")){
                if ("11g".equals(stardard)) {
                    partSUmScore = partSUmScore - 5;
                } else if ("11b".equals(stardard)) {
                    partSUmScore = partSUmScore - 20;
                }
            } else {
                if ("11n".equals(stardard)) {
                    partSUmScore = partSUmScore - 5;
                } else if ("11a".equals(stardard)) {
                    partSUmScore = partSUmScore - 20;
                }
            }

            // Deductions accumulate over all stations and all SSIDs, e.g. two 11b stations on
            // 2.4GHz give -40.
            outer.aEIdataObj.putInt(outer.aeiTitle[2], (int)partSUmScore);
        }

        /**
         * get rssi score
         * @param sta_Json
         */
        private void getRssiScore(JSONObject sta_Json) {
            // A non-numeric RSSI throws NumberFormatException. That ends the station loop in
            // exHandleMessage and skips the station-count deduction.
            int rate = Integer.parseInt(JsonUtils.getStringValue(sta_Json, "RSSI"));
            double partSUmScore = outer.aEIdataObj.getInt(outer.aeiTitle[3]);
            if (-1 == partSUmScore){
                partSUmScore = 0;
            }
            // At or above -60 there is no deduction. [-65,-60) deducts 2, [-70,-65) deducts 5,
            // [-75,-70) deducts 10, and below -75 deducts 20. E.g. -68 falls in [-70,-65) and
            // costs 5.
            if (-65 <= rate && rate < -60){
                partSUmScore = partSUmScore - 2;
            } else if (-70 <= rate && rate < -65){
                partSUmScore = partSUmScore - 5;
            } else if (-75 <= rate && rate < -70){
                partSUmScore = partSUmScore - 10;
            } else if (rate < -75){
                partSUmScore = partSUmScore - 20;
            }
            outer.aEIdataObj.putInt(outer.aeiTitle[3], (int)partSUmScore);
        }

        /**
         * get RDP Errors Pcts score
         */
        private void getRDPScore() {
            // Only normalizes the slot: a stored -1 becomes 0 and any other value is kept.
            double partSUmScore = outer.aEIdataObj.getInt(outer.aeiTitle[4]);
            if (-1 == partSUmScore){
                partSUmScore = 0;
            }
            outer.aEIdataObj.putInt(outer.aeiTitle[4], (int)partSUmScore);
        }

        /**
         * get AEI_STANum
         * @param index
         */
        private void getSTANumScore(int index) {
            int count = index;
            double partSUmScore = outer.aEIdataObj.getInt(outer.aeiTitle[1]);
            if (-1 == partSUmScore){
                partSUmScore = 0;
            }
            // Up to 5 stations there is no deduction. 6–10 deducts 5, 11–15 deducts 10, 16–20
            // deducts 20, and over 20 deducts 30. The count is per reply, i.e. per SSID, so two
            // SSIDs with 8 stations each deduct 5 twice (-10 in all), while 16 stations on one
            // SSID deduct 20.
            if (5 < count && count <= 10){
                partSUmScore = partSUmScore - 5;
            } else if (10 < count && count <= 15){
                partSUmScore = partSUmScore - 10;
            } else if (15 < count && count <= 20){
                partSUmScore = partSUmScore - 20;
            } else if (20 < count){
                partSUmScore = partSUmScore - 30;
            }
            outer.aEIdataObj.putInt(outer.aeiTitle[1], (int)partSUmScore);
        }

        @Override
        public void exHandleMessage(Message msg) {
            String staResult = CommonUtils.extractResult(outer.activity, msg);
            if (TextUtils.isEmpty(staResult)) {
                LogUtil.getInstance().error(getClass(), "memDeviceHandler", "is  null");
                outer.finish();
            } else {
                // 判断接入STA标准模式
                // STA版本接口："AssociatedDevice": [ {"STAIndex": "", "Standard": "", "RSSI": "","RSSINum": "", "TX": "", "RX": "", "Retry": "", "Retry": ....] }
                // [ { "STAIndex": "", "Standard": "", "RSSI": "",
                //     "Retry": "", "DropSTANum": "", "ErrPkt1": "", "ErrPkt2": "", "TransErr":""},{}......]}
                // STAIndex Industrial code + device series number / The string 1
                JSONObject sta_Json= JsonUtils.toJSONObject(staResult);
                try {
                    JSONArray STA_array = sta_Json.getJSONArray("AssociatedDevice");
                    int STANum = STA_array.length();
                    for (int index =0; index < STANum; index++) {
                        JSONObject subSTAObj = STA_array.getJSONObject(index);

                        // staIndex lives on the activity and is shared by every STAHandler, so
                        // keys stay unique across SSIDs. They run STA1, STA2, … in the order
                        // replies and stations are processed.
                        outer.topoObject.put("STA" + outer.staIndex, JsonUtils.getStringValue(subSTAObj, "MAC"));
                        outer.staIndex++;
                        // 接入STA标准
                        getStandardScore(subSTAObj);
                        // RSSI RSSINum
                        getRssiScore(subSTAObj);
                        //RDPErrorsPcts
                        getRDPScore();
                        // RetryNumPcts
                        getSendRetryNumScore();
                        // SendFailedPacketRateBps
                        getSendFailedPacketsScore();
                        // RecvErrorsPcts
                        getRecvErrorPacketsScore();
                        // RecvSeqLostNumPcts per second
                        getRecvSeqLostNumScore();

                    }
                    // Runs once per reply with the array length, including 0. It is skipped if any
                    // station entry threw.
                    getSTANumScore(STANum);


                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }

                // Scores are recomputed even after a JSONException or a non-numeric RSSI, with
                // whatever was added before it.
                outer.scoreHandler.sendEmptyMessage(0);
                // Only the instance created for the last SSID redraws. topoHandler waits until the
                // page has loaded before drawing.
                if(isDraw) {

                    outer.topoHandler.sendEmptyMessage(0);

                }
            }
        }
    }
