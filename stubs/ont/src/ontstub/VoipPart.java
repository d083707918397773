// Stand-in ONT (stubs/ont, not part of the app): the voice lines and their registration, over SIP or H.248.
package ontstub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Two voice lines: line 1 registered, line 2 failing authentication (code 403).
 *
 * <p>Web: the protocol page (menu "VoIP Protocol": SignalingProtocol), html/voip/voipinfo.asp (one
 * {@code new stLine(number,status,error,callState)}, LineName, URI and UserName per line; ErrorNumber
 * "code1|code2"; InterfaceState under H.248) and html/voip/voipusername.asp (AuthUserName per line).
 * TCP: GET_VOIP_INFO (VOIPNAME1/2), GET_VOIP_REG_STATUS (Line1Status/Line2Status:
 * VOIP_STATUS_SUCCESS or VOIP_STATUS_FAIL_code).
 */
public final class VoipPart implements Part {
    static final String PROTOCOL_URL = "html/voip/voipprotocol.asp";

    /** One voice line: its number, registration state ("Up" or "Error"), error reason and code. */
    public static final class Line {
        public String number;
        public String status;
        public String error;
        public String code;
        /**
         * Every line starts Idle, and nothing in this stub changes callState, whereas a real ONT
         * reports each line's actual call state.
         */
        public String callState = "Idle";

        Line(String number, String status, String error, String code) {
            this.number = number;
            this.status = status;
            this.error = error;
            this.code = code;
        }

        boolean registered() {
            return "Up".equals(status);
        }
    }

    /** "SIP" or "H.248". */
    public String protocol = "SIP";
    public String domain = "voip.example.net";
    public final List<Line> lines = new ArrayList<>();

    public VoipPart() {
        lines.add(new Line("1001", "Up", "-", "0"));
        lines.add(new Line("1002", "Error", "ERROR_REGISTRATION_AUTH_FAIL", "403"));
    }

    private boolean h248() {
        return protocol.startsWith("H");
    }

    private String voipInfoPage() {
        StringBuilder sb = new StringBuilder("<html><head><script type=\"text/javascript\">\n");
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            Line l = lines.get(i);
            String dn = h248() ? l.number : "sip:" + l.number + "@" + domain;
            sb.append("var Line").append(i + 1).append(" = new stLine('").append(dn).append("','")
                    .append(l.status).append("','").append(l.error).append("','").append(l.callState).append("');\n");
            sb.append("var Name").append(i + 1).append(" = new LineName('Line").append(i + 1).append("');\n");
            sb.append("var Uri").append(i + 1).append(" = new URI('")
                    .append(h248() ? "A" + i : "sip:" + l.number + "@" + domain).append("');\n");
            sb.append("var User").append(i + 1).append(" = new UserName('").append(l.number).append("');\n");
            codes.append(i == 0 ? "" : "|").append(l.code);
        }
        sb.append("var ErrorNumber = '").append(codes).append("';\n");
        if (h248()) {
            // InterfaceState is always Inservice in this stub, whereas a real ONT reports the
            // actual state of its H.248 interface.
            sb.append("var InterfaceState = 'Inservice';\n");
        }
        return sb.append("</script></head><body></body></html>\n").toString();
    }

    @Override
    public void register(OntStub ont) {
        ont.page("/" + PROTOCOL_URL, r -> ont.webSession(r)
                ? OntStub.vars("SignalingProtocol", protocol) : OntStub.loginRedirect());
        ont.page("/html/voip/voipinfo.asp", r -> ont.webSession(r) ? voipInfoPage() : OntStub.loginRedirect());
        ont.page("/html/voip/voipusername.asp", r -> {
            if (!ont.webSession(r)) {
                return OntStub.loginRedirect();
            }
            StringBuilder sb = new StringBuilder("<html><head><script type=\"text/javascript\">\n");
            for (int i = 0; i < lines.size(); i++) {
                sb.append("var Auth").append(i + 1).append(" = new AuthUserName('")
                        .append(lines.get(i).number).append("');\n");
            }
            return sb.append("</script></head><body></body></html>\n").toString();
        });
        ont.menu("Voice", "VoIP Protocol", PROTOCOL_URL);

        ont.command("GET_VOIP_INFO", req -> {
            JSONObject r = OntStub.ok();
            for (int i = 0; i < lines.size(); i++) {
                r.put("VOIPNAME" + (i + 1), lines.get(i).number);
            }
            return r;
        });
        ont.command("GET_VOIP_REG_STATUS", req -> {
            JSONObject r = OntStub.ok();
            for (int i = 0; i < lines.size(); i++) {
                Line l = lines.get(i);
                r.put("Line" + (i + 1) + "Status", l.registered() ? "VOIP_STATUS_SUCCESS" : "VOIP_STATUS_FAIL_" + l.code);
            }
            return r;
        });
    }
}
