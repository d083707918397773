// Stand-in ONT (stubs/ont, not part of the app): the WAN connections, over TCP and the web pages.
package ontstub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The ONT's WAN connections: an IPoE INTERNET WAN with IPv4 and IPv6 (connected) and a PPPoE VOIP
 * WAN with IPv4 only (not connected, its last error an authentication failure).
 *
 * <p>Smart: QUERY_WAN_NUM gives the names joined by "/" in Description; QUERY_WAN_INFO {WANName,
 * PROTOCOL "ipv4"|"ipv6"} gives PROTOCOL, CONNECTIONSTATUS and the keys of the app's arrays
 * wan_info_names_v4/v6. Web: wan_list_info.asp (isShanghaiE8c, isUnicom), wan_list.asp (one
 * line per WAN, {@code waninfo('v1',...)} or {@code wanpppoeinfo('v1',...)}, fields in the order
 * of IP_FIELDS / PPP_FIELDS, as the asset wan_list matches them), wan_ontstate.asp (PonMode,
 * Status: O5 is online).
 */
public final class WanPart implements Part {
    static final String[] IP_FIELDS = {"MacId", "Mode", "VlanID", "ServiceList", "ExServiceList", "IPv4Enable",
        "IPv6Enable", "Name", "ConnectionStatus", "Status", "LastConnErr", "IPMode", "IPAddress", "SubnetMask",
        "Gateway", "dnsstr", "NATEnable", "PriPolicy", "Pri", "DefaultPri", "Enable", "ConnectionTrigger",
        "ConnectionControl", "DHCPLeaseTime", "DHCPLeaseTimeRemaining", "Uptime", "IPAddressStatus",
        "address_IPAddress", "address_Origin", "Prefix", "DefaultRouterAddress", "DNS", "V6UpTime"};
    /** PPPoE WANs have no IP mode and no DHCP lease. */
    static final String[] PPP_FIELDS = {"MacId", "Mode", "VlanID", "ServiceList", "ExServiceList", "IPv4Enable",
        "IPv6Enable", "Name", "ConnectionStatus", "Status", "LastConnErr", "IPAddress", "SubnetMask",
        "Gateway", "dnsstr", "NATEnable", "PriPolicy", "Pri", "DefaultPri", "Enable", "ConnectionTrigger",
        "ConnectionControl", "Uptime", "IPAddressStatus", "address_IPAddress", "address_Origin", "Prefix",
        "DefaultRouterAddress", "DNS", "V6UpTime"};

    /** The WANs, each a map of the fields above (plus "ppp" = "1" for a PPPoE WAN). */
    public final List<Map<String, String>> wans = new ArrayList<>();
    /** PON mode and state of the ONT (O5 = registered, online). */
    public String ponMode = "GPON";
    public String ponState = "O5";

    public WanPart() {
        wans.add(wan("0", "1", "INTERNET", "IP_Routed", "100", "1", "1", "Connected", "DHCP",
                "10.20.0.15", "255.255.255.0", "10.20.0.1", "10.20.0.1,10.20.0.2", "2001:db8:1::15", "2001:db8:1::/64"));
        wans.add(wan("1", "2", "VOIP", "IP_Routed", "200", "1", "0", "Disconnected", null,
                "", "", "", "", "", ""));
        wans.get(1).put("LastConnErr", "ERROR_AUTHENTICATION_FAILURE");
    }

    private static Map<String, String> wan(String ppp, String macId, String services, String mode, String vlan,
            String v4, String v6, String status, String ipMode, String ip, String mask, String gw, String dns,
            String v6Address, String prefix) {
        Map<String, String> w = new LinkedHashMap<>();
        boolean up = "Connected".equals(status);
        w.put("ppp", ppp);
        w.put("MacId", macId);
        w.put("Mode", mode);
        w.put("VlanID", vlan);
        w.put("ServiceList", services);
        w.put("ExServiceList", "");
        w.put("IPv4Enable", v4);
        w.put("IPv6Enable", v6);
        w.put("Name", "wan" + macId);
        w.put("ConnectionStatus", status);
        w.put("Status", status);
        w.put("LastConnErr", "ERROR_NONE");
        if (ipMode != null) {
            w.put("IPMode", ipMode);
            w.put("DHCPLeaseTime", up ? "86400" : "0");
            w.put("DHCPLeaseTimeRemaining", up ? "80000" : "0");
        }
        w.put("IPAddress", ip);
        w.put("SubnetMask", mask);
        w.put("Gateway", gw);
        w.put("dnsstr", dns);
        w.put("NATEnable", "1");
        w.put("PriPolicy", "Specified");
        w.put("Pri", macId);
        w.put("DefaultPri", "0");
        w.put("Enable", "1");
        w.put("ConnectionTrigger", "AlwaysOn");
        w.put("ConnectionControl", "1");
        w.put("Uptime", up ? "93784" : "0");
        w.put("IPAddressStatus", v6Address.isEmpty() ? "" : "Preferred");
        w.put("address_IPAddress", v6Address);
        w.put("address_Origin", v6Address.isEmpty() ? "" : "DHCPv6");
        w.put("Prefix", prefix);
        w.put("DefaultRouterAddress", v6Address.isEmpty() ? "" : "fe80::1");
        w.put("DNS", v6Address.isEmpty() ? "" : "2001:db8:1::1");
        w.put("V6UpTime", up && !v6Address.isEmpty() ? "93000" : "0");
        return w;
    }

