// Stand-in ONT (stubs/ont, not part of the app): login, session and logout, over the web pages and over TCP.
package ontstub;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;

/**
 * Login, session and logout of the stand-in ONT.
 *
 * <p>Web login cookie (what comm.CookieEncoder.forPage(frameCookie).encode({cnt, acctName, passwd})
 * must return; frameCookie is "Cookie=" + the login page's cookie, e.g. "Cookie=lang=english"):
 * <pre>
 *   frameCookie + ":" + acctName + ":" + base64(passwd) + ":" + cnt
 *   e.g. Cookie=lang=english:telecomadmin:YWRtaW50ZWxlY29t:5f2c9a01
 * </pre>
 * base64 is the standard alphabet with padding, over the UTF-8 bytes, on one line (no newline);
 * cnt is the last value GetRandCount.asp handed out; a null frameCookie counts as "Cookie=".
 * The ONT reads the first "Cookie=" part of the Cookie header (or of the form field "Cookie"),
 * splits it on ':' and takes the last three fields. On success it answers pageName 'index.asp'
 * and sets the session cookie "Cookie=sid=&lt;hex&gt;:lang=english; path=/", which the app sends
 * back as its Cookie header; every protected page checks the sid in it.
 *
 * <p>Smart login: CHECK_PASSWD_PARAM {USER, PassWD} (or {PassWD} only: checked against the first
 * account) gives Status 0 + Token, else Status 1 + FailReason LOCAL_AUTH_FAIL. USER_LOGOUT ends
 * the token.
 */
public final class LoginPart implements Part {
    static final String DEVICE_INFO_URL = "html/ssmp/deviceinfo/deviceinfo.asp";

    @Override
    public void register(OntStub ont) {
        State st = ont.state;
        Page loginPage = r -> OntStub.vars(
                "ProductName", st.productName,
                "APPVersion", st.appVersion,
                "LoginTimes", String.valueOf(loginTimes(st)),
                "CfgMode", st.cfgMode,
                "cookie", st.pageCookie);
        ont.page("/", loginPage);
        ont.page("/cu.html", loginPage);
        ont.page("/asp/GetRandCount.asp", r -> "\uFEFF" + st.newRandCount());
        ont.page("/login.cgi", r -> webLogin(st, r));
        ont.page("/asp/getCurUserType.asp", r -> ont.webSession(r) ? st.userType(st.webUser) : OntStub.loginRedirect());
        ont.page("/asp/getCurWebFrame.asp", r -> ont.webSession(r) ? st.frameType : OntStub.loginRedirect());
        ont.page("/asp/getMenuArray.asp", r -> ont.webSession(r) ? ont.menuJson() : OntStub.loginRedirect());
        ont.page("/html/ssmp/common/refreshTime.asp", r -> ont.webSession(r)
                ? OntStub.vars("refreshTime", String.valueOf(System.currentTimeMillis() / 1000))
                : OntStub.loginRedirect());
        ont.page("/" + DEVICE_INFO_URL, r -> ont.webSession(r) ? OntStub.vars(
                "ProductName", st.productName,
                "softwareVersion", st.softwareVersion,
                "hardwareVersion", st.hardwareVersion,
                "serialNumber", st.serialNumber,
                "upTime", String.valueOf((System.currentTimeMillis() - st.startedAt) / 1000))
                : OntStub.loginRedirect());
        ont.page("/logout.cgi", r -> {
            // One web session at a time, as on the device: logout ends it whatever cookie comes with it.
            st.closeWeb();
            return OntStub.loginRedirect();
        });
        ont.menu("Status", "Device Information", DEVICE_INFO_URL);

        ont.command("CHECK_PASSWD_PARAM", req -> {
            String user = req.has("USER") ? req.optString("USER") : st.firstUser();
            if (st.check(user, req.optString("PassWD")) == null) {
                return OntStub.fail("LOCAL_AUTH_FAIL");
            }
            JSONObject ok = OntStub.ok();
            ok.put("Token", st.openToken(user));
            return ok;
        }, false);
        ont.command("USER_LOGOUT", req -> {
            st.closeToken();
            return OntStub.ok();
        });
    }

    private static int loginTimes(State st) {
        st.webLocked();
        synchronized (st) {
            return st.loginFailures;
        }
    }

    /** POST/GET /login.cgi: checks the login cookie; pageName 'index.asp' and a session cookie on success. */
    private static String webLogin(State st, WebRequest r) {
        if (st.webLocked()) {
            // The lock shows through the login page's LoginTimes, which the app reads.
            return OntStub.vars("pageName", "login.asp");
        }
        String[] f = parseLoginCookie(r.cookie);
        if (f == null) {
            f = parseLoginCookie(r.param("Cookie", ""));
        }
        String cnt;
        synchronized (st) {
            cnt = st.randCount;
        }
        if (f == null || cnt == null || !cnt.equals(f[2])) {
            return OntStub.vars("pageName", "login.asp");
        }
        String password;
        try {
            password = new String(Base64.getDecoder().decode(f[1]), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            password = null;
        }
        if (st.check(f[0], password) == null) {
            st.webLoginFailed();
            return OntStub.vars("pageName", "login.asp");
        }
        String sid = st.openWebSession(f[0]);
        r.setCookie("Cookie=sid=" + sid + ":" + st.pageCookie + "; path=/");
        return OntStub.vars("pageName", "index.asp");
    }

    /** {acctName, base64(passwd), cnt} from the first "Cookie=" part of a cookie string, or null. */
    static String[] parseLoginCookie(String cookie) {
        for (String part : cookie.split(";")) {
            part = part.trim();
            if (part.startsWith("Cookie=")) {
                String[] f = part.substring("Cookie=".length()).split(":", -1);
                if (f.length < 3) {
                    return null;
                }
                int n = f.length;
                return new String[] {f[n - 3].trim(), f[n - 2].trim(), f[n - 1].trim()};
            }
        }
        return null;
    }
}
