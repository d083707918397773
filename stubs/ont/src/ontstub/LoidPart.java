// Stand-in ONT (stubs/ont, not part of the app): LOID registration, its area and its progress, over TCP and the web pages.
package ontstub;

import org.json.JSONObject;

/**
 * LOID registration of the stand-in ONT. Its operator knows two LOIDs, each for one area:
 * {@code bj20260001 / 123456} (Beijing) and {@code sh20260002 / 654321} (Shanghai). A run started by
 * REGISTER or a loid_postReg* page moves one step on each status query and registers the ONT when
 * the LOID, its password and the ONT's area match; an unknown LOID ends in NOACCOUNT (web Status 1),
 * a wrong password or area in NOMATCH (web Status 2), LIMITED after {@link #LIMITS} failures. With
 * {@link #opticalLink} false the ONT never reaches the OLT. Areas (smart code, web code, web
 * number) are those of the app's area lists. The area password of the web pages is
 * {@code area1234}: the ONT keeps only sha256(md5(password)) in hex and compares checkInfo with it.
 */
public final class LoidPart implements Part {
    static final String[][] AREAS = {{"BJ", "0011", "11"}, {"SH", "0031", "31"}, {"GD", "0044", "44"}, {"SC", "0051", "51"}};
    static final String AREA_PASSWORD_HASH = "2cbbb0a6bcc25801524c49af934e18d6e1f836ed350a719a042ec5308203ecb0";
    static final int LIMITS = 3;

    /** CfgFtWord / CfgMode of the ONT: UNICOM or E8C (any other value is unsupported by the app). */
    public volatile String cfgMode = "UNICOM";
    /** Index in AREAS, -1 while no area is chosen (CurArea CHOOSE). */
    public volatile int area = -1;
    public volatile boolean registered;
    public volatile boolean opticalLink = true;
    private int polls = -1;
    private String fault;
    private int failures;

    @Override
    public void register(OntStub ont) {
        ont.command("QUERY_HG_ABILITY", req -> {
            JSONObject r = OntStub.ok();
            r.put("RegMode", "0");
            r.put("RegStatus", registered ? "0" : "1");
            r.put("CfgFtWord", cfgMode);
            r.put("CurArea", area < 0 ? "CHOOSE" : AREAS[area][0]);
            r.put("provinceArray", codes(0, ";"));
            return r;
        }, false);
        ont.command("REGISTER", req -> {
            if (req.has("Province")) {
                area = find(0, req.optString("Province"));
            }
            if (req.has("PASSWORD") && !req.optString("PASSWORD").isEmpty()) {
                start(req.optString("USERID"), req.optString("PASSWORD"));
            }
            return OntStub.ok();
        }, false);
        ont.command("REGISTER_GETSTAT", req -> smartStatus(), false);

        ont.page("/asp/loid/getCfgMode.asp", r -> OntStub.vars("CfgMode", cfgMode));
        ont.page("/asp/loid/loidreg.asp", r -> OntStub.vars("CfgFtWord", cfgMode));
        ont.page("/asp/loid/getCfgFtWordArea.asp", r -> OntStub.vars("Result", registered ? "1" : "0", "Status", "0",
                "CfgFtWordArea", area < 0 ? "CHOOSE" : AREAS[area][2], "provinceArray", "0000;0001;" + codes(1, ";"),
                "CfgFtWord", cfgMode));
        ont.page("/asp/loid/checkPasswd.asp", r -> AREA_PASSWORD_HASH.equals(r.param("checkInfo")) ? "1" : "0");
        ont.page("/asp/loid/postArea.asp", r -> {
            area = find(1, r.param("AreaInfo", ""));
            return OntStub.vars("Result", "0");
        });
        ont.page("/asp/loid/postReg.asp", r -> {
            start(r.param("UserName", ""), r.param("UserId", ""));
            return OntStub.vars("pageName", "loidresult.asp");
        });
        ont.page("/asp/loid/loidresult.asp", r -> webStatus(false));
        ont.page("/asp/loid/postRegE8c.asp", r -> {
            start(r.param("UserName", ""), r.param("UserId", ""));
            return webStatus(true);
        });
        ont.page("/asp/loid/loidresultE8c.asp", r -> webStatus(true));
    }

    private static String codes(int column, String sep) {
        StringBuilder sb = new StringBuilder();
        for (String[] a : AREAS) {
            sb.append(sb.length() == 0 ? "" : sep).append(a[column]);
        }
        return sb.toString();
    }

    private static int find(int column, String code) {
        for (int i = 0; i < AREAS.length; i++) {
            if (AREAS[i][column].equals(code)) {
                return i;
            }
        }
        return -1;
    }

    /** Starts a registration run: fault is null for a right LOID and password of the ONT's area. */
    private synchronized void start(String loid, String password) {
        String[] account = "bj20260001".equals(loid) ? new String[] {"123456", "0"}
                : "sh20260002".equals(loid) ? new String[] {"654321", "1"} : null;
        fault = account == null ? "NOACCOUNT"
                : account[0].equals(password) && Integer.parseInt(account[1]) == area ? null : "NOMATCH";
        if (fault != null) {
            failures++;
        }
        polls = 0;
    }

    /** The step of the run that this status query sees (-1: no run; the link down keeps it at 0). */
    private synchronized int step() {
        if (polls < 0 || !opticalLink) {
            return polls < 0 ? -1 : 0;
        }
        return polls++;
    }

    private JSONObject smartStatus() throws Exception {
        int step = step();
        JSONObject r = OntStub.ok();
        if (step < 0 || !opticalLink) {
            r.put("RegisterStatus", "REGISTER_DEFAULT");
        } else if (step == 0) {
            r.put("RegisterStatus", "REGISTER_OLT");
            r.put("RegisterResult", "20");
        } else if (fault != null) {
            r.put("RegisterStatus", "REGISTER_" + fault + (failures >= LIMITS ? "_LIMITED" : "_NOLIMITED"));
        } else if (step < 3) {
            r.put("RegisterStatus", "REGISTER_OK_DOWN_BUSINESS");
            r.put("RegisterProgressResult", step == 1 ? "50" : "60");
        } else {
            registered = true;
            r.put("RegisterStatus", "REGISTER_OK");
            r.put("RegisterServiceResult", "0");
        }
        return r;
    }

    /** Unicom (loidresult) and E8C (loidresultE8c) status: Status 0 with Result 99 at first, 1 when registered. */
    private String webStatus(boolean e8c) {
        int step = step();
        String status = "0";
        String result = "99";
        if (step >= 1 && fault != null) {
            status = "NOACCOUNT".equals(fault) ? "1" : "2";
            result = "0";
        } else if (step >= 1) {
            registered = true;
            result = "1";
        }
        String online = opticalLink ? "1" : "0";
        String times = String.valueOf(failures);
        return e8c
                ? OntStub.vars("ontPonMode", "GPON", "Result", result, "Status", status, "Limits", String.valueOf(LIMITS),
                        "Times", times + ")", "stOnlineStatusInfo", online, "opticInfo", "-18.52",
                        "ontGPONStatus", opticalLink ? "O5" : "O1", "ontEPONStatus", "OFFLINE")
                : OntStub.vars("ontPonMode", "GPON", "Result", result, "Status", status, "Limits", String.valueOf(LIMITS),
                        "Times", times, "RegTimerState", "0", "InformStatus", "0", "opticInfo", "-18.52",
                        "stOnlineStatusInfo", online, "opticMode", "0", "opticType", "1");
    }
}
