/*
 * Runs the framework's request classes under Robolectric against a JDK HttpServer on a free local
 * port, and records each request's Cookie header and body. The handler answers "hello <path>" and
 * sets the cookie sid=<path>. It returns 404 for /missing, so the tests can check reply bodies,
 * the cookie round trip and error results. Sync requests run on a worker thread while the test
 * idles the main looper, and async replies are polled for. The toast tests call ErrorToastListener
 * directly with each Volley error type.
 */
package com.huawei.ifield.framework.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.huawei.ifield.framework.R;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.ui.touch.BaseApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The framework's request path as the app uses it, against a small HTTP server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RequestPathTest.App.class)
public class RequestPathTest {
    /** The smallest application that the framework runs in. */
    public static class App extends BaseApplication {
        @Override
        public String translate(String resId) {
            // Hands back the key itself, which is enough for the framework to run without
            // translations.
            return resId;
        }

        @Override
        public void onHeartBeat() {
        }
    }

    private HttpServer server;
    /**
     * Filled on the server thread, one entry per request in arrival order. A request without a
     * Cookie header adds null.
     */
    private final List<String> cookies = new ArrayList<>();
    private final List<String> bodies = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and url() reads it back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            cookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = ("hello " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Set-Cookie", "sid=" + exchange.getRequestURI().getPath());
            // Only /missing gets 404. Every other path gets 200, and every reply still carries the
            // body and the cookie.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200,
                    body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Starts each test with no stored session, so the first request sends no Cookie header.
        BaseApplication.getInstance().clearSessionCookie();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The app calls executeSync off the main thread, while the main looper delivers the reply. */
    private Object sync(BaseCookieRequest request) throws Exception {
        // executeSync blocks its caller until the reply arrives, so it runs on a worker thread
        // while this thread drives the main looper.
        FutureTask<Object> task = new FutureTask<>(() -> RequestUtils.executeSync(request));
        new Thread(task).start();
        // Each pass runs the pending main-looper tasks, where the reply is delivered, then waits
        // 10 ms before checking again.
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return task.get();
    }

    @Test
    public void syncRequestReturnsBodyAndSendsSessionCookieBack() throws Exception {
        FieldMap params = new FieldMap();
        params.put("user", "engineer");
        // Method 1 is Volley's POST, so the params travel form-encoded in the body, starting with
        // user=engineer.
        assertEquals("hello /first", sync(new StringRequest(1, url("/first"), params)));
        assertNull(cookies.get(0));
        assertTrue(bodies.get(0).startsWith("user=engineer"));
        // The Set-Cookie from /first becomes the stored session cookie.
        assertEquals("sid=/first", BaseApplication.getInstance().getSessionCookie());

        assertEquals("hello /second", sync(new StringRequest(1, url("/second"), null)));
        // The second request sends the cookie stored from /first back to the server.
        assertEquals("sid=/first", cookies.get(1));
    }

    @Test
    public void syncRequestGivesNullOnHttpError() throws Exception {
        // The 404 from /missing makes executeSync return null rather than throw.
        assertNull(sync(new StringRequest(0, url("/missing"), null)));
    }

    @Test
    public void asyncRequestDeliversBodyToListener() throws Exception {
        List<Object> results = new ArrayList<>();
        StringRequest request = new StringRequest(0, url("/async"), null);
        // The raw cast lets a method reference that adds to a List<Object> serve as the listener.
        request.setListener((Response.Listener) results::add);
        RequestUtils.executeAsync(request);
        // Polls up to 100 rounds of 50 ms, about 5 s, and idles the main looper so the listener
        // can run.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("hello /async"), results);
    }

    private String toastFor(VolleyError error) {
        // Resets first, so the latest toast can only come from this error.
        ShadowToast.reset();
        new ErrorToastListener(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onSuccess(Object result) {
            }
        }.onErrorResponse(error);
        // Runs the posted toast so ShadowToast records it.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    private String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void errorToastShowsTheMessageOfEachFailure() {
        assertEquals(text(R.string.errorcode_timeout), toastFor(new TimeoutError()));
        assertEquals(text(R.string.errorcode_client_error), toastFor(new ClientError()));
        assertEquals(text(R.string.errorcode_server_error), toastFor(new ServerError()));
        assertEquals(text(R.string.errorcode_parse_error), toastFor(new ParseError()));
        assertEquals(text(R.string.errorcode_no_connection_error), toastFor(new NoConnectionError()));
        assertEquals(text(R.string.errorcode_auth_error), toastFor(new AuthFailureError()));
        assertEquals(text(R.string.errorcode_unknown_error), toastFor(new VolleyError()));
        // A null error falls back to the unknown-error text as well.
        assertEquals(text(R.string.errorcode_unknown_error), toastFor(null));
    }

    @Test
    public void emptyJsonParseErrorShowsNothing() {
        ShadowToast.reset();
        // A ParseError with the message "emty_json_str" is treated as an empty reply and shows no
        // toast.
        assertNull(toastFor(new ParseError() {
            @Override
            public String getMessage() {
                return "emty_json_str";
            }
        }));
    }
}
