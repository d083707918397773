// Stand-in ONT (stubs/ont, not part of the app): remote management (TR-069 ACS/ITMS/RMS) state.
package ontstub;

import org.json.JSONObject;

/**
 * The ONT's link to its management server: web page remotemanage (menu "Remote Management") and
 * TCP QUERY_ACS_STATE both answer Result, InformStatus and AcsCnnctStatus from the fields below.
 * Without a server URL nothing connects; while not connected the inform cannot get past step 1.
 */
public final class RemotePart implements Part {
    static final String URL = "html/ssmp/remotemanage/remotemanage.asp";

    /** Management server URL; empty means none is set. */
    public volatile String serverUrl = "http://acs.example.net:7547/acs";
    /** 0 not connected, 1 connecting, 2 connected (when serverUrl is set). */
    public volatile int connection = 2;
    /** Inform steps done, 0-3. */
    public volatile int informSteps = 3;
    /** Last remote operation: 0 none, 1 running, 2 succeeded, 99 failed. */
    public volatile int lastResult = 2;

    @Override
    public void register(OntStub ont) {
        ont.menu("Status", "Remote Management", URL);
        ont.page("/" + URL, r -> {
            if (!ont.webSession(r)) {
                return OntStub.loginRedirect();
            }
            int[] s = status();
            return OntStub.vars("Result", String.valueOf(s[0]), "InformStatus", String.valueOf(s[1]),
                    "AcsCnnctStatus", String.valueOf(s[2]));
        });
        ont.command("QUERY_ACS_STATE", req -> {
            int[] s = status();
            JSONObject ok = OntStub.ok();
            ok.put("Result", s[0]);
            ok.put("InformStatus", s[1]);
            ok.put("AcsCnnctStatus", s[2]);
            return ok;
        });
    }

    /** {Result, InformStatus, AcsCnnctStatus} as the ONT sees them now. */
    int[] status() {
        int conn = serverUrl.isEmpty() ? 0 : connection;
        int inform = conn == 2 ? informSteps : Math.min(informSteps, conn);
        return new int[] {conn == 0 ? 0 : lastResult, inform, conn};
    }
}
