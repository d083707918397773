// Stand-in ONT (stubs/ont, not part of the app): the one-click hardware self-check, over the web pages and over TCP.
package ontstub;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * The ONT's hardware self-check. A start (web diagnose.cgi with the page's token, or TCP
 * CHECK_HARDWARE_START) runs it for {@link #checkMs}; only then do the modules report, each
 * NORMAL or FAILED ({@link #faulty}).
 *
 * <p>Web: the diagnosis page (menu "Destination IP") hands out onttoken; diagnose.cgi?RequestFile=page
 * (portid, x.X_HW_Token) starts the check and answers the page again; diagnoseresult.asp gives
 * SD5113Result, WifiResult, ExtLswResult, CodecResult, OpticResult, Port1..6Result (phone ports) and
 * LinkTestResult (12 "name:value;" entries: internal link and LAN port 1..6 in turn), values
 * Normal, Failed or NoCheck, and none of them before the check has run; diagnosestop.cgi ends it.
 * TCP: CHECK_HARDWARE_STATUS gives one field per module code, or FailReason CHECK_NOT_STARTED /
 * CHECK_RUNNING.
 */
public final class DiagnosePart implements Part {
    static final String PAGE = "html/ssmp/diagnose/diagnose.asp";
    /** Module codes of the smart reply; the web fields below are the same modules. */
    static final String[] MODULES = {"MAINCHIP", "WIFI", "LSW", "CODEC", "OPTIC", "LAN", "USB"};

    /** How long the check runs (the app asks after about 11 s smart, 33 s web). */
    public long checkMs = 5000;
    /** Modules the check finds faulty. */
    public final Set<String> faulty = new LinkedHashSet<>(Arrays.asList("WIFI"));
    public int lanPorts = 4;
    public int phonePorts = 2;

    private long startedAt;
    private String token;

    @Override
    public void register(OntStub ont) {
        ont.menu("Maintenance", "Destination IP", PAGE);
        ont.page("/" + PAGE, r -> ont.webSession(r) ? page() : OntStub.loginRedirect());
        ont.page("/html/ssmp/diagnose/diagnose.cgi", r -> {
            if (!ont.webSession(r)) {
                return OntStub.loginRedirect();
            }
            if (!tokenOk(r.param("x.X_HW_Token"))) {
                r.status(403);
                return "<html><body>403 bad token</body></html>\n";
            }
            start();
            return page();
        });
        ont.page("/html/ssmp/diagnose/diagnoseresult.asp", r -> ont.webSession(r) ? webResult() : OntStub.loginRedirect());
        ont.page("/html/ssmp/diagnose/diagnosestop.cgi", r -> {
            if (ont.webSession(r) && tokenOk(r.param("x.X_HW_Token"))) {
                stop();
            }
            return OntStub.vars("result", "0");
        });

        ont.command("CHECK_HARDWARE_START", req -> {
            start();
            return OntStub.ok();
        });
        ont.command("CHECK_HARDWARE_STATUS", req -> {
            String state = state();
            if (!"done".equals(state)) {
                return OntStub.fail(state == null ? "CHECK_NOT_STARTED" : "CHECK_RUNNING");
            }
            JSONObject r = OntStub.ok();
            for (String m : MODULES) {
                r.put(m, faulty.contains(m) ? "FAILED" : "NORMAL");
            }
            return r;
        });
    }

    private synchronized String page() {
        token = State.hex(8);
        return OntStub.vars("onttoken", token);
    }

    private synchronized boolean tokenOk(String t) {
        return token != null && token.equals(t);
    }

    private synchronized void start() {
        startedAt = System.currentTimeMillis();
    }

    private synchronized void stop() {
        startedAt = 0;
    }

    /** null before any start, "running", then "done" once checkMs has passed. */
    public synchronized String state() {
        if (startedAt == 0) {
            return null;
        }
        return System.currentTimeMillis() - startedAt >= checkMs ? "done" : "running";
    }

    private String webResult() {
        if (!"done".equals(state())) {
            return OntStub.vars("DiagnoseState", state() == null ? "None" : "Running");
        }
        StringBuilder link = new StringBuilder();
        for (int port = 1; port <= 6; port++) {
            String v = port > lanPorts ? "NoCheck" : value("LAN");
            link.append("Link").append(port).append(':').append(v).append(';');
            link.append("LAN").append(port).append(':').append(v).append(';');
        }
        String[] fields = {"DiagnoseState", "Complete", "LinkTestResult", link.toString(),
            "SD5113Result", value("MAINCHIP"), "WifiResult", value("WIFI"), "ExtLswResult", value("LSW"),
            "CodecResult", value("CODEC"), "OpticResult", value("OPTIC")};
        String[] all = Arrays.copyOf(fields, fields.length + 12);
        for (int port = 1; port <= 6; port++) {
            all[fields.length + 2 * port - 2] = "Port" + port + "Result";
            all[fields.length + 2 * port - 1] = port > phonePorts ? "NoCheck" : value("POTS");
        }
        return OntStub.vars(all);
    }

    private String value(String module) {
        return faulty.contains(module) ? "Failed" : "Normal";
    }
}
