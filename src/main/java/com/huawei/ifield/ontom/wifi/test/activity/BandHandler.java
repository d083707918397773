/*
 * Scores one radio band's configuration from the reply to the radio-config query, with one
 * instance per band that HGSystemScoreHandler requests. Each check reads the current configuration
 * slot from the activity's confiIdata, treats a stored -1 as 0, and writes the value back with any
 * deduction added. On a dual-band device both instances therefore add into the same slots. After
 * the checks it queues a score recompute, then zeroes interference slots 0 to 2 and normalizes AEI
 * slot 0. An empty reply closes the activity.
 */
package com.huawei.ifield.ontom.wifi.test.activity;

import android.os.Message;
import android.text.TextUtils;

import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

    /**
     * band Handler
     *
     */
    class BandHandler extends SafeHandler {
        final WifiTestActivitySmart outer;
        /**
         * Band code passed in by HGSystemScoreHandler, either "2G4" or "5G". Only "2G4" is matched
         * here, so any other value gets the stricter channel-width rule.
         */
        private String mBand;
        public BandHandler(WifiTestActivitySmart wifiTestActivity, String band) {
            outer = wifiTestActivity;
            mBand = band;
        }
        @Override
        public void exHandleMessage(Message msg) {
            String bandResult = CommonUtils.extractResult(outer.activity, msg);
            if (TextUtils.isEmpty(bandResult)) {
                LogUtil.getInstance().error(getClass(), "BandHandler", "is  null");
                outer.finish();

            } else {
                JSONObject json = JsonUtils.toJSONObject(bandResult);
                // 判断网络使能
                getBandEnableScore(json);
                // 判断wifi标准
                getStandardScore(json);
                // 2 判断信道
                getChannelScore(json);
                //3 信道带宽
                getChannelWidthScore(json);
                //4 发送功率
                getTransmitPowerScore(json);

                // The recompute message is queued before the interference and AEI slots below are
                // written.
                outer.scoreHandler.sendEmptyMessage(0);

                outer.interIdata.putInt(outer.interfTitle[0], 0);
                outer.interIdata.putInt(outer.interfTitle[1], 0);
                outer.interIdata.putInt(outer.interfTitle[2], 0);
                // 空闲时间百分比
                getIdlePScore();
            }
        }

        private void getIdlePScore() {
            // Any stored value is kept as it is; only a stored -1 becomes 0.
            int partSUmScore = outer.aEIdataObj.getInt(outer.aeiTitle[0]);;
            if (-1 == partSUmScore){
                partSUmScore = 0;
            }
            outer.aEIdataObj.putInt(outer.aeiTitle[0], partSUmScore);
        }

        private void getTransmitPowerScore(JSONObject json) {
            // 发送功率
            String TransmitPower = JsonUtils.getStringValue(json, "TransmitPower");
            // Any power value other than "100" deducts 10 from slot 4; "100" rewrites the slot
            // unchanged.
            if (TransmitPower.equals("100")){
                getScored(false, 4, -10);
            } else {
                getScored(true, 4, -10);
            }
        }

        private void getChannelWidthScore(JSONObject json) {
            // 信道带宽
            double partSUmScore;
            String ChannelWidth = JsonUtils.getStringValue(json, "ChannelWidth");
            partSUmScore = outer.confiIdata.getInt(outer.confiTitle[3]);
            if (-1 == partSUmScore){
                partSUmScore = 0;
            }
            // On "2G4" the widths "0", "1" and "3" pass; on any other band only "3" passes. A
            // failing width deducts 10 from slot 3, e.g. width "2" on 2G4 turns 0 into -10.
            if (mBand.equals("2G4")) {
                if ("0".equals(ChannelWidth) || "1".equals(ChannelWidth) ||"3".equals(ChannelWidth)) {
                    outer.confiIdata.putInt(outer.confiTitle[3], (int)partSUmScore);
                } else {
                    outer.confiIdata.putInt(outer.confiTitle[3], (int)partSUmScore - 10);
                }
            } else {
                if ("3".equals(ChannelWidth)) {
                    outer.confiIdata.putInt(outer.confiTitle[3], (int) partSUmScore);
                } else {
                    outer.confiIdata.putInt(outer.confiTitle[3], (int) partSUmScore - 10);
                }
            }
        }

        private void getChannelScore(JSONObject json) {
            // A channel of "0" passes; any other channel value deducts 10 from slot 2.
            boolean isTrue = "0".equals(JsonUtils.getStringValue(json, "Channel"));
            getScored(!isTrue, 2, -10);
        }

        private void getStandardScore(JSONObject json) {
            // Only the standard "11n" deducts, taking 10 from slot 1.
            boolean isTrue = "11n".equals(JsonUtils.getStringValue(json, "Standard"));
            getScored(isTrue, 1, -10);
        }

        /**
         * get Band Enable Score
         * @param json : content to be check
         */
        private void getBandEnableScore(JSONObject json) {
            // An Enable of "0" deducts 30 from slot 0. With both bands disabled, the two instances
            // bring it to -60.
            boolean isTrue = JsonUtils.getStringValue(json, "Enable").equals("0");
            getScored(isTrue, 0, -30);
        }

        /**
         * configure check
         * @param payload content to be check
         * @param index refurlbished in the fixed position
         * @param score  configured scored
         */
        public void getScored(boolean payload, int index, int score){
            // The slot is read with getInt and cast back to int on write, so the double never
            // holds a fraction. When payload is false the slot is rewritten unchanged, except that
            // -1 becomes 0.
            double partSUmScore = outer.confiIdata.getInt(outer.confiTitle[index]);
            if (-1 == partSUmScore){
                partSUmScore = 0;
            }
            if (payload){
                outer.confiIdata.putInt(outer.confiTitle[index],  (int)partSUmScore + score);
            } else {
                outer.confiIdata.putInt(outer.confiTitle[index], (int)partSUmScore);
            }
        }


    }
