// Stand-in ONT (stubs/ont, not part of the app): the two voice ports and their inner-line and outer-line tests.
package ontstub;

import org.json.JSONObject;

/**
 * Two POTS ports: port 1 is a normal line, port 2 has its A line grounded and a weak feed circuit.
 * A test started on a port is Requested until its result has been asked for twice, then Complete
 * with the values of that port.
 *
 * <p>Web: the menu's "VoIP Protocol" page gives SignalingProtocol; the diagnose page
 * (html/voip/sip_voipdiagnose.asp or h248_voipdiagnose.asp) gives onttoken and the ports;
 * html/voip/outlinetest.cgi (PhyPort, TestOnBusy, onttoken) starts an outer-line test and
 * html/voip/outlineresult.asp gives each port's TestState and result.
 * TCP: VOIP_INNERTEST_REQ / GET_VOIP_INNERTEST_RESULT and VOIP_LINETEST_REQ / GET_VOIP_LINETEST_RESULT
 * {POTSIndex, IsTestOnBusy}; a result still running answers Status 1, FailReason VOIP_TEST_RUNNING.
 */
public final class VoiceLinePart implements Part {
    static final String PROTOCOL_URL = "html/voip/voipprotocol.asp";
    static final String[] OUTLINE_KEYS = {"acVoltageAtoGround", "acVoltageBtoGround", "acVoltageAtoB",
        "dcVoltageAtoGround", "dcVoltageBtoGround", "dcVoltageAtoB", "resistanceAtoGround",
        "resistanceBtoGround", "resistanceAtoB", "capacitanceAtoGround", "capacitanceBtoGround", "capacitanceAtoB"};

    /** "SIP" or "H.248". */
    public String protocol = "SIP";
    /** Per port (index 0 = port 1): the phone is off-hook; the A line touches ground. */
    public final boolean[] offHook = {false, false};
    public final boolean[] aLineGrounded = {false, true};
    /** Per port: test state ("None", "Requested", "Complete") and result reads since the start. */
    public final String[] innerState = {"None", "None"};
    public final String[] outlineState = {"None", "None"};
    public final boolean[] onBusy = {false, false};
    private final int[] innerReads = new int[2];
    private final int[] outlineReads = new int[2];
    private String ontToken;

    @Override
    public void register(OntStub ont) {
        ont.menu("Status", "VoIP Protocol", PROTOCOL_URL);
        ont.page("/" + PROTOCOL_URL, r -> ont.webSession(r) ? OntStub.vars("SignalingProtocol", protocol) : OntStub.loginRedirect());
        Page diagnose = r -> ont.webSession(r) ? diagnosePage() : OntStub.loginRedirect();
        ont.page("/html/voip/sip_voipdiagnose.asp", diagnose);
        ont.page("/html/voip/h248_voipdiagnose.asp", diagnose);
        ont.page("/html/voip/outlinetest.cgi", r -> {
            int port = port(r.param("PhyPort"));
            if (!ont.webSession(r) || port < 0 || !r.param("onttoken", "").equals(ontToken)) {
                r.status(403);
                return "";
            }
            start(outlineState, outlineReads, port);
            onBusy[port] = "1".equals(r.param("TestOnBusy"));
            return OntStub.vars("result", "0");
        });
        ont.page("/html/voip/outlineresult.asp", r -> ont.webSession(r) ? outlineResultPage() : OntStub.loginRedirect());

        ont.command("VOIP_INNERTEST_REQ", req -> startCommand(innerState, innerReads, req));
        ont.command("GET_VOIP_INNERTEST_RESULT", req -> {
            int port = port(req.optString("POTSIndex"));
            JSONObject r = resultCommand(innerState, innerReads, port);
            if (r == null) {
                r = OntStub.ok();
                String[] inner = innerResult(port);
                String[] keys = {"LoopCurrentTestResult", "FeedTestResult", "RingTestResult", "OnOffHookTestResult",
                    "LoopCurrentValue", "FeedValue", "RingValue"};
                for (int i = 0; i < keys.length; i++) {
                    r.put(keys[i], inner[i]);
                }
            }
            return r;
        });
        ont.command("VOIP_LINETEST_REQ", req -> {
            JSONObject r = startCommand(outlineState, outlineReads, req);
            if (r.optInt("Status") == 0) {
                onBusy[port(req.optString("POTSIndex"))] = "1".equals(req.optString("IsTestOnBusy"));
            }
            return r;
        });
        ont.command("GET_VOIP_LINETEST_RESULT", req -> {
            int port = port(req.optString("POTSIndex"));
            JSONObject r = resultCommand(outlineState, outlineReads, port);
            if (r == null) {
                r = OntStub.ok();
                String[] out = outlineResult(port);
                r.put("Conclusion", out[0]);
                for (int i = 0; i < OUTLINE_KEYS.length; i++) {
                    r.put(OUTLINE_KEYS[i], out[i + 1]);
                }
            }
            return r;
        });
    }

