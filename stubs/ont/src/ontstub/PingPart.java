// Stand-in ONT (stubs/ont, not part of the app): the ping test, over the web pages and over TCP.
package ontstub;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The ONT pings a host with the count, size and timeout it is asked for. A host it knows answers
 * after its own round-trip time plus 0.01 ms per byte (a reply slower than the timeout is lost);
 * any other host loses every packet. The run takes one second per answered packet and the timeout
 * per lost one: until then its state is Requested, then Complete.
 *
 * <p>Web: the ping page (menu "Ping") gives the last settings and a token; ?action=start with that
 * token starts a run (a wrong token gets 403), ?action=stop ends it. pingresult.asp gives the output
 * as the ONT's page prints it, {@code "line\n"+"line\n"+...+""[@#@]State;}, the \n written as two
 * characters. TCP: PING_DIAG_REQ {Dest, WANName, leng, time}, GET_PING_RESULT {PingStatus,
 * SuccessCount, FailureCount}, QUERY_WAN_NUM {Description "name/name"}.
 */
public final class PingPart implements Part {
    static final String PING_URL = "html/ping/ping.asp";

    /** Hosts that answer: name or address -> {address, round-trip ms}. */
    private static final Map<String, String[]> HOSTS = Map.of(
            "192.168.100.1", new String[] {"192.168.100.1", "0.2"},
            "192.168.100.10", new String[] {"192.168.100.10", "1.5"},
            "10.0.0.1", new String[] {"10.0.0.1", "3"},
            "www.example.com", new String[] {"10.0.0.80", "25"},
            "far.example.net", new String[] {"10.0.8.8", "1500"});

    /** The WAN connections the ONT names in QUERY_WAN_NUM. */
    String wanNames = "1_TR069_R_VID_46/2_INTERNET_R_VID_10";

    // Last settings (the ping page shows them) and the token the page handed out.
    String host = "";
    String iface = "";
    int size = 56;
    int count = 4;
    long timeoutMs = 10000;
    int dscp = 0;
    String token;

    // The run: "None" before the first one.
    String runState = "None";
    long runStart;
    long runMs;
    String output = "";
    int received;

    @Override
    public void register(OntStub ont) {
        ont.menu("Diagnose", "Ping", PING_URL);
        ont.page("/" + PING_URL, r -> {
            if (!ont.webSession(r)) {
                return OntStub.loginRedirect();
            }
            String action = r.param("action", "");
            synchronized (this) {
                if ("start".equals(action) || "stop".equals(action)) {
                    if (token == null || !token.equals(r.param("onttoken"))) {
                        r.status(403);
                        return "";
                    }
                    if ("stop".equals(action)) {
                        runState = "None";
                    } else {
                        start(r.param("Host", ""), r.param("Interface", ""), Integer.parseInt(r.param("DataBlockSize")),
                                Integer.parseInt(r.param("NumberOfRepetitions")), Long.parseLong(r.param("Timeout")),
                                Integer.parseInt(r.param("DSCP", "0")));
                    }
                    return OntStub.vars("result", "0");
                }
                token = State.hex(8);
                return OntStub.vars("onttoken", token, "Host", host, "Interface", iface,
                        "DataBlockSize", String.valueOf(size), "NumberOfRepetitions", String.valueOf(count),
                        "Timeout", String.valueOf(timeoutMs), "dscp", String.valueOf(dscp));
            }
        });
        ont.page("/html/ping/pingresult.asp", r -> {
            if (!ont.webSession(r)) {
                return OntStub.loginRedirect();
            }
            synchronized (this) {
                String st = state();
                return ("Complete".equals(st) ? output : "\"\"") + "[@#@]" + st + ";";
            }
        });

        ont.command("QUERY_WAN_NUM", req -> {
            JSONObject ok = OntStub.ok();
            ok.put("Description", wanNames);
            return ok;
        });
        ont.command("PING_DIAG_REQ", req -> {
            synchronized (this) {
                start(req.optString("Dest"), req.optString("WANName"), Integer.parseInt(req.optString("leng")),
                        Integer.parseInt(req.optString("time")), timeoutMs, dscp);
            }
            return OntStub.ok();
        });
        ont.command("GET_PING_RESULT", req -> {
            JSONObject ok = OntStub.ok();
            synchronized (this) {
                ok.put("PingStatus", state());
                ok.put("SuccessCount", received);
                ok.put("FailureCount", count - received);
            }
            return ok;
        });
    }

    private String state() {
        if ("Requested".equals(runState) && System.currentTimeMillis() - runStart >= runMs) {
            runState = "Complete";
        }
        return runState;
    }

    /** Pings the host now: the output is ready at once, the state says Complete when the run's time is over. */
    private void start(String dest, String wan, int size, int count, long timeoutMs, int dscp) {
        this.host = dest;
        this.iface = wan;
        this.size = size;
        this.count = count;
        this.timeoutMs = timeoutMs;
        this.dscp = dscp;
        String[] known = HOSTS.get(dest);
        String addr = known == null ? dest : known[0];
        StringBuilder out = new StringBuilder();
        line(out, "PING " + dest + " (" + addr + "): " + size + " data bytes");
        double min = 0;
        double max = 0;
        double sum = 0;
        received = 0;
        runMs = 0;
        for (int i = 0; i < count; i++) {
            double rtt = known == null ? Double.MAX_VALUE : Double.parseDouble(known[1]) + size * 0.01 + i * 0.1;
            if (rtt > timeoutMs) {
                runMs += timeoutMs;
                continue;
            }
            runMs += 1000;
            line(out, (size + 8) + " bytes from " + addr + ": seq=" + i + " ttl=64 time=" + ms(rtt) + " ms");
            min = received == 0 ? rtt : Math.min(min, rtt);
            max = Math.max(max, rtt);
            sum += rtt;
            received++;
        }
        line(out, "");
        line(out, "--- " + dest + " ping statistics ---");
        line(out, count + " packets transmitted, " + received + " packets received, "
                + (count - received) * 100 / count + "% packet loss");
        line(out, "round-trip min/avg/max = " + ms(min) + "/" + ms(received == 0 ? 0 : sum / received) + "/"
                + ms(max) + " ms");
        output = out.append("\"\"").toString();
        runState = "Requested";
        runStart = System.currentTimeMillis();
    }

    private static void line(StringBuilder out, String text) {
        out.append('"').append(text).append("\\n\"+");
    }

    private static String ms(double v) {
        return String.format(Locale.ROOT, "%.3f", v);
    }
}
