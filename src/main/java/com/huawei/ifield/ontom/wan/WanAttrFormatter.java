/*
 * Static helpers that turn raw WAN attributes held in a FieldStore into display text for the IPv4
 * and IPv6 processors. Most return a localized string chosen from string resources.
 * resetDisconnectedFields, applyDefaultPppoe and clearIpv6FieldsIfNotConnected instead rewrite the
 * passed store in place, so their effect depends on when the caller runs them relative to its own
 * formatting. Several decisions first check whether ontState equals "ONLINE" ignoring case, and
 * report a disconnected or unknown state otherwise. The class keeps no state of its own; the
 * service-name rewrite reads two flags from the application data store on each call.
 */
package com.huawei.ifield.ontom.wan;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.ui.touch.BaseApplication;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.List;
import java.util.Locale;

public final class WanAttrFormatter {

    /**
     * Returns a localized status label. A connection whose Name contains MOBILE or RADIO reports
     * its own ConnectionStatus even when the ONT is not online. Any other connection shows
     * Disconnected when ontState is not "ONLINE" or when the status is UNCONFIGURED. Example: Name
     * "1_INTERNET_R_VID_100" with ontState "OFFLINE" gives the disconnected label whatever
     * ConnectionStatus says.
     */
    public static String formatConnectionStatus(Context context, FieldStore wanAttrDataObj, String ontState) {
        if (wanAttrDataObj.getString("Name").contains("MOBILE")
                || wanAttrDataObj.getString("Name").contains("RADIO")) {
            return getConnectionStatusLabel(context, wanAttrDataObj.getString("ConnectionStatus"));
        }
        if (!"ONLINE".equalsIgnoreCase(ontState)) {
            return getConnectionStatusLabel(context, "Disconnected");
        }
        if ("UNCONFIGURED".equalsIgnoreCase(wanAttrDataObj.getString("ConnectionStatus"))) {
            return getConnectionStatusLabel(context, "Disconnected");
        }
        return getConnectionStatusLabel(context, wanAttrDataObj.getString("ConnectionStatus"));
    }

    /**
     * "0", empty, null and "--" all yield "--". Any other value is echoed unchanged with the
     * lease-time unit appended, with no check that it is numeric, so "3600" becomes "3600"
     * followed by that unit.
     */
    public static String formatLeaseTime(Context context, String value) {
        if ("0".equals(value) || TextUtils.isEmpty(value) || "--".equals(value)) {
            return "--";
        }
        return new StringBuilder(String.valueOf(value)).append(context.getString(R.string.wan_dhcp_lease_time_unit)).toString();
    }

    /**
     * Builds the displayed WAN name as MacId_SERVICES_R-or-B_VID_vlan. ExServiceList wins over
     * ServiceList when it is non-empty, and the chosen list is upper-cased first so the
     * exact-match table in normalizeServiceName sees upper case. If ServiceList is null while
     * ExServiceList is empty, toUpperCase throws.
     */
    public static String buildServiceName(FieldStore wanAttrDataObj) {
        String mode = wanAttrDataObj.getString("Mode");
        String vlanID = wanAttrDataObj.getString("VlanID");
        String serviceList = wanAttrDataObj.getString("ServiceList");
        String exServiceList = wanAttrDataObj.getString("ExServiceList");
        String macId = wanAttrDataObj.getString("MacId");
        String formattedServiceList = !TextUtils.isEmpty(exServiceList)
                ? normalizeServiceName(exServiceList.toUpperCase(Locale.getDefault()))
                : normalizeServiceName(serviceList.toUpperCase(Locale.getDefault()));
        // Only Mode exactly "IP_Routed" yields R; any other mode, including null, yields B.
        String modeSuffix = "IP_Routed".equals(mode) ? "R" : "B";

        // VLAN 0 keeps the "_VID_" suffix but drops the number. Example: MacId "1", ServiceList
        // "internet", Mode "IP_Routed" and VlanID "100" give "1_INTERNET_R_VID_100"; with VlanID
        // "0" the result is "1_INTERNET_R_VID_".
        if ("0".equals(vlanID)) {
            return new StringBuilder(String.valueOf(macId)).append("_").append(formattedServiceList).append("_")
                    .append(modeSuffix).append("_VID_").toString();
        }
        return new StringBuilder(String.valueOf(macId)).append("_").append(formattedServiceList).append("_")
                .append(modeSuffix).append("_VID_").append(vlanID).toString();
    }

