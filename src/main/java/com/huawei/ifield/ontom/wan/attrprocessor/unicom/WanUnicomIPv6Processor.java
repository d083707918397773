/*
 * Builds IPv6 WAN display rows by editing a FieldStore in place and then reading the keys listed
 * in ipv6_display_fileds. processWanBaseAttr runs first and always writes the prefix and address
 * lifetime keys, V6UpTime, address_state and DNS. applyDefaultPppoe and
 * clearIpv6FieldsIfNotConnected run next, and setIPv6Bridgerd runs last so that it can strip keys
 * the earlier steps wrote. Only keys left in the store produce a row, in the resource array's
 * order.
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

public class WanUnicomIPv6Processor extends WanInfoProcessor {

    public WanUnicomIPv6Processor(Context context, FieldStore wanAttrStore, String ontState) {
        super(context, wanAttrStore, ontState);
    }

    @Override
    public List getDisplayWanInfo() {
        // Formatting runs before applyDefaultPppoe here, which is the reverse of the IPv4
        // processor.
        processWanBaseAttr();
        WanAttrFormatter.applyDefaultPppoe(context, wanAttrDataObj, ontState);
        WanAttrFormatter.clearIpv6FieldsIfNotConnected(wanAttrDataObj);
        // Bridging has to come last. processWanBaseAttr adds the prefix_ and address_ time keys
        // unconditionally, so removing them any earlier would let them come back as rows.
        setIPv6Bridgerd();

        String[] keys = context.getResources().getStringArray(R.array.ipv6_display_fileds);

        List displayData = new ArrayList<>();

        for (String key : keys) {
            if (wanAttrDataObj.containsKey(key)) {
                // The row label comes from mapValue, given the key array and the
                // ipv6_display_filed_strings array.
                String name = WanAttrFormatter.mapValue(keys, key, this.context.getResources().getStringArray(R.array.ipv6_display_filed_strings));
                displayData.add(new CommonInfoBean(name, wanAttrDataObj.getString(key)));
            }

        }
        return displayData;

    }

    private void setIPv6Bridgerd() {
        String type = wanAttrDataObj.getString("Mode");
        // The match is exact and case-sensitive, so a Mode such as "PPPoE_Bridged" keeps all these
        // fields, unlike the substring test in the IPv4 processor. A null Mode also keeps them.
        if ("IP_Bridged".equals(type)) {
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
     * Unlike the IPv4 version, this writes several keys whether or not they were present, so their
     * rows can appear even when no raw value existed.
     */
    private void processWanBaseAttr() {
        wanAttrDataObj.put("Name", WanAttrFormatter.buildServiceName(wanAttrDataObj));
        wanAttrDataObj.put("ConnectionStatus", WanAttrFormatter.formatConnectionStatus(context, wanAttrDataObj, ontState));
        wanAttrDataObj.put("IPAddress", WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("IPAddress")));
        wanAttrDataObj.put("ConnectionTrigger", WanAttrFormatter.getTriggerLabel(context, wanAttrDataObj.getString("ConnectionTrigger")));

        if (wanAttrDataObj.containsKey("SubnetMask")) {
            wanAttrDataObj.put("SubnetMask", WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("SubnetMask")));
        } else {
            wanAttrDataObj.put("SubnetMask", "--");
        }
        if (wanAttrDataObj.containsKey("address_IPAddress"))
            wanAttrDataObj.put("address_IPAddress", WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("address_IPAddress")));
        if (wanAttrDataObj.containsKey("NATEnable")) {
            // Only the exact string "1" counts as enabled. Any other value shows the disabled
            // label.
            if ("1".equals(wanAttrDataObj.getString("NATEnable"))) {
                wanAttrDataObj.put("NATEnable", context.getString(R.string.wan_nat_enable));
            } else {
                wanAttrDataObj.put("NATEnable", context.getString(R.string.wan_nat_disabled));
            }
        }
        if (wanAttrDataObj.containsKey("Gateway")) {
            wanAttrDataObj.put("Gateway", WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("Gateway")));
        }
        // The pairing works as in IPv4: VlanID "100" with Pri "3" gives "100/3". There is no "-/-"
        // override for VLAN ID "0" here.
        if (wanAttrDataObj.containsKey("PriPolicy")) {
            if ("Specified".equalsIgnoreCase(wanAttrDataObj.getString("PriPolicy"))) {
                wanAttrDataObj.put("PriPolicy", context.getString(R.string.wan_pri_policy_specified));
                wanAttrDataObj.put("VlanIDDefaultPri", wanAttrDataObj.getString("VlanID") + "/" + wanAttrDataObj.getString("Pri"));
            } else if ("CopyFromIPPrecedence".equalsIgnoreCase(wanAttrDataObj.getString("PriPolicy"))) {
                wanAttrDataObj.put("PriPolicy", context.getString(R.string.wan_pri_policy_copy_from_ip_precedence));
                wanAttrDataObj.put("VlanIDDefaultPri", wanAttrDataObj.getString("VlanID") + "/" + wanAttrDataObj.getString("DefaultPri"));
            }
        }

        if (wanAttrDataObj.containsKey("dnsstr")) {
            String dnStr = wanAttrDataObj.getString("dnsstr");
            wanAttrDataObj.put("dnsstr", WanAttrFormatter.dashIfEmpty(dnStr));
        }

        // These six lifetime keys and V6UpTime each pass through formatLeaseTime and are written
        // even when the key was absent.
        wanAttrDataObj.put("prefix_PreferredTime", WanAttrFormatter.formatLeaseTime(context, wanAttrDataObj.getString("prefix_PreferredTime")));
        wanAttrDataObj.put("prefix_ValidTime", WanAttrFormatter.formatLeaseTime(context, wanAttrDataObj.getString("prefix_ValidTime")));
        wanAttrDataObj.put("prefix_ValidTimeRemaining", WanAttrFormatter.formatLeaseTime(context, wanAttrDataObj.getString("prefix_ValidTimeRemaining")));
        wanAttrDataObj.put("address_PreferredTime", WanAttrFormatter.formatLeaseTime(context, wanAttrDataObj.getString("address_PreferredTime")));
        wanAttrDataObj.put("address_ValidTime", WanAttrFormatter.formatLeaseTime(context, wanAttrDataObj.getString("address_ValidTime")));
        wanAttrDataObj.put("address_ValidTimeRemaining", WanAttrFormatter.formatLeaseTime(context, wanAttrDataObj.getString("address_ValidTimeRemaining")));
        // address_state copies IPAddressStatus unformatted and is always written.
        wanAttrDataObj.put("address_state", wanAttrDataObj.getString("IPAddressStatus"));
        wanAttrDataObj.put("V6UpTime", WanAttrFormatter.formatLeaseTime(context, wanAttrDataObj.getString("V6UpTime")));
        // DNS is a separate key from dnsstr. It is always written, while dnsstr is rewritten only
        // when present.
        wanAttrDataObj.put("DNS", WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("DNS")));

    }

}
