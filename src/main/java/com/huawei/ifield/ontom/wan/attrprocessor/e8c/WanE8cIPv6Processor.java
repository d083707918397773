/*
 * Builds the display rows for an E8C connection's IPv6 WAN attributes. getDisplayWanInfo first
 * formats the shared wanAttrDataObj map in place through processWanBaseAttr, then applies the
 * PPPoE default and the not-connected clearing from WanAttrFormatter. It then drops the address,
 * prefix, DNS and router keys for IP_Bridged mode. The keys that remain are emitted in the order
 * of the wan_ipv6_e8c_keys resource array, each paired with a title from wan_ipv6_e8c_title.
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
 * E8C WAN IPv6 属性处理器。
 */
public class WanE8cIPv6Processor extends WanInfoProcessor {

    public WanE8cIPv6Processor(Context context, FieldStore fieldStore, String ontState) {
        super(context, fieldStore, ontState);
    }

    /**
     * Only the exact Mode "IP_Bridged" triggers removal. The match is case-sensitive and not a
     * substring test, unlike the IPv4 processor, so any other mode string keeps its IPv6 rows.
     */
    private void processIPv6Bridgerd() {
        if ("IP_Bridged".equals(wanAttrDataObj.getString("Mode"))) {
            wanAttrDataObj.remove("dnsstr");
            wanAttrDataObj.remove("prefix_PreferredTime");
            wanAttrDataObj.remove("prefix_ValidTime");
            wanAttrDataObj.remove("prefix_ValidTimeRemaining");

            wanAttrDataObj.remove("address_IPAddress");
            wanAttrDataObj.remove("address_Origin");
            wanAttrDataObj.remove("address_state");
            wanAttrDataObj.remove("address_PreferredTime");
            wanAttrDataObj.remove("address_ValidTime");
            wanAttrDataObj.remove("address_ValidTimeRemaining");
            wanAttrDataObj.remove("DefaultRouterAddress");
            wanAttrDataObj.remove("AFTRName");
            wanAttrDataObj.remove("AFTRPeerAddr");

        }
    }

