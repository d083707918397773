/*
 * Turns the raw IPv4 WAN attribute map of an E8C connection into an ordered list of title/value
 * rows for display. getDisplayWanInfo drives the work: it rewrites raw values in the inherited
 * wanAttrDataObj into readable labels, then strips keys that do not apply to static or bridged
 * modes, and finally walks a resource key array to pick out what remains. Every step edits the
 * same wanAttrDataObj in place, so each one sees the changes made by the steps before it.
 */
package com.huawei.ifield.ontom.wan.attrprocessor.e8c;

import android.content.Context;

import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.ui.adapter.bean.CommonInfoBean;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.wan.WanAttrFormatter;
import com.huawei.ifield.ontom.wan.attrprocessor.WanInfoProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * E8C WAN IPv4 属性处理器。
 */
public class WanE8cIPv4Processor extends WanInfoProcessor {

    public WanE8cIPv4Processor(Context context, FieldStore fieldStore, String ontState) {
        super(context, fieldStore, ontState);
    }

    /**
     * Any Mode containing the substring Bridged, for example IP_Bridged, counts as bridged. IPMode
     * is replaced with "--", and the listed routing, DHCP, DNS, gateway, dial and vendor keys are
     * dropped, so those rows disappear from the display list.
     */
    private void processModeOfBridged() {
        String mode = wanAttrDataObj.getString("Mode");
        // The null check is required because calling contains on a missing Mode would throw a
        // NullPointerException.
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
     * A STATIC IPMode, matched case-insensitively, keeps address, mask, gateway and DNS. It drops
     * the DHCP lease keys and the NTP, time zone, SIP, static route and vendor keys. A null IPMode
     * fails equalsIgnoreCase and changes nothing.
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
     * Rewrites raw values into display text in place. Name, VlanIDDefaultPri, ConnectionStatus,
     * IPAddress, ConnectionTrigger and SubnetMask are always written. The other branches only
     * touch keys that already exist, so an absent attribute stays absent and produces no row.
     */
    private void processWanBaseAttr() {
        wanAttrDataObj.put("Name", WanAttrFormatter.buildServiceName(wanAttrDataObj));
        // Default VLAN/priority pair: VlanID 100 and Pri 3 give "100/3". The PriPolicy and VlanID
        // checks below may overwrite it.
        wanAttrDataObj.put("VlanIDDefaultPri", wanAttrDataObj.getString("VlanID") + "/" + wanAttrDataObj.getString("Pri"));
        wanAttrDataObj.put("ConnectionStatus", WanAttrFormatter.getTriggerStatusLabel(context, wanAttrDataObj, ontState));
        wanAttrDataObj.put("IPAddress",
                WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("IPAddress")));
        wanAttrDataObj.put("ConnectionTrigger",
                WanAttrFormatter.getTriggerLabel(context, wanAttrDataObj.getString("ConnectionTrigger")));
        // Only the exact string "1" maps to the on label. "0", an empty string or any other value
        // gives the off label.
        if (wanAttrDataObj.containsKey("Enable")) {
            if ("1".equals(wanAttrDataObj.getString("Enable"))) {
                wanAttrDataObj.put("Enable", context.getString(R.string.wan_enable_on));
            } else {
                wanAttrDataObj.put("Enable", context.getString(R.string.wan_enable_off));
            }
        }
        if (wanAttrDataObj.containsKey("PriPolicy")) {
            if ("Specified".equalsIgnoreCase(wanAttrDataObj.getString("PriPolicy"))) {
                wanAttrDataObj.put("PriPolicy", context.getString(R.string.wan_pri_policy_specified));
                wanAttrDataObj.put("VlanIDDefaultPri", wanAttrDataObj.getString("VlanID") + "/" + wanAttrDataObj.getString("Pri"));
            } else {
                // With CopyFromIPPrecedence the pair uses DefaultPri instead, so VlanID 100 and
                // DefaultPri 5 give "100/5". An unrecognised policy keeps its raw text and the
                // default pair.
                if ("CopyFromIPPrecedence".equalsIgnoreCase(wanAttrDataObj.getString("PriPolicy"))) {
                    wanAttrDataObj.put("PriPolicy", context.getString(R.string.wan_pri_policy_copy_from_ip_precedence));
                    wanAttrDataObj.put("VlanIDDefaultPri", wanAttrDataObj.getString("VlanID") + "/" + wanAttrDataObj.getString("DefaultPri"));
                }
            }
        }

        // A VlanID of "0" replaces whatever pair the policy branch chose with "-/-". It is checked
        // last, so it always wins.
        if ("0".equals(wanAttrDataObj.getString("VlanID"))) {
            wanAttrDataObj.put("VlanIDDefaultPri", "-/-");
        }

        if (wanAttrDataObj.containsKey("SubnetMask")) {
            wanAttrDataObj.put("SubnetMask", WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("SubnetMask")));
        } else {
            wanAttrDataObj.put("SubnetMask", "255.255.255.255");
        }

