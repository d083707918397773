/*
 * Turns a FieldStore of raw IPv4 WAN attributes into a list of label/value rows for display.
 * getDisplayWanInfo edits the shared store in place: applyDefaultPppoe runs first,
 * processWanBaseAttr rewrites raw values as display text, resetDisconnectedFields runs, and then
 * the static and bridged passes remove keys that do not apply to those modes. Rows are then built
 * from the ipv4_display_fileds resource array. A key yields a row only if it is still in the
 * store, and rows follow the array's order.
 */
package com.huawei.ifield.ontom.wan.attrprocessor.unicom;

import android.content.Context;

import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.ui.adapter.bean.CommonInfoBean;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.wan.WanAttrFormatter;
import com.huawei.ifield.ontom.wan.attrprocessor.WanInfoProcessor;

import java.util.ArrayList;
import java.util.List;

public class WanUnicomIPv4Processor extends WanInfoProcessor {

    public WanUnicomIPv4Processor(Context context, FieldStore wanAttrDataObj, String ontState) {
        super(context, wanAttrDataObj, ontState);
    }

    @Override
    public List getDisplayWanInfo() {
        // Here applyDefaultPppoe runs before processWanBaseAttr, which is the reverse of the IPv6
        // processor's order, so the base formatting sees any values it writes.
        WanAttrFormatter.applyDefaultPppoe(context, wanAttrDataObj, ontState);

        processWanBaseAttr();
        WanAttrFormatter.resetDisconnectedFields(context, wanAttrDataObj);
        // The static pass must come before the bridged pass, because processModeOfBridged
        // overwrites IPMode with "--" and the "STATIC" test would then no longer match.
        processModeOfStatic();
        processModeOfBridged();

        // A key that was removed above, or was never in the store, produces no row, which is how
        // the mode passes hide fields.
        String[] keys = context.getResources().getStringArray(R.array.ipv4_display_fileds);
        List displayData = new ArrayList();

        for (String key : keys) {
            if (wanAttrDataObj.containsKey(key)) {
                String name = WanAttrFormatter.mapValue(keys, key,
                        context.getResources().getStringArray(R.array.ipv4_display_filed_strings));
                displayData.add(new CommonInfoBean(name, wanAttrDataObj.getString(key)));
            }

        }

        return displayData;

    }

    /**
     * 类型为bridged类型
     */
    private void processModeOfBridged() {
        // A null Mode leaves the store unchanged. The test is a substring match, so any Mode
        // containing "Bridged", such as "IP_Bridged", takes this branch.
        String type = wanAttrDataObj.getString("Mode");
        if (type == null) {
            return;
        }
        if (type.contains("Bridged")) {
            // IPMode is kept with "--" so its row still shows, while each removed key loses its
            // row.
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
     * type为static类型
     */
    private void processModeOfStatic() {
        // The match ignores case, so "Static" also counts. A null IPMode fails the test.
        String type = wanAttrDataObj.getString("IPMode");
        if ("STATIC".equalsIgnoreCase(type)) {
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
     * Name, ConnectionStatus, IPAddress, ConnectionTrigger and SubnetMask are always written.
     * Every other step only rewrites a key that is already present.
     */
    private void processWanBaseAttr() {

        /**
         * 根基名字设置业务名
         */
        wanAttrDataObj.put("Name", WanAttrFormatter.buildServiceName(wanAttrDataObj));

        /**
         * 根据连接状态设置是否断开
         */
        wanAttrDataObj.put("ConnectionStatus", WanAttrFormatter.formatConnectionStatus(context, wanAttrDataObj, ontState));

        /**
         * 设置没有ip时显示为--
         */
        wanAttrDataObj.put("IPAddress", WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("IPAddress")));

        wanAttrDataObj.put("ConnectionTrigger", WanAttrFormatter.getTriggerLabel(context, wanAttrDataObj.getString("ConnectionTrigger")));

        if (wanAttrDataObj.containsKey("PriPolicy")) {
            // "Specified" pairs VlanID with Pri and "CopyFromIPPrecedence" pairs it with
            // DefaultPri, so VlanID "100" and Pri "3" give "100/3". Any other policy leaves
            // PriPolicy raw and writes no VlanIDDefaultPri.
            if ("Specified".equalsIgnoreCase(wanAttrDataObj.getString("PriPolicy"))) {
                wanAttrDataObj.put("PriPolicy", context.getString(R.string.wan_pri_policy_specified));
                wanAttrDataObj.put("VlanIDDefaultPri", wanAttrDataObj.getString("VlanID") + "/" + wanAttrDataObj.getString("Pri"));
            } else if ("CopyFromIPPrecedence".equalsIgnoreCase(wanAttrDataObj.getString("PriPolicy"))) {
                wanAttrDataObj.put("PriPolicy", context.getString(R.string.wan_pri_policy_copy_from_ip_precedence));
                wanAttrDataObj.put("VlanIDDefaultPri", wanAttrDataObj.getString("VlanID") + "/" + wanAttrDataObj.getString("DefaultPri"));
            }
        }

        // This runs after the policy step, so VLAN ID "0" shows "-/-" and overrides a value such
        // as "0/3". It also applies when PriPolicy is absent.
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
            // Only the exact string "1" shows the enabled label. "0", "true" and an empty value
            // all show the disabled label.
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

        // 设置租约时间
        if (wanAttrDataObj.containsKey("Status") && wanAttrDataObj.containsKey("DHCPLeaseTime")) {
            // The block runs only when both keys exist. A Status of exactly "Connected" appends
            // the unit string, so "86400" becomes "86400" followed by wan_dhcp_lease_time_unit.
            // Any other Status shows "--".
            if ("Connected".equals(wanAttrDataObj.getString("Status"))) {
                wanAttrDataObj.put("DHCPLeaseTime", wanAttrDataObj.getString("DHCPLeaseTime") + context.getString(R.string.wan_dhcp_lease_time_unit));
            } else {
                wanAttrDataObj.put("DHCPLeaseTime", "--");
            }
        }

        // 设置剩余租约时间
        if (wanAttrDataObj.containsKey("DHCPLeaseTimeRemaining")) {
            // Unlike the block above, this needs only DHCPLeaseTimeRemaining to be present.
            if ("Connected".equals(wanAttrDataObj.getString("Status"))) {
                wanAttrDataObj.put("DHCPLeaseTimeRemaining", wanAttrDataObj.getString("DHCPLeaseTimeRemaining") + context.getString(R.string.wan_dhcp_lease_time_unit));
            } else {
                wanAttrDataObj.put("DHCPLeaseTimeRemaining", "--");
            }
        }

        if (wanAttrDataObj.containsKey("Uptime")) {
            wanAttrDataObj.put("Uptime", WanAttrFormatter.formatDuration(context, wanAttrDataObj.getString("Uptime")));
        }

    }

}
