// Stand-in ONT (stubs/ont, not part of the app): Wi-Fi. A 2.4 GHz and a 5 GHz radio, SSIDs with
// their stations, neighbours seen on each band; SET_WIFI_INFO changes are kept.
package ontstub;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Wi-Fi state and its commands; a test may change the public state and add() its own instance. */
public class WifiPart implements Part {
    public static final String WLAN_URL = "html/amp/wlanbasic/WlanBasicInfo.asp";
    /** SET_WIFI_INFO ENCRYPT "1".."5" and what each sets. */
    static final String[] MODES = {"OPEN", "SHARED", "WPA-PSK", "WPA-PSK2", "Mixd WPA2/WPA-PSK"};
    static final String[] METHODS = {"None", "WEP", "TKIP", "AES", "AES+TKIP"};

    /** "dual" or "2.4G". */
    public String bands = "dual";
    /** Radio settings by RFBand ("2G4", "5G"). */
    public final Map<String, JSONObject> radios = new LinkedHashMap<>();
    /** SSIDs by SSIDIndex. */
    public final Map<String, JSONObject> ssids = new LinkedHashMap<>();
    /** Stations by SSIDIndex. */
    public final Map<String, JSONArray> stations = new LinkedHashMap<>();
    /** Neighbour networks by RFBand. */
    public final Map<String, JSONArray> neighbours = new LinkedHashMap<>();

    public WifiPart() {
        radios.put("2G4", radio("11bgn", "0", "1"));
        radios.put("5G", radio("11ac", "36", "3"));
        ssid("1", "2.4GHz", "HomeNet", 4, "homepass123");
        ssid("2", "2.4GHz", "HomeGuest", 5, "guestpass1");
        ssid("5", "5GHz", "HomeNet-5G", 4, "homepass123");
        stations.put("1", new JSONArray().put(sta("A0:11:22:33:44:01", -55, "11n")).put(sta("A0:11:22:33:44:02", -68, "11n")));
        stations.put("2", new JSONArray().put(sta("A0:11:22:33:44:03", -72, "11g")));
        stations.put("5", new JSONArray().put(sta("A0:11:22:33:44:05", -50, "11ac")));
        neighbours.put("2G4", new JSONArray().put(neighbour("10:20:30:40:50:01", -65, "CornerCafe"))
                .put(neighbour("10:20:30:40:50:02", -83, "Office-7")));
        neighbours.put("5G", new JSONArray());
    }

    public static JSONObject radio(String standard, String channel, String width) {
        return new JSONObject(Map.of("Enable", "1", "Standard", standard, "Channel", channel,
                "ChannelWidth", width, "TransmitPower", "100"));
    }

    public void ssid(String index, String band, String name, int mode, String pwd) {
        Map<String, Object> s = new HashMap<>(Map.of("SSIDIndex", index, "Band", band, "SSID", name, "Enable", "1",
                "WMMEnable", "1", "MaxUsers", "32", "BroadcastSSID", "1", "BSSID", "00:E0:FC:00:00:0" + index,
                "PWD", pwd));
        s.put("AuthenticationMode", MODES[mode - 1]);
        s.put("ENCRYPTMethod", METHODS[mode - 1]);
        ssids.put(index, new JSONObject(s));
    }

    public static JSONObject sta(String mac, int rssi, String standard) {
        return new JSONObject(Map.of("MAC", mac, "RSSI", String.valueOf(rssi), "Standard", standard,
                "Onlinetime", String.valueOf(600 + Math.abs(rssi) * 10)));
    }

    public static JSONObject neighbour(String bssid, int rssi, String ssid) {
        return new JSONObject(Map.of("BSSID", bssid, "RSSI", String.valueOf(rssi), "SSID", ssid));
    }

    private static void encrypt(JSONObject s, int mode) throws Exception {
        s.put("AuthenticationMode", MODES[mode - 1]);
        s.put("ENCRYPTMethod", METHODS[mode - 1]);
    }