        if (wanAttrDataObj.containsKey("IPAddress")) {
            wanAttrDataObj.put("IPAddress",
                    WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("IPAddress")));
        }
        if (wanAttrDataObj.containsKey("NATEnable")) {
            if ("1".equals(wanAttrDataObj.getString("NATEnable"))) {
                wanAttrDataObj.put("NATEnable", context.getString(R.string.wan_nat_enable));
            } else {
                wanAttrDataObj.put("NATEnable", context.getString(R.string.wan_nat_disabled));
            }
        }

        if (wanAttrDataObj.containsKey("Gateway")) {
            wanAttrDataObj.put("Gateway",
                    WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("Gateway")));
            // defaultGateway holds a copy of the same formatted gateway value under its own key.
            wanAttrDataObj.put("defaultGateway",
                    WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("Gateway")));
        }

        if (wanAttrDataObj.containsKey("dnsstr")) {
            String dnsStr = wanAttrDataObj.getString("dnsstr");
            wanAttrDataObj.put("dnsstr", WanAttrFormatter.dashIfEmpty(dnsStr));
            wanAttrDataObj.put("firstDNS", WanAttrFormatter.dashIfEmpty(dnsStr.split(",")[0]));
            wanAttrDataObj.put("standbyDNS", dnsStr.split(",").length >= 2 ? dnsStr.split(",")[1] : "--");
        }

        // The lease time gets its unit suffix only when Status is exactly "Connected", so "86400"
        // becomes 86400 followed by the unit string. Any other status shows "--". Both keys must
        // exist for this rewrite to run.
        if (wanAttrDataObj.containsKey("Status") && wanAttrDataObj.containsKey("DHCPLeaseTime")) {
            if ("Connected".equals(wanAttrDataObj.getString("Status"))) {
                wanAttrDataObj.put("DHCPLeaseTime", wanAttrDataObj.getString("DHCPLeaseTime") + context.getString(R.string.wan_dhcp_lease_time_unit));
            } else {
                wanAttrDataObj.put("DHCPLeaseTime", "--");
            }
        }
        // Unlike the block above, only the remaining-time key is required. A missing Status fails
        // the equals test and also yields "--".
        if (wanAttrDataObj.containsKey("DHCPLeaseTimeRemaining")) {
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

    @Override
    public List getDisplayWanInfo() {
        // applyDefaultPppoe runs before the base formatting and resetDisconnectedFields after it,
        // so the reset works on already formatted values. The mode filters run last, so they
        // remove keys no matter what formatting wrote.
        WanAttrFormatter.applyDefaultPppoe(context, wanAttrDataObj, ontState);
        processWanBaseAttr();
        WanAttrFormatter.resetDisconnectedFields(context, wanAttrDataObj);
        processModeOfStatic();
        processModeOfBridged();
        // The key array decides both which attributes may appear and their order. A key becomes a
        // row only if it is still in the map after the filters, and its title comes from mapValue
        // against the titles array.
        String[] arrName = context.getResources().getStringArray(R.array.wan_ipv4_e8c_keys);
        List<CommonInfoBean> commonBean = new ArrayList<CommonInfoBean>();
        for (String name : arrName) {
            if (wanAttrDataObj.containsKey(name)) {
                String disPlayName = WanAttrFormatter.mapValue(arrName, name, context.getResources().getStringArray(R.array.wanInfo_ipv4_e8c_titles));
                CommonInfoBean bean = new CommonInfoBean(
                        disPlayName,
                        wanAttrDataObj.getString(name));
                commonBean.add(bean);
            }
        }
        return commonBean;
    }

}
