// Stand-in ONT (stubs/ont, not part of the app): plays an optical network terminal on this machine.
package ontstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in ONT: web pages over HTTP (all kinds) and, for smart kinds, the TCP JSON protocol
 * on port 17998 (TLS for SMART, plain for SMART_E8C). Areas of the device are {@link Part}s that
 * register commands and pages here; state is in {@link #state}.
 */
public final class OntStub {

    public enum Kind {
        /** ONT with web pages only (no TCP server). */
        WEB,
        /** Smart ONT: TCP JSON over TLS; login page APPVersion "1.1.1.1" (app sends USER+PassWD). */
        SMART,
        /** Smart e8c ONT: TCP JSON on a plain socket; login page APPVersion other than "1.1.1.1" (app sends PassWD). */
        SMART_E8C;

        public static Kind parse(String s) {
            return valueOf(s.trim().toUpperCase().replace('-', '_'));
        }
    }

    /** The parts every stand-in registers, in order (a later part may replace an earlier one's page or command). */
    public static List<Part> defaultParts() {
        return new ArrayList<>(Arrays.asList(new LoginPart(),
                new DevInfoPart(),
                new DiagnosePart(),
                new LoidPart(),
                new PingPart(),
                new RemotePart(),
                new SpeedTestPart(),
                new VoiceLinePart(),
                new VoipPart(),
                new WanPart(),
                new WifiPart()));
    }

    public final Kind kind;
    public final State state = new State();
    public boolean verbose = true;

    private final String bindAddr;
    private final int httpPortWanted;
    private final int tcpPortWanted;
    private final Map<String, Command> commands = new ConcurrentHashMap<>();
    private final Set<String> openCommands = ConcurrentHashMap.newKeySet();
    private final Map<String, Page> pages = new ConcurrentHashMap<>();
    private HttpServer http;
    private ServerSocket tcp;
    private ExecutorService pool;

    public OntStub(Kind kind, String bindAddr, int httpPort, int tcpPort) {
        this.kind = kind;
        this.bindAddr = bindAddr;
        this.httpPortWanted = httpPort;
        this.tcpPortWanted = tcpPort;
        state.accounts.put("telecomadmin", new String[] {"admintelecom", "0"});
        state.accounts.put("useradmin", new String[] {"user1234", "1"});
        state.productName = kind == Kind.WEB ? "HG8245H" : kind == Kind.SMART ? "HS8145V" : "HN8145X6";
        state.appVersion = kind == Kind.WEB ? "" : kind == Kind.SMART ? "1.1.1.1" : "2.0.0.1";
        for (Part p : defaultParts()) {
            add(p);
        }
    }

    public OntStub(String kind, String bindAddr, int httpPort, int tcpPort) {
        this(Kind.parse(kind), bindAddr, httpPort, tcpPort);
    }

    // ---- extension points -------------------------------------------------------------------

    public OntStub add(Part part) {
        part.register(this);
        return this;
    }

    /** Registers a TCP command that needs the login Token. */
    public void command(String cmdType, Command handler) {
        command(cmdType, handler, true);
    }

    /** Registers a TCP command; needsToken false lets it run without a login (as CHECK_PASSWD_PARAM). */
    public void command(String cmdType, Command handler, boolean needsToken) {
        commands.put(cmdType, handler);
        if (needsToken) {
            openCommands.remove(cmdType);
        } else {
            openCommands.add(cmdType);
        }
    }

    /** Registers a web page at a path ("/asp/x.asp"; query not included). */
    public void page(String path, Page handler) {
        pages.put(path.startsWith("/") ? path : "/" + path, handler);
    }

    /** Adds an entry to the web menu (get_menu_array): name must equal the app's label for it; url without leading "/". */
    public void menu(String group, String name, String url) {
        synchronized (state) {
            state.menu.computeIfAbsent(group, g -> new LinkedHashMap<>()).put(name, url);
        }
    }

    // ---- helpers for parts ------------------------------------------------------------------

    public static JSONObject ok() {
        return new JSONObject(Map.of("Status", 0));
    }

    public static JSONObject fail(String reason) {
        return new JSONObject(Map.of("Status", 1, "FailReason", reason));
    }

    /** A page body in the ONT's style: a script of {@code var Name = 'value';} lines (templates match {@code var Name = '(.*?)';}). */
    public static String vars(String... nameValues) {
        StringBuilder sb = new StringBuilder("<html><head><script type=\"text/javascript\">\n");
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            String v = nameValues[i + 1] == null ? "" : nameValues[i + 1].replace("'", "\\x27");
            sb.append("var ").append(nameValues[i]).append(" = '").append(v).append("';\n");
        }
        return sb.append("</script></head><body></body></html>\n").toString();
    }

    /** What every protected page answers when the web session is gone: a non-empty pageName. */
    public static String loginRedirect() {
        return vars("pageName", "login.asp");
    }

    /** True if the request carries the live web session cookie (and refreshes it). */
    public boolean webSession(WebRequest r) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("sid=([0-9a-f]+)").matcher(r.cookie);
        return m.find() && state.touchWeb(m.group(1));
    }

    public String httpsOrTcp() {
        return kind == Kind.WEB ? "none" : kind == Kind.SMART ? "TLS" : "plain";
    }

    void log(String s) {
        if (verbose) {
            System.out.println("[ont] " + s);
        }
    }

    // ---- lifecycle ----------------------------------------------------------------------------

    public synchronized void start() throws Exception {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ont-stub");
            t.setDaemon(true);
            return t;
        });
        InetAddress addr = InetAddress.getByName(bindAddr);
        http = HttpServer.create(new InetSocketAddress(addr, httpPortWanted), 50);
        http.createContext("/", this::serveHttp);
        http.setExecutor(pool);
        http.start();
        if (kind != Kind.WEB) {
            tcp = kind == Kind.SMART
                    ? tlsContext().getServerSocketFactory().createServerSocket(tcpPortWanted, 50, addr)
                    : new ServerSocket(tcpPortWanted, 50, addr);
            pool.execute(this::acceptLoop);
        }
        log("kind " + kind + " on " + bindAddr + ": http " + getHttpPort()
                + (tcp == null ? "" : ", tcp " + getTcpPort() + " (" + httpsOrTcp() + ")"));
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (tcp != null) {
            try {
                tcp.close();
            } catch (IOException ignored) {
                // closing
            }
            tcp = null;
        }
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
    }

    public int getHttpPort() {
        return http == null ? httpPortWanted : http.getAddress().getPort();
    }

    public int getTcpPort() {
        return tcp == null ? tcpPortWanted : tcp.getLocalPort();
    }

    public State getState() {
        return state;
    }

    // ---- HTTP -----------------------------------------------------------------------------------

    private void serveHttp(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = WebRequest.newParams();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (ctype == null || ctype.contains("x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join("; ", v)));
            WebRequest req = new WebRequest(ex.getRequestMethod(), path, params, headers);
            Page page = pages.get(path);
            String out;
            if (page == null) {
                req.status(404);
                out = "<html><body>404 Not Found</body></html>\n";
            } else {
                try {
                    out = page.handle(req);
                } catch (Exception e) {
                    req.status(500);
                    out = "<html><body>500 " + e + "</body></html>\n";
                }
            }
            byte[] bytes = (out == null ? "" : out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", req.contentType);
            for (String c : req.setCookies) {
                ex.getResponseHeaders().add("Set-Cookie", c);
            }
            log("HTTP " + req.method + " " + path + " " + params.keySet() + " -> " + req.status);
            ex.sendResponseHeaders(req.status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                ex.getResponseBody().write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---- TCP ------------------------------------------------------------------------------------

    private void acceptLoop() {
        ServerSocket server = tcp;
        while (server != null && !server.isClosed()) {
            try {
                Socket s = server.accept();
                pool.execute(() -> serveTcp(s));
            } catch (Exception e) {
                if (!server.isClosed()) {
                    log("TCP accept: " + e);
                }
            }
        }
    }

    /** One request per connection, as the app does: 4-byte big-endian length + JSON; reply the same way, then close. */
    private void serveTcp(Socket s) {
        try (Socket sock = s) {
            sock.setSoTimeout(30000);
            DataInputStream in = new DataInputStream(sock.getInputStream());
            int len = in.readInt();
            byte[] buf = new byte[len];
            in.readFully(buf);
            JSONObject outer = new JSONObject(new String(buf, StandardCharsets.UTF_8));
            JSONObject reply = answer(outer);
            JSONObject outReply = new JSONObject();
            outReply.put("ID", outer.opt("ID"));
            outReply.put("Result", 0);
            outReply.put("return_Parameter", Base64.getEncoder().encodeToString(
                    reply.toString().getBytes(StandardCharsets.UTF_8)));
            byte[] bytes = outReply.toString().getBytes(StandardCharsets.US_ASCII);
            DataOutputStream out = new DataOutputStream(sock.getOutputStream());
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        } catch (Exception e) {
            log("TCP: " + e);
        }
    }

    /** Decodes the inner request, checks CmdType and Token, runs the command. */
    JSONObject answer(JSONObject outer) {
        JSONObject inner;
        try {
            inner = new JSONObject(new String(Base64.getDecoder().decode(outer.getString("Parameter")),
                    StandardCharsets.UTF_8));
        } catch (Exception e) {
            log("TCP bad request: " + e);
            return fail("PARAMETER_ERROR");
        }
        String cmd = inner.optString("CmdType");
        Command c = commands.get(cmd);
        JSONObject reply;
        if (c == null) {
            reply = fail("UNKNOWN_CMDTYPE");
        } else if (!openCommands.contains(cmd) && !state.touchToken(inner.optString("Token", null))) {
            reply = fail("LOCAL_AUTH_FAIL");
        } else {
            try {
                reply = c.handle(inner);
                if (reply == null) {
                    reply = ok();
                }
            } catch (Exception e) {
                reply = fail("INTERNAL_ERROR");
                log("TCP " + cmd + ": " + e);
            }
        }
        try {
            if (!reply.has("CmdType")) {
                reply.put("CmdType", cmd);
            }
            if (!reply.has("SequenceId")) {
                reply.put("SequenceId", inner.optString("SequenceId"));
            }
        } catch (Exception ignored) {
            // org.json put of a String never fails
        }
        log("TCP " + cmd + " -> Status " + reply.opt("Status")
                + (reply.has("FailReason") ? " " + reply.opt("FailReason") : ""));
        return reply;
    }

    /** Server TLS context from a self-signed PKCS12 key made once with keytool in the temp dir. */
    private static SSLContext tlsContext() throws Exception {
        char[] pass = "ontstub".toCharArray();
        Path dir = Path.of(System.getProperty("java.io.tmpdir"), "ontstub");
        Path store = dir.resolve("ont.p12");
        if (!Files.exists(store)) {
            Files.createDirectories(dir);
            Path tmp = dir.resolve("ont-" + State.hex(6) + ".p12");
            String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
            if (!new File(keytool).canExecute()) {
                keytool = "keytool";
            }
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "ont", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=ONT stand-in",
                    "-storetype", "PKCS12", "-keystore", tmp.toString(),
                    "-storepass", "ontstub", "-keypass", "ontstub")
                    .redirectErrorStream(true).start();
            String msg = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + msg);
            }
            Files.move(tmp, store, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store.toFile())) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---- main -------------------------------------------------------------------------------------

    public static void main(String[] args) throws Exception {
        String kind = "web";
        String bind = "192.168.100.1";
        int httpPort = 80;
        int tcpPort = 17998;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--kind": kind = args[i + 1]; break;
                case "--bind": bind = args[i + 1]; break;
                case "--http-port": httpPort = Integer.parseInt(args[i + 1]); break;
                case "--tcp-port": tcpPort = Integer.parseInt(args[i + 1]); break;
                default: throw new IllegalArgumentException("unknown option " + args[i]
                        + " (use --kind web|smart|smart-e8c --bind ADDR --http-port N --tcp-port N)");
            }
        }
        OntStub ont = new OntStub(kind, bind, httpPort, tcpPort);
        ont.start();
        Runtime.getRuntime().addShutdownHook(new Thread(ont::stop));
        Thread.currentThread().join();
    }

    /** The menu as the app reads it: [{name, url, subMenus:[{name, url, subMenus}]}]. */
    String menuJson() {
        JSONArray arr = new JSONArray();
        synchronized (state) {
            for (Map.Entry<String, Map<String, String>> g : state.menu.entrySet()) {
                JSONArray subs = new JSONArray();
                for (Map.Entry<String, String> it : g.getValue().entrySet()) {
                    subs.put(new JSONObject(Map.of("name", it.getKey(), "url", it.getValue(), "subMenus", new JSONArray())));
                }
                arr.put(new JSONObject(Map.of("name", g.getKey(), "url", "", "subMenus", subs)));
            }
        }
        return arr.toString();
    }
}
