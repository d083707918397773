/*
 * Builds the IPv4 rows shown for one WAN connection. It rewrites the shared attribute store into
 * display text, then reads the store through a resource-defined key list. getDisplayWanInfo fixes
 * the order: default PPPoE detail, value formatting, blanking the fields of a disconnected link,
 * then removing fields that static or bridged modes do not use. Each step reads what the previous
 * one wrote, so reordering changes both the values and which rows appear. Because the store
 * changes in place, a second call on the same store would feed formatted text back into the
 * formatters.
 */
package com.huawei.ifield.ontom.wan.attrprocessor.common;

import android.content.Context;

import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.ui.adapter.bean.CommonInfoBean;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.wan.WanAttrFormatter;
import com.huawei.ifield.ontom.wan.attrprocessor.WanInfoProcessor;

import java.util.ArrayList;
import java.util.List;

public class WanCommIPv4Processor extends WanInfoProcessor {

    public WanCommIPv4Processor(Context context, FieldStore wanAttrDataObj, String ontState) {
        super(context, wanAttrDataObj, ontState);
    }

    /**
     * A Mode containing "Bridged" anywhere, such as "IP_Bridged", hides IPMode behind "--" and
     * removes the routing, DHCP, DNS and dial fields, so those produce no rows. This step runs
     * last, so it also drops keys that earlier steps re-added.
     */
    private void processModeOfBridged() {
        String mode = wanAttrDataObj.getString("Mode");
        if (mode != null && mode.contains("Bridged")) {
            wanAttrDataObj.put("IPMode", "--");
            wanAttrDataObj.remove("DHCPLeaseTimeRemaining");
            wanAttrDataObj.remove("NATEnable");
            wanAttrDataObj.remove("DHCPLeaseTime");
            wanAttrDataObj.remove("dnsstr");
            wanAttrDataObj.remove("Gateway");
            wanAttrDataObj.remove("NTPServer");
            wanAttrDataObj.remove("TimeZoneInfo");
            wanAttrDataObj.remove("SIPServer");
            wanAttrDataObj.remove("StaticRouteInfo");
            wanAttrDataObj.remove("PPPoEACName");
            wanAttrDataObj.remove("DialInfo");
            wanAttrDataObj.remove("VendorInfo");
        }
    }

    /**
     * A static IPMode, in any case, has no DHCP lease or DHCP-delivered options, so those keys are
     * removed.
     */
    private void processModeOfStatic() {
        if ("STATIC".equalsIgnoreCase(wanAttrDataObj.getString("IPMode"))) {
            wanAttrDataObj.remove("NTPServer");
            wanAttrDataObj.remove("TimeZoneInfo");
            wanAttrDataObj.remove("SIPServer");
            wanAttrDataObj.remove("StaticRouteInfo");
            wanAttrDataObj.remove("VendorInfo");
            wanAttrDataObj.remove("DHCPLeaseTimeRemaining");
            wanAttrDataObj.remove("DHCPLeaseTime");
        }
    }

