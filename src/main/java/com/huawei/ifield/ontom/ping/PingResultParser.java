/*
 * Extracts data from the text of a ping_result reply. The reply holds the ping command output,
 * then the marker "[@#@]", then a status ending in ';'. parseStatus reads that status, while
 * parseResult pulls the target address, the response times and the packet counts from the output
 * in front of the marker.
 */
package com.huawei.ifield.ontom.ping;

import android.text.TextUtils;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.comm.RegexParser;

public class PingResultParser {

    // Returns the ping output in front of the status marker, or "" when no status follows
    private String stripMarker(String value) {
        String[] splits = value.split("\\[@#@\\]");
        // For "X[@#@]Complete;" this returns "X", but "X" alone, or text whose status part is only
        // a newline, gives "".
        if (splits.length < 2 || "\n".equals(splits[1])) {
            return "";
        }
        return splits[0];
    }
    
    public String parseStatus(String response) {
        // The group captures what follows the marker up to the next ';', so "...[@#@]Complete;"
        // gives "Complete"; the result is null when no map comes back.
        FieldStore statusMap = RegexParser.parseValues("\\[@#@\\]([^;]*)", "status", response, null);
        String status = statusMap != null ? statusMap.getString("status") : null;
        return status;
    }
    
    public FieldMap parseResult(String response){
        FieldMap result = new FieldMap();
        try {
            String resultStr = stripMarker(response);
            // The output is read in '+'-separated segments: the first holds the target in
            // parentheses, the second to last holds "... = min/avg/max ...", and the third to last
            // holds the packet counts.
            String[] allResult = resultStr.split("\\+");
            String targetAddr = allResult[0];
            result.put("targetAddr", targetAddr.substring(targetAddr.indexOf("(") + 1, targetAddr.indexOf(")")));
            // For "... = 1.2/3.4/5.6 ms", the part after '=' is split on '/' into 1.2, 3.4 and
            // 5.6.
            String timeValue = allResult[allResult.length - 1 - 1].split("=")[1].trim();
            String[] responseTime = timeValue.split("/");
            result.put("minResponseTime", responseTime[0] + " ms");
            result.put("avgResponseTime", responseTime[1] + " ms");
            String max = responseTime[2].replace("\\n\"", "");
            result.put("maxResponseTime", max);
            String sendAndReceive = allResult[allResult.length - 1 - 1 - 1];
            // For "4 packets transmitted, 3 packets received, 25% packet loss", the three
            // comma-separated parts give 4 sent, 3 received and the loss rate.
            String[] sendAndReceives = sendAndReceive.trim().replace("\"", "").split(",");
            String receivedPackage = sendAndReceives[1].replace("packets received", "").trim();
            String sentPackets = sendAndReceives[0].replace("packets transmitted", "").trim();
            String lostPackageRate = sendAndReceives[2].replace("packet loss\\n", "").trim();
            result.put("lostPackageRate", lostPackageRate);
            if(TextUtils.isEmpty(sentPackets)) {
                sentPackets = "0";
            }
            if(TextUtils.isEmpty(receivedPackage)) {
                receivedPackage = "0";
            }
            int sendPack = Integer.parseInt(sentPackets);
            result.put("sendPackage", sendPack);
            int receivePackage = Integer.parseInt(receivedPackage);
            result.put("recivePackage", receivePackage);
            // Sent minus received, so 4 sent and 3 received give 1.
            result.put("lostPackage", (sendPack - receivePackage));
        } catch (Exception e) {
            // Any failure is only logged, and the map is returned with whatever keys were put
            // before the failure.
            LogUtil.getInstance().error(getClass(), "parsePingResult", "", e);
        }
        return result;
    }

}