    /**
     * Null, empty and the all-zero IPv4 address all become "--", so an unassigned address shows as
     * a dash rather than as 0.0.0.0.
     */
    public static String dashIfEmpty(String s) {
        return !TextUtils.isEmpty(s) && !"0.0.0.0".equals(s) ? s : "--";
    }

    /**
     * Derives the ONT state from the first PonMode and Status entries in the list. For GPON,
     * Status is searched for O5 in either case, so "O5" or "o5" anywhere in it yields ONLINE,
     * while "O1" yields OFFLINE. Mode "R03" is always ONLINE, and any other mode returns the raw
     * Status unchanged.
     */
    public static String resolveOnlineStatus(List ontInfoList) {
        String ponMode = CommonUtils.getFirstString(ontInfoList, "PonMode");
        if ("GPON".equalsIgnoreCase(ponMode)) {
            String status = CommonUtils.getFirstString(ontInfoList, "Status");
            return status.contains("O5") || status.contains("o5") ? "ONLINE" : "OFFLINE";
        }
        if ("R03".equals(ponMode)) {
            return "ONLINE";
        }
        return CommonUtils.getFirstString(ontInfoList, "Status");
    }

    /**
     * Treats the two arrays as parallel: it finds key in start ignoring case and returns the
     * element of end at the same index. The first match wins, and null comes back when nothing
     * matches. Example: start {"IPAddress","Gateway"}, key "gateway" and end {"IP","GW"} return
     * "GW". end must reach the matched index, or an ArrayIndexOutOfBoundsException follows.
     */
    public static String mapValue(String[] start, String key, String[] end) {
        for (int index = 0; index < start.length; index++) {
            if (start[index].equalsIgnoreCase(key)) {
                return end[index];
            }
        }
        return null;
    }

    /**
     * Compares ConnectionStatus with the localized connected label, so it must run after
     * ConnectionStatus has been replaced via getConnectionStatusLabel. When the link is not
     * connected, or its IP is already "--", every IPv4 address, gateway, mask and DNS field is set
     * to "--". These puts add keys that were absent, so those keys then also appear as display
     * rows.
     */
    public static void resetDisconnectedFields(Context context, FieldStore wanAttrDataObj) {
        String connectionStatus = wanAttrDataObj.getString("ConnectionStatus");
        String ipAddress = wanAttrDataObj.getString("IPAddress");
        if (!context.getString(R.string.wan_connection_status_connected).equalsIgnoreCase(connectionStatus)
                || "--".equals(ipAddress)) {
            wanAttrDataObj.put("IPAddress", "--");
            wanAttrDataObj.put("Gateway", "--");
            wanAttrDataObj.put("dnsstr", "--");
            wanAttrDataObj.put("SubnetMask", "--");
            wanAttrDataObj.put("defaultGateway", "--");
            wanAttrDataObj.put("firstDNS", "--");
            wanAttrDataObj.put("standbyDNS", "--");
        }
        // A connected WAN has no failure reason to show, so DialInfo is dropped.
        if (context.getString(R.string.wan_connection_status_connected).equalsIgnoreCase(connectionStatus)) {
            wanAttrDataObj.remove("DialInfo");
        }
    }

    /**
     * Renders a seconds count as days, hours, minutes and seconds, each padded to two digits and
     * joined by the uptime unit string. "0", empty, null and "--" give "--". Any other non-numeric
     * value makes Long.parseLong throw NumberFormatException.
     */
    public static String formatDuration(Context context, String value) {
        if ("0".equals(value) || TextUtils.isEmpty(value) || "--".equals(value)) {
            return "--";
        }
        long seconds = Long.parseLong(value);
        // Example: 90061 seconds gives 1 second; 1501 minutes mod 60 is 1 minute; 25 hours mod 24
        // is 1 hour; 25/24 is 1 day. The output is therefore 01, 01, 01, 01 separated by the unit.
        // Days are not capped, so 100 days prints as 100.
        long secondPart = seconds % 60;
        long minutePart = (seconds / 60) % 60;
        long hourPart = (seconds / 3600) % 24;
        long dayPart = (seconds / 3600) / 24;
        return new StringBuilder(String.valueOf(padTwoDigits(dayPart))).append(context.getString(R.string.wan_uptime_unit))
                .append(padTwoDigits(hourPart)).append(context.getString(R.string.wan_uptime_unit))
                .append(padTwoDigits(minutePart)).append(context.getString(R.string.wan_uptime_unit))
                .append(padTwoDigits(secondPart)).toString();
    }

