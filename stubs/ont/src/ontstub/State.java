// Stand-in ONT (stubs/ont, not part of the app): the device's own small state, shared by all parts.
package ontstub;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the stand-in ONT holds. Parts read and change it; tests read it. Methods that touch the
 * sessions are synchronized (HTTP and TCP requests run on several threads).
 */
public final class State {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Accounts the ONT accepts: name -> {password, web user type ("0" administrator, "1" common user)}. */
    public final Map<String, String[]> accounts = new LinkedHashMap<>();

    // Device identity (the login and deviceinfo pages show it).
    public String productName;
    /** APPVersion on the login page: "" web ONT, "1.1.1.1" smart ONT over TLS, other smart ONT over plain TCP. */
    public String appVersion;
    public String softwareVersion = "V3R015C10S100";
    public String hardwareVersion = "1B2C.A";
    public String serialNumber = "48575443A1B2C3D4";
    public String frameType = "frame_huawei";
    public String cfgMode = "";
    /** The cookie the login page hands out; the app puts it in front of its login cookie. */
    public String pageCookie = "lang=english";
    public final long startedAt = System.currentTimeMillis();

    /** Web menu: group -> (item name -> url). get_menu_array lists it; parts add through OntStub.menu. */
    public final Map<String, Map<String, String>> menu = new LinkedHashMap<>();

    /** Idle time after which a web session or a smart token is gone. */
    public long sessionTimeoutMs = 5 * 60 * 1000L;
    /** Failed web logins in a row; at lockAfter the web login is locked for lockMs. */
    public int loginFailures;
    public int lockAfter = 3;
    public long lockMs = 60 * 1000L;
    public long lockedUntil;

    /** Last random count handed out by GetRandCount.asp; the login cookie must carry it. */
    public String randCount;

    // Web session (one at a time, as on the device): id sent in the session cookie.
    public String webSession;
    public String webUser;
    public long webSeen;

    // Smart (TCP) session: the token CHECK_PASSWD_PARAM handed out.
    public String token;
    public String tokenUser;
    public long tokenSeen;

    /** The user type of an account, or null when name/password are wrong. */
    public synchronized String check(String user, String password) {
        String[] acct = user == null ? null : accounts.get(user);
        return acct != null && acct[0].equals(password) ? acct[1] : null;
    }

    /** The web user type of an account ("0" administrator, "1" common user), "" if unknown. */
    public synchronized String userType(String user) {
        String[] acct = user == null ? null : accounts.get(user);
        return acct == null ? "" : acct[1];
    }

    /** The first account: the one a smart ONT checks when only PassWD is sent. */
    public synchronized String firstUser() {
        return accounts.keySet().iterator().next();
    }

    public synchronized boolean webLocked() {
        if (lockedUntil != 0 && System.currentTimeMillis() >= lockedUntil) {
            lockedUntil = 0;
            loginFailures = 0;
        }
        return lockedUntil != 0;
    }

    public synchronized void webLoginFailed() {
        if (++loginFailures >= lockAfter) {
            lockedUntil = System.currentTimeMillis() + lockMs;
        }
    }

    public synchronized String newRandCount() {
        randCount = hex(4);
        return randCount;
    }

    public synchronized String openWebSession(String user) {
        webSession = hex(8);
        webUser = user;
        webSeen = System.currentTimeMillis();
        loginFailures = 0;
        randCount = null;
        return webSession;
    }

    /** True if sid is the live web session; refreshes its idle time. */
    public synchronized boolean touchWeb(String sid) {
        if (webSession != null && System.currentTimeMillis() - webSeen > sessionTimeoutMs) {
            webSession = null;
            webUser = null;
        }
        if (webSession == null || !webSession.equals(sid)) {
            return false;
        }
        webSeen = System.currentTimeMillis();
        return true;
    }

    public synchronized void closeWeb() {
        webSession = null;
        webUser = null;
    }

    public synchronized String openToken(String user) {
        token = hex(16);
        tokenUser = user;
        tokenSeen = System.currentTimeMillis();
        return token;
    }

    /** True if t is the live smart token; refreshes its idle time. */
    public synchronized boolean touchToken(String t) {
        if (token != null && System.currentTimeMillis() - tokenSeen > sessionTimeoutMs) {
            token = null;
            tokenUser = null;
        }
        if (token == null || !token.equals(t)) {
            return false;
        }
        tokenSeen = System.currentTimeMillis();
        return true;
    }

    public synchronized void closeToken() {
        token = null;
        tokenUser = null;
    }

    /** Logged in over the web pages or over TCP. */
    public synchronized boolean isLoggedIn() {
        return webSession != null || token != null;
    }

    public static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
