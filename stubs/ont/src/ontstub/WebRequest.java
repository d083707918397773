// Stand-in ONT (stubs/ont, not part of the app): one HTTP request to the ONT's web server and the reply settings.
package ontstub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What a Page sees of a request (method, path, query and form parameters, headers) and may set on its reply. */
public final class WebRequest {
    public final String method;
    public final String path;
    /** Query parameters, then form fields (application/x-www-form-urlencoded body); a form field wins. */
    public final Map<String, String> params;
    /** Request headers, names in lower case. */
    public final Map<String, String> headers;
    /** The Cookie header, "" when none. */
    public final String cookie;

    int status = 200;
    String contentType = "text/html; charset=UTF-8";
    final List<String> setCookies = new ArrayList<>();

    WebRequest(String method, String path, Map<String, String> params, Map<String, String> headers) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.headers = headers;
        this.cookie = headers.getOrDefault("cookie", "");
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        return params.getOrDefault(name, def);
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** Adds a Set-Cookie header to the reply (the app keeps the whole value and sends it back as its Cookie header). */
    public void setCookie(String value) {
        setCookies.add(value);
    }

    public void status(int code) {
        status = code;
    }

    public void contentType(String type) {
        contentType = type;
    }

    static Map<String, String> newParams() {
        return new LinkedHashMap<>();
    }
}