    /**
     * Only values below 10 get a leading zero; negatives also fall below 10, so -5 becomes "0-5".
     */
    private static String padTwoDigits(long value) {
        return value < 10 ? "0" + value : new StringBuilder(String.valueOf(value)).toString();
    }

    // Some operator builds show VOIP service names as VOICE
    private static String normalizeServiceName(String serviceList) {
        // The rewrite is active only when either data-store flag equals "1". When it is off, or
        // when the list is not one of the six exact upper-case combinations below, the input comes
        // back unchanged, so "IPTV_VOIP" is left as is.
        String shanghaiE8c = BaseApplication.getInstance().getDataStore().getString("IS_SHANGHAI_E8C");
        String unicom = BaseApplication.getInstance().getDataStore().getString("IS_UNICOM");
        boolean enableCharacter = "1".equals(shanghaiE8c) || "1".equals(unicom);
        if (!enableCharacter) {
            return serviceList;
        }
        if ("VOIP".equals(serviceList)) {
            return "VOICE";
        }
        if ("TR069_VOIP".equals(serviceList)) {
            return "TR069_VOICE";
        }
        if ("VOIP_INTERNET".equals(serviceList)) {
            return "VOICE_INTERNET";
        }
        if ("TR069_VOIP_INTERNET".equals(serviceList)) {
            return "TR069_VOICE_INTERNET";
        }
        if ("VOIP_IPTV".equals(serviceList)) {
            return "VOICE_IPTV";
        }
        if ("TR069_VOIP_IPTV".equals(serviceList)) {
            return "TR069_VOICE_IPTV";
        }
        return serviceList;
    }

    /**
     * Acts only when the IPMode key is absent: it sets IPMode to PPPOE and stores a DialInfo
     * reason from getConnectionDetail. An existing IPMode, even an empty one, leaves the store
     * untouched.
     */
    public static void applyDefaultPppoe(Context context, FieldStore wanAttrDataObj, String ontState) {
        if (!wanAttrDataObj.containsKey("IPMode")) {
            wanAttrDataObj.put("IPMode", "PPPOE");
            wanAttrDataObj.put("DialInfo", getConnectionDetail(context, wanAttrDataObj, ontState));
        }
    }

    /**
     * Unless ConnectionStatus equals CONNECTED ignoring case, the IPv6 gateway, prefix, address,
     * AFTR and DNS fields are set to "--", and any of them that were missing are added.
     */
    public static void clearIpv6FieldsIfNotConnected(FieldStore wanAttrDataObj) {
        if (!"CONNECTED".equalsIgnoreCase(wanAttrDataObj.getString("ConnectionStatus"))) {
            wanAttrDataObj.put("DefaultGateway", "--");
            wanAttrDataObj.put("prefix_PreferredTime", "--");
            wanAttrDataObj.put("prefix_ValidTime", "--");
            wanAttrDataObj.put("prefix_ValidTimeRemaining", "--");
            wanAttrDataObj.put("Prefix", "--");
            wanAttrDataObj.put("address_IPAddress", "--");
            wanAttrDataObj.put("address_state", "--");
            wanAttrDataObj.put("address_PreferredTime", "--");
            wanAttrDataObj.put("address_ValidTime", "--");
            wanAttrDataObj.put("address_ValidTimeRemaining", "--");
            wanAttrDataObj.put("AFTRName", "--");
            wanAttrDataObj.put("AFTRPeerAddr", "--");
            wanAttrDataObj.put("dnsstr", "--");
        }
    }