    /** The name the app builds for a WAN (WanAttrFormatter.buildServiceName). */
    static String serviceName(Map<String, String> w) {
        return w.get("MacId") + "_" + w.get("ServiceList") + "_" + ("IP_Routed".equals(w.get("Mode")) ? "R" : "B")
                + "_VID_" + ("0".equals(w.get("VlanID")) ? "" : w.get("VlanID"));
    }

    synchronized Map<String, String> byName(String name) {
        for (Map<String, String> w : wans) {
            if (serviceName(w).equals(name)) {
                return w;
            }
        }
        return null;
    }

    /** The smart reply for one WAN and protocol: the IPv6 half of a WAN without IPv6 is unconfigured. */
    static JSONObject smartInfo(Map<String, String> w, String protocol) throws Exception {
        JSONObject r = OntStub.ok();
        boolean v6 = "ipv6".equals(protocol);
        boolean on = "1".equals(w.get(v6 ? "IPv6Enable" : "IPv4Enable"));
        r.put("PROTOCOL", protocol);
        r.put("CONNECTIONSTATUS", on ? w.get("ConnectionStatus") : "Unconfigured");
        r.put("Services", w.get("ServiceList"));
        r.put("ConnType", "IP_Routed".equals(w.get("Mode")) ? ("1".equals(w.get("ppp")) ? "PPPoE" : "IPoE") : "Bridge");
        r.put("Vlan", w.get("VlanID"));
        r.put("Priority", w.get("Pri"));
        r.put("Interface", "wan" + w.get("MacId"));
        String[] dns = w.get(v6 ? "DNS" : "dnsstr").split(",");
        if (v6) {
            r.put("Ipv6Address", on ? w.get("address_IPAddress") : "");
            r.put("Ipv6PrefixLength", on && !w.get("Prefix").isEmpty() ? w.get("Prefix").replaceAll(".*/", "") : "");
            r.put("Ipv6Prefix", on ? w.get("Prefix") : "");
            r.put("Ipv6Gateway", on ? w.get("DefaultRouterAddress") : "");
            r.put("Ipv6Dns1", on ? dns[0] : "");
            r.put("Ipv6Dns2", on && dns.length > 1 ? dns[1] : "");
        } else {
            r.put("Ipv4Address", w.get("IPAddress"));
            r.put("Ipv4Mask", w.get("SubnetMask"));
            r.put("Ipv4Gateway", w.get("Gateway"));
            r.put("Ipv4Dns1", dns[0]);
            r.put("Ipv4Dns2", dns.length > 1 ? dns[1] : "");
        }
        return r;
    }

    synchronized String listPage() {
        StringBuilder sb = new StringBuilder("<html><head><script type=\"text/javascript\">\n");
        for (Map<String, String> w : wans) {
            boolean ppp = "1".equals(w.get("ppp"));
            sb.append(ppp ? "wanpppoeinfo(" : "waninfo(");
            String[] fields = ppp ? PPP_FIELDS : IP_FIELDS;
            for (int i = 0; i < fields.length; i++) {
                sb.append(i == 0 ? "'" : ",'").append(w.get(fields[i])).append("'");
            }
            sb.append(");\n");
        }
        return sb.append("</script></head><body></body></html>\n").toString();
    }

    @Override
    public void register(OntStub ont) {
        State st = ont.state;
        ont.command("QUERY_WAN_NUM", req -> {
            StringBuilder names = new StringBuilder();
            synchronized (this) {
                for (Map<String, String> w : wans) {
                    names.append(names.length() == 0 ? "" : "/").append(serviceName(w));
                }
            }
            JSONObject r = OntStub.ok();
            r.put("Description", names.toString());
            return r;
        });
        ont.command("QUERY_WAN_INFO", req -> {
            Map<String, String> w = byName(req.optString("WANName"));
            String protocol = req.optString("PROTOCOL");
            if (w == null || !("ipv4".equals(protocol) || "ipv6".equals(protocol))) {
                return OntStub.fail("PARAMETER_ERROR");
            }
            return smartInfo(w, protocol);
        });
        ont.page("/html/wan/wan_list_info.asp", r -> ont.webSession(r) ? OntStub.vars(
                "isShanghaiE8c", "frame_CTCOM".equals(st.frameType) && "SHCT".equals(st.cfgMode) ? "1" : "0",
                "isUnicom", st.frameType.contains("UNICOM") || "frame_BJCU".equals(st.frameType) ? "1" : "0")
                : OntStub.loginRedirect());
        ont.page("/html/wan/wan_list.asp", r -> ont.webSession(r) ? listPage() : OntStub.loginRedirect());
        ont.page("/html/wan/wan_ontstate.asp", r -> ont.webSession(r)
                ? OntStub.vars("PonMode", ponMode, "Status", ponState) : OntStub.loginRedirect());
    }
}