    /** Port index 0/1 from "1"/"2", or -1. */
    private static int port(String s) {
        return "1".equals(s) ? 0 : "2".equals(s) ? 1 : -1;
    }

    private synchronized void start(String[] states, int[] reads, int port) {
        states[port] = "Requested";
        reads[port] = 0;
    }

    /** The state after one more result read: Requested turns Complete at the second read. */
    private synchronized String read(String[] states, int[] reads, int port) {
        if ("Requested".equals(states[port]) && ++reads[port] >= 2) {
            states[port] = "Complete";
        }
        return states[port];
    }

    private JSONObject startCommand(String[] states, int[] reads, JSONObject req) {
        int port = port(req.optString("POTSIndex"));
        if (port < 0) {
            return OntStub.fail("PARAMETER_ERROR");
        }
        start(states, reads, port);
        return OntStub.ok();
    }

    /** A failure reply, or null when the port's result is Complete. */
    private JSONObject resultCommand(String[] states, int[] reads, int port) {
        if (port < 0) {
            return OntStub.fail("PARAMETER_ERROR");
        }
        String state = read(states, reads, port);
        return "Complete".equals(state) ? null : OntStub.fail("None".equals(state) ? "VOIP_TEST_NOT_STARTED" : "VOIP_TEST_RUNNING");
    }

    /** Loop, feed, ring and hook results, then loop current (mA), feed and ring voltage (V). */
    private String[] innerResult(int port) {
        boolean weak = aLineGrounded[port];
        return new String[] {weak ? "Abnormal" : "Normal", weak ? "Abnormal" : "Normal", "Normal",
            offHook[port] ? "PhoneOffhook" : "Normal", weak ? "4" : "25", weak ? "18" : "48", "75"};
    }

    /** The conclusion, then the OUTLINE_KEYS values (V, ohm, nF). */
    private String[] outlineResult(int port) {
        if (offHook[port] && !onBusy[port]) {
            return new String[] {"PhoneOffhook", "", "", "", "", "", "", "", "", "", "", "", ""};
        }
        boolean grounded = aLineGrounded[port];
        return new String[] {grounded ? "ALineGrounding" : "Normal", "0", "0", "0", grounded ? "1" : "0", "0",
            grounded ? "47" : "48", grounded ? "2100" : "20000000", "20000000", "20000000",
            "50", "50", offHook[port] ? "0" : "1200"};
    }

    private String diagnosePage() {
        synchronized (this) {
            ontToken = State.hex(8);
        }
        return OntStub.vars("onttoken", ontToken) + "<script>new PhyPort('1');\nnew PhyPort('2');\n</script>\n";
    }

    private String outlineResultPage() {
        StringBuilder sb = new StringBuilder("<script>\n");
        for (int port = 0; port < 2; port++) {
            String state = read(outlineState, outlineReads, port);
            sb.append("new TestState('").append(port + 1).append("','").append(state).append("');\n");
            String[] out = "Complete".equals(state) ? outlineResult(port) : new String[13];
            sb.append("new TestResult('").append(port + 1).append("'");
            for (String v : out) {
                sb.append(",'").append(v == null ? "" : v).append("'");
            }
            sb.append(");\n");
        }
        return sb.append("</script>\n").toString();
    }
}