    /**
     * Returns one reason text. The checks run in order and the first match wins: ONT not online,
     * WAN disabled (Enable "0"), manual trigger with ConnectionControl "0", Status UNCONFIGURED,
     * both IPv4Enable and IPv6Enable "1", and only then the LastConnErr codes. Example: an online,
     * enabled WAN with both IP families on and LastConnErr ERROR_ISP_TIME_OUT gets the unspecified
     * text, not the timeout text. The trigger and control comparisons are case-sensitive.
     */
    public static String getConnectionDetail(Context context, FieldStore wanAttrDataObj, String ontState) {
        if (!"ONLINE".equalsIgnoreCase(ontState)) {
            return context.getString(R.string.wan_connection_detail_unknown);
        }
        if ("0".equals(wanAttrDataObj.getString("Enable"))) {
            return context.getString(R.string.wan_connection_detail_disabled);
        }
        if ("Manual".equals(wanAttrDataObj.getString("ConnectionTrigger"))
                && "0".equals(wanAttrDataObj.getString("ConnectionControl"))) {
            return context.getString(R.string.wan_connection_detail_manual_disconnected);
        }
        if ("UNCONFIGURED".equalsIgnoreCase(wanAttrDataObj.getString("Status"))) {
            return context.getString(R.string.wan_connection_detail_unspecified);
        }
        if ("1".equals(wanAttrDataObj.getString("IPv4Enable"))
                && "1".equals(wanAttrDataObj.getString("IPv6Enable"))) {
            return context.getString(R.string.wan_connection_detail_unspecified);
        }
        String lastConnectionError = wanAttrDataObj.getString("LastConnErr");
        if ("ERROR_NOT_ENABLED_FOR_INTERNET".equalsIgnoreCase(lastConnectionError)) {
            return context.getString(R.string.wan_connection_detail_error_not_enabled);
        }
        if ("ERROR_AUTHENTICATION_FAILURE".equalsIgnoreCase(lastConnectionError)) {
            return context.getString(R.string.wan_connection_detail_error_auth_failure);
        }
        if ("ERROR_ISP_DISCONNECT".equalsIgnoreCase(lastConnectionError)) {
            return context.getString(R.string.wan_connection_detail_error_isp_disconnect);
        }
        if ("ERROR_ISP_TIME_OUT".equalsIgnoreCase(lastConnectionError)) {
            return context.getString(R.string.wan_connection_detail_error_isp_timeout);
        }
        if ("ERROR_IDLE_DISCONNECT".equalsIgnoreCase(lastConnectionError)) {
            return context.getString(R.string.wan_connection_detail_error_idle_disconnect);
        }
        return context.getString(R.string.wan_connection_detail_unspecified);
    }

    /**
     * Maps a status token case-insensitively to its label; null or any unknown token gets the
     * uninitialized label.
     */
    public static String getConnectionStatusLabel(Context context, String connectionStatus) {
        if ("DISCONNECTED".equalsIgnoreCase(connectionStatus)) {
            return context.getString(R.string.wan_connection_status_disconnected);
        }
        if ("CONNECTED".equalsIgnoreCase(connectionStatus)) {
            return context.getString(R.string.wan_connection_status_connected);
        }
        if ("UNCONFIGURED".equalsIgnoreCase(connectionStatus)) {
            return context.getString(R.string.wan_connection_status_unconfigured);
        }
        if ("CONNECTING".equalsIgnoreCase(connectionStatus)) {
            return context.getString(R.string.wan_connection_status_connecting);
        }
        return context.getString(R.string.wan_connection_status_uninitialized);
    }

    /**
     * Yields only the connected or the disconnected label. Connected requires an online ONT and a
     * ConnectionStatus equal to CONNECTED ignoring case.
     */
    public static String getTriggerStatusLabel(Context context, FieldStore wanAttrDataObj, String ontState) {
        String connectionStatus = wanAttrDataObj.getString("ConnectionStatus");
        if (!"ONLINE".equalsIgnoreCase(ontState)) {
            return getConnectionStatusLabel(context, "Disconnected");
        }
        if ("CONNECTED".equalsIgnoreCase(connectionStatus)) {
            return getConnectionStatusLabel(context, "CONNECTED");
        }
        return getConnectionStatusLabel(context, "Disconnected");
    }

    /**
     * OnDemand and Manual match ignoring case; null or any other value gets the automatic label.
     */
    public static String getTriggerLabel(Context context, String connectionTrigger) {
        if ("OnDemand".equalsIgnoreCase(connectionTrigger)) {
            return context.getString(R.string.wan_tirgger_status_ondemand);
        }
        if ("Manual".equalsIgnoreCase(connectionTrigger)) {
            return context.getString(R.string.wan_tirgger_status_manual);
        }
        return context.getString(R.string.wan_tirgger_status_automatic);
    }
}