    @Override
    public void register(OntStub ont) {
        ont.command("GET_HG_SYSTEM_INFO", req -> {
            synchronized (this) {
                return OntStub.ok().put("WiFiBands", bands).put("ProductName", ont.state.productName);
            }
        });
        ont.command("GET_WiFi_RADIO_CFG", req -> {
            synchronized (this) {
                JSONObject r = radios.get(req.optString("RFBand"));
                return r == null ? OntStub.fail("RFBAND_NOT_EXIST") : new JSONObject(r.toString()).put("Status", 0);
            }
        });
        ont.command("GET_WLAN_NEIGHBOR_INFO", req -> {
            synchronized (this) {
                JSONArray n = neighbours.get(req.optString("RFBand"));
                return n == null ? OntStub.fail("RFBAND_NOT_EXIST") : OntStub.ok().put("NeighborList", n);
            }
        });
        ont.command("GET_WIFI_SSID_INFO", req -> {
            synchronized (this) {
                JSONArray list = new JSONArray();
                for (JSONObject s : ssids.values()) {
                    int n = stations.get(s.getString("SSIDIndex")).length();
                    list.put(new JSONObject(s.toString()).put("SendPackets", String.valueOf(n * 1500 + 20))
                            .put("RecvPackets", String.valueOf(n * 900 + 10)));
                }
                return OntStub.ok().put("SSIDList", list);
            }
        });
        ont.command("GET_WIFI_STA_INFO", req -> {
            synchronized (this) {
                JSONArray a = stations.get(req.optString("SSID"));
                return a == null ? OntStub.fail("SSID_NOT_EXIST") : OntStub.ok().put("AssociatedDevice", a);
            }
        });
        ont.command("GET_ATTACH_DEVICE_RIGHT", req -> OntStub.ok().put("Right", "1"));
        ont.command("SET_WIFI_INFO", req -> {
            synchronized (this) {
                JSONObject s = ssids.get(req.optString("SSIDIndex"));
                if (s == null) {
                    return OntStub.fail("SSID_NOT_EXIST");
                }
                if (req.has("SSID")) {
                    s.put("SSID", req.getString("SSID"));
                }
                if (req.has("ENCRYPT")) {
                    encrypt(s, Integer.parseInt(req.getString("ENCRYPT")));
                }
                if (req.has("PWD")) {
                    s.put("PWD", req.getString("PWD"));
                }
                return OntStub.ok();
            }
        });
        ont.page("/" + WLAN_URL, r -> ont.webSession(r) ? wlanPage() : OntStub.loginRedirect());
        ont.menu("Status", "WLAN Basic Information", WLAN_URL);
    }

    /** The web page: the Wi-Fi switch and, per SSID, its name, channel and security in the web ONT's fields. */
    synchronized String wlanPage() {
        boolean on = "1".equals(radios.get("2G4").optString("Enable")) || "1".equals(radios.get("5G").optString("Enable"));
        StringBuilder sb = new StringBuilder(OntStub.vars("wlanEnbl", on ? "1" : "0"));
        sb.append("<script type=\"text/javascript\">\n");
        for (JSONObject s : ssids.values()) {
            String band = "2.4GHz".equals(s.optString("Band")) ? "2G4" : "5G";
            String mode = s.optString("AuthenticationMode");
            String beacon = mode.equals("WPA-PSK") ? "WPA" : mode.equals("WPA-PSK2") ? "11i"
                    : mode.startsWith("Mixd") ? "WPAand11i" : "Basic";
            String auth = mode.equals("OPEN") ? "None" : mode.equals("SHARED") ? "SharedAuthentication" : "PSKAuthentication";
            String enc = mode.equals("OPEN") ? "None" : mode.equals("SHARED") ? "WEPEncryption"
                    : mode.equals("WPA-PSK") ? "TKIPEncryption" : mode.equals("WPA-PSK2") ? "AESEncryption" : "TKIPandAESEncryption";
            String[] f = {"wl" + (Integer.parseInt(s.optString("SSIDIndex")) - 1), s.optString("SSID").replace("'", "&#39;"),
                    radios.get(band).optString("Channel"), beacon,
                    beacon.equals("Basic") ? enc : "None", beacon.equals("Basic") ? auth : "None",
                    beacon.equals("WPA") ? enc : "None", beacon.equals("WPA") ? auth : "None",
                    beacon.equals("11i") ? enc : "None", beacon.equals("11i") ? auth : "None",
                    beacon.equals("WPAand11i") ? enc : "None", beacon.equals("WPAand11i") ? auth : "None"};
            sb.append("var wlan").append(s.optString("SSIDIndex")).append(" = new WlanInfo('")
                    .append(String.join("','", f)).append("');\n");
        }
        return sb.append("</script>\n").toString();
    }
}
