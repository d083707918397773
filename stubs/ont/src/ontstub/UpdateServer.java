// Stand-in update server (stubs/ont, not part of the app): the app's version check and download, and files for the speed test.
package ontstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GET /version answers {"v": version, "path": this server's URL of APK_PATH}; other paths serve
 * the bytes put in files (404 when missing). The app's preference "updateURL" points at /version.
 */
public final class UpdateServer {
    public static final String APK_PATH = "/ontom/ftth_assistant.apk";

    public volatile int version = 18;
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer http;

    public UpdateServer(String bindAddr, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(bindAddr), port), 10);
        http.createContext("/", this::serve);
        files.put(APK_PATH, "stand-in apk".getBytes(StandardCharsets.UTF_8));
        http.start();
    }

    /** The URL of a path on this server. */
    public String url(String path) {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + path;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = "/version".equals(path)
                    ? ("{\"v\":\"" + version + "\",\"path\":\"" + url(APK_PATH) + "\"}").getBytes(StandardCharsets.UTF_8)
                    : files.get(path);
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            }
        } finally {
            ex.close();
        }
    }
}