    /**
     * Converts raw IPv6 attributes into display text in place. Name, VlanIDDefaultPri,
     * ConnectionStatus, IPAddress, ConnectionTrigger, SubnetMask, the six lifetime keys and
     * address_state are always written. The remaining keys are rewritten only when they already
     * exist.
     */
    private void processWanBaseAttr() {
        wanAttrDataObj.put("Name", WanAttrFormatter.buildServiceName(wanAttrDataObj));
        // Unlike the IPv4 processor, this pair always uses Pri, so VlanID 100 and Pri 3 give
        // "100/3". Neither PriPolicy nor a VlanID of "0" changes it here.
        wanAttrDataObj.put("VlanIDDefaultPri", wanAttrDataObj.getString("VlanID") + "/" + wanAttrDataObj.getString("Pri"));
        wanAttrDataObj.put("ConnectionStatus", WanAttrFormatter.formatConnectionStatus(context, wanAttrDataObj, ontState));

        wanAttrDataObj.put("IPAddress",
                WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("IPAddress")));
        wanAttrDataObj.put("ConnectionTrigger",
                WanAttrFormatter.getTriggerLabel(context, wanAttrDataObj.getString("ConnectionTrigger")));
        if (wanAttrDataObj.containsKey("Enable")) {
            // Only the exact string "1" maps to the on label. Every other value, including "0" and
            // empty, gives the off label.
            if ("1".equals(wanAttrDataObj.getString("Enable"))) {
                wanAttrDataObj.put("Enable", context.getString(R.string.wan_enable_on));
            } else {
                wanAttrDataObj.put("Enable", context.getString(R.string.wan_enable_off));
            }
        }
        if (wanAttrDataObj.containsKey("SubnetMask")) {
            wanAttrDataObj.put("SubnetMask",
                    WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("SubnetMask")));
        } else {
            // A missing SubnetMask shows "--" here, whereas the IPv4 processor falls back to
            // 255.255.255.255.
            wanAttrDataObj.put("SubnetMask", "--");
        }

        if (wanAttrDataObj.containsKey("address_IPAddress")) {
            wanAttrDataObj.put("address_IPAddress",
                    WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("address_IPAddress")));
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
            wanAttrDataObj.put("defaultGateway",
                    WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("Gateway")));
        }

        // Only the policy label is translated, and no VLAN pair is rebuilt. An unrecognised policy
        // keeps its raw text.
        if (wanAttrDataObj.containsKey("PriPolicy")) {
            if ("Specified".equalsIgnoreCase(wanAttrDataObj.getString("PriPolicy"))) {
                wanAttrDataObj.put("PriPolicy", context.getString(R.string.wan_pri_policy_specified));
            } else {
                if ("CopyFromIPPrecedence".equalsIgnoreCase(wanAttrDataObj.getString("PriPolicy"))) {
                    wanAttrDataObj.put("PriPolicy", context.getString(R.string.wan_pri_policy_copy_from_ip_precedence));
                }
            }
        }
        // Splits the comma-separated DNS list. "2001:db8::1,2001:db8::2" gives firstDNS
        // "2001:db8::1" and standbyDNS "2001:db8::2", while a single entry leaves standbyDNS as
        // "--".
        if (wanAttrDataObj.containsKey("dnsstr")) {
            String dnsStr = wanAttrDataObj.getString("dnsstr");
            wanAttrDataObj.put("dnsstr", WanAttrFormatter.dashIfEmpty(dnsStr));
            wanAttrDataObj.put("firstDNS", WanAttrFormatter.dashIfEmpty(dnsStr.split(",")[0]));
            wanAttrDataObj.put("standbyDNS", dnsStr.split(",").length >= 2 ? dnsStr.split(",")[1] : "--");
        }

        // All six prefix and address lifetimes go through formatLeaseTime without a key check.
        // Each one is written from whatever getString returns for it.
        wanAttrDataObj.put("prefix_PreferredTime", WanAttrFormatter.formatLeaseTime(context,
                wanAttrDataObj.getString("prefix_PreferredTime")));

        wanAttrDataObj.put("prefix_ValidTime", WanAttrFormatter.formatLeaseTime(context,
                wanAttrDataObj.getString("prefix_ValidTime")));

        wanAttrDataObj.put("prefix_ValidTimeRemaining", WanAttrFormatter.formatLeaseTime(context,
                wanAttrDataObj.getString("prefix_ValidTimeRemaining")));

        wanAttrDataObj.put("address_PreferredTime", WanAttrFormatter.formatLeaseTime(context,
                wanAttrDataObj.getString("address_PreferredTime")));

        wanAttrDataObj.put("address_ValidTime", WanAttrFormatter.formatLeaseTime(context,
                wanAttrDataObj.getString("address_ValidTime")));

        wanAttrDataObj.put("address_ValidTimeRemaining", WanAttrFormatter.formatLeaseTime(context,
                wanAttrDataObj.getString("address_ValidTimeRemaining")));

        // address_state takes its value straight from IPAddressStatus instead of being formatted
        // from a key of its own.
        wanAttrDataObj.put("address_state",
                wanAttrDataObj.getString("IPAddressStatus"));
    }

    @Override
    public List getDisplayWanInfo() {
        // Here base formatting runs before applyDefaultPppoe, the reverse of the IPv4 processor.
        // The not-connected clearing and the bridged removal follow, so both act on the already
        // formatted map.
        processWanBaseAttr();
        WanAttrFormatter.applyDefaultPppoe(context, wanAttrDataObj, ontState);
        WanAttrFormatter.clearIpv6FieldsIfNotConnected(wanAttrDataObj);
        processIPv6Bridgerd();

        // The key array decides which attributes may appear and in what order. Only keys still
        // present after the removals become rows, with titles looked up through mapValue.
        String[] arrName = context.getResources().getStringArray(R.array.wan_ipv6_e8c_keys);
        List<CommonInfoBean> commonBean = new ArrayList<CommonInfoBean>();
        for (String name : arrName) {
            if (wanAttrDataObj.containsKey(name)) {
                String disPlayName = WanAttrFormatter.mapValue(arrName, name, context.getResources().getStringArray(R.array.wan_ipv6_e8c_title));
                CommonInfoBean bean = new CommonInfoBean(
                        disPlayName,
                        wanAttrDataObj.getString(name));
                commonBean.add(bean);
            }
        }
        return commonBean;
    }

}