    /**
     * Name is rebuilt first because formatConnectionStatus, on the next line, searches the rebuilt
     * Name for MOBILE or RADIO.
     */
    private void processWanBaseAttr() {
        wanAttrDataObj.put("Name", WanAttrFormatter.buildServiceName(wanAttrDataObj));
        wanAttrDataObj.put("ConnectionStatus", WanAttrFormatter.formatConnectionStatus(context, wanAttrDataObj, ontState));
        wanAttrDataObj.put("IPAddress", WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("IPAddress")));
        wanAttrDataObj.put("ConnectionTrigger", WanAttrFormatter.getTriggerLabel(context, wanAttrDataObj.getString("ConnectionTrigger")));
        // The combined VLAN/priority row uses Pri for the Specified policy and DefaultPri for
        // CopyFromIPPrecedence. Any other policy leaves PriPolicy raw and adds no combined row.
        if (wanAttrDataObj.containsKey("PriPolicy")) {
            if ("Specified".equalsIgnoreCase(wanAttrDataObj.getString("PriPolicy"))) {
                wanAttrDataObj.put("PriPolicy", context.getString(R.string.wan_pri_policy_specified));
                wanAttrDataObj.put("VlanIDDefaultPri", new StringBuilder(String.valueOf(wanAttrDataObj.getString("VlanID"))).append("/").append(wanAttrDataObj.getString("Pri")).toString());
            } else if ("CopyFromIPPrecedence".equalsIgnoreCase(wanAttrDataObj.getString("PriPolicy"))) {
                wanAttrDataObj.put("PriPolicy", context.getString(R.string.wan_pri_policy_copy_from_ip_precedence));
                wanAttrDataObj.put("VlanIDDefaultPri", new StringBuilder(String.valueOf(wanAttrDataObj.getString("VlanID"))).append("/").append(wanAttrDataObj.getString("DefaultPri")).toString());
            }
        }
        // VLAN 0 overrides whatever the policy step wrote, setting the combined row to "-/-".
        if ("0".equals(wanAttrDataObj.getString("VlanID"))) {
            wanAttrDataObj.put("VlanIDDefaultPri", "-/-");
        }
        if (wanAttrDataObj.containsKey("SubnetMask")) {
            wanAttrDataObj.put("SubnetMask", WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("SubnetMask")));
        } else {
            wanAttrDataObj.put("SubnetMask", "255.255.255.255");
        }
        if (wanAttrDataObj.containsKey("address_IPAddress")) {
            wanAttrDataObj.put("address_IPAddress", WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("address_IPAddress")));
        }
        if (wanAttrDataObj.containsKey("NATEnable")) {
            if ("1".equals(wanAttrDataObj.getString("NATEnable"))) {
                wanAttrDataObj.put("NATEnable", context.getString(R.string.wan_nat_enable));
            } else {
                wanAttrDataObj.put("NATEnable", context.getString(R.string.wan_nat_disabled));
            }
        }
        if (wanAttrDataObj.containsKey("Gateway")) {
            wanAttrDataObj.put("Gateway", WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("Gateway")));
        }
        if (wanAttrDataObj.containsKey("dnsstr")) {
            wanAttrDataObj.put("dnsstr", WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("dnsstr")));
        }
        // The lease time gets its unit only when Status is exactly "Connected", compared
        // case-sensitively; otherwise it shows "--".
        if (wanAttrDataObj.containsKey("Status") && wanAttrDataObj.containsKey("DHCPLeaseTime")) {
            if ("Connected".equals(wanAttrDataObj.getString("Status"))) {
                wanAttrDataObj.put("DHCPLeaseTime", new StringBuilder(String.valueOf(wanAttrDataObj.getString("DHCPLeaseTime"))).append(context.getString(R.string.wan_dhcp_lease_time_unit)).toString());
            } else {
                wanAttrDataObj.put("DHCPLeaseTime", "--");
            }
        }
        // Unlike the lease time, this field needs no Status key; a missing Status also gives "--".
        if (wanAttrDataObj.containsKey("DHCPLeaseTimeRemaining")) {
            if ("Connected".equals(wanAttrDataObj.getString("Status"))) {
                wanAttrDataObj.put("DHCPLeaseTimeRemaining", new StringBuilder(String.valueOf(wanAttrDataObj.getString("DHCPLeaseTimeRemaining"))).append(context.getString(R.string.wan_dhcp_lease_time_unit)).toString());
            } else {
                wanAttrDataObj.put("DHCPLeaseTimeRemaining", "--");
            }
        }
        // Uptime must be whole seconds, because formatDuration throws on non-numeric text.
        if (wanAttrDataObj.containsKey("Uptime")) {
            wanAttrDataObj.put("Uptime", WanAttrFormatter.formatDuration(context, wanAttrDataObj.getString("Uptime")));
        }
    }

    @Override
	public List getDisplayWanInfo() {
        // Runs before processWanBaseAttr, so getConnectionDetail sees the raw ConnectionTrigger
        // before it is replaced by a display label.
        WanAttrFormatter.applyDefaultPppoe(context, wanAttrDataObj, ontState);
        processWanBaseAttr();
        // Must follow processWanBaseAttr, because it compares ConnectionStatus with the localized
        // connected label produced there.
        WanAttrFormatter.resetDisconnectedFields(context, wanAttrDataObj);
        processModeOfStatic();
        processModeOfBridged();
        String[] key = context.getResources().getStringArray(R.array.ipv4_display_fileds);
        List infoList = new ArrayList();
        // Rows follow the order of the resource key array and include only the keys present in the
        // store. Each label comes from the parallel label array at the same index, via mapValue.
        for (int i = 0; i < key.length; i++) {
            if (wanAttrDataObj.containsKey(key[i])) {
                String labelKey = WanAttrFormatter.mapValue(key, key[i], context.getResources().getStringArray(R.array.ipv4_display_filed_strings));
                infoList.add(new CommonInfoBean(labelKey, wanAttrDataObj.getString(key[i])));
            }
        }
        return infoList;
    }
}
