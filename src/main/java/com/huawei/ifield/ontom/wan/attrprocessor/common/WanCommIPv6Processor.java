/*
 * Builds the IPv6 rows for one WAN connection. It rewrites the shared attribute store into display
 * text, then emits a row for each key of the IPv6 resource key list that is still present. Unlike
 * the IPv4 path, formatting runs first and the default PPPoE step afterwards. Then the fields of a
 * link that is not connected are blanked, and bridged mode removes the IPv6-only fields. Later
 * steps override earlier ones, so the bridged removal wins over the blanking.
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

public class WanCommIPv6Processor extends WanInfoProcessor {

    public WanCommIPv6Processor(Context context, FieldStore wanAttrDataObj, String ontState) {
        super(context, wanAttrDataObj, ontState);
    }

    /**
     * Only a Mode of exactly "IP_Bridged" triggers this. It removes the prefix, address, router,
     * AFTR and DNS fields, including those that clearIpv6FieldsIfNotConnected just set to "--", so
     * a bridged WAN shows none of them.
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

    private void processWanBaseAttr() {
        // Name is rebuilt before formatConnectionStatus reads it for MOBILE or RADIO.
        wanAttrDataObj.put("Name", WanAttrFormatter.buildServiceName(wanAttrDataObj));
        wanAttrDataObj.put("ConnectionStatus", WanAttrFormatter.formatConnectionStatus(context, wanAttrDataObj, ontState));
        wanAttrDataObj.put("IPAddress", WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("IPAddress")));
        wanAttrDataObj.put("ConnectionTrigger", WanAttrFormatter.getTriggerLabel(context, wanAttrDataObj.getString("ConnectionTrigger")));

        // Unlike the IPv4 path, a missing mask shows "--" rather than a host mask.
        if (wanAttrDataObj.containsKey("SubnetMask")) {
            wanAttrDataObj.put("SubnetMask", WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("SubnetMask")));
        } else {
            wanAttrDataObj.put("SubnetMask", "--");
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
        // Uses the same VLAN/priority pairing as IPv4, but with no "-/-" override for VLAN 0, so
        // VLAN 0 with Specified shows "0/" followed by Pri.
        if (wanAttrDataObj.containsKey("PriPolicy")) {
            if ("Specified".equalsIgnoreCase(wanAttrDataObj.getString("PriPolicy"))) {
                wanAttrDataObj.put("PriPolicy", context.getString(R.string.wan_pri_policy_specified));
                wanAttrDataObj.put("VlanIDDefaultPri", new StringBuilder(String.valueOf(wanAttrDataObj.getString("VlanID"))).append("/").append(wanAttrDataObj.getString("Pri")).toString());
            } else if ("CopyFromIPPrecedence".equalsIgnoreCase(wanAttrDataObj.getString("PriPolicy"))) {
                wanAttrDataObj.put("PriPolicy", context.getString(R.string.wan_pri_policy_copy_from_ip_precedence));
                wanAttrDataObj.put("VlanIDDefaultPri", new StringBuilder(String.valueOf(wanAttrDataObj.getString("VlanID"))).append("/").append(wanAttrDataObj.getString("DefaultPri")).toString());
            }
        }
        if (wanAttrDataObj.containsKey("dnsstr")) {
            String dnsStr = wanAttrDataObj.getString("dnsstr");
            wanAttrDataObj.put("dnsstr", WanAttrFormatter.dashIfEmpty(dnsStr));
        }
        // V6UpTime goes through formatLeaseTime, so it shows as a plain number with the lease-time
        // unit, not split into days and hours.
        if (wanAttrDataObj.containsKey("V6UpTime")) {
            wanAttrDataObj.put("V6UpTime", WanAttrFormatter.formatLeaseTime(context, wanAttrDataObj.getString("V6UpTime")));
        }
        // These six timing fields are written whether or not the keys existed. An empty or null
        // value becomes "--", so these rows appear unless a later step removes them.
        wanAttrDataObj.put("prefix_PreferredTime", WanAttrFormatter.formatLeaseTime(context, wanAttrDataObj.getString("prefix_PreferredTime")));
        wanAttrDataObj.put("prefix_ValidTime", WanAttrFormatter.formatLeaseTime(context, wanAttrDataObj.getString("prefix_ValidTime")));
        wanAttrDataObj.put("prefix_ValidTimeRemaining", WanAttrFormatter.formatLeaseTime(context, wanAttrDataObj.getString("prefix_ValidTimeRemaining")));
        wanAttrDataObj.put("address_PreferredTime", WanAttrFormatter.formatLeaseTime(context, wanAttrDataObj.getString("address_PreferredTime")));
        wanAttrDataObj.put("address_ValidTime", WanAttrFormatter.formatLeaseTime(context, wanAttrDataObj.getString("address_ValidTime")));
        wanAttrDataObj.put("address_ValidTimeRemaining", WanAttrFormatter.formatLeaseTime(context, wanAttrDataObj.getString("address_ValidTimeRemaining")));
        // address_state is copied from IPAddressStatus without formatting, and DNS is always
        // written, as "--" when empty.
        wanAttrDataObj.put("address_state", wanAttrDataObj.getString("IPAddressStatus"));
        wanAttrDataObj.put("DNS", WanAttrFormatter.dashIfEmpty(wanAttrDataObj.getString("DNS")));
    }

    @Override
	public List getDisplayWanInfo() {
        // Formatting runs first here, so getConnectionDetail inside applyDefaultPppoe reads
        // ConnectionTrigger after it has become a display label.
        processWanBaseAttr();
        WanAttrFormatter.applyDefaultPppoe(context, wanAttrDataObj, ontState);
        // Compares with the raw token CONNECTED; processIPv6Bridgerd may then remove the fields it
        // blanks.
        WanAttrFormatter.clearIpv6FieldsIfNotConnected(wanAttrDataObj);
        processIPv6Bridgerd();
        String[] key = context.getResources().getStringArray(R.array.ipv6_display_fileds);
        List infoList = new ArrayList();
        // Rows follow the order of the IPv6 key array, with labels taken from the parallel label
        // array at the same index.
        for (int i = 0; i < key.length; i++) {
            if (wanAttrDataObj.containsKey(key[i])) {
                String labelKey = WanAttrFormatter.mapValue(key, key[i], context.getResources().getStringArray(R.array.ipv6_display_filed_strings));
                infoList.add(new CommonInfoBean(labelKey, wanAttrDataObj.getString(key[i])));
            }
        }
        return infoList;
    }
}
