// Stand-in ONT (stubs/ont, not part of the app): the speed test that the ONT runs against a test server.
package ontstub;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

/**
 * HTTP_SPEED_TEST_OVER_TESTSERVER {testURL, reportURL}: the first request dials (failreason
 * PPPoE_Connecting), the next one starts the test ("No Error"); while a test runs it answers
 * Wait_For_Completed. Each QUERY_SPEEDTEST_STAT_OVER_TESTSERVER moves the test one stage:
 * STAT_SERVER_CONNECTING; then the ONT fetches testURL (failcode 1 when it is empty, 2 when it
 * cannot be fetched) and says STAT_SERVER_CONNECTED; TESTING_STEPS x STAT_SPEED_TESTING whose
 * current speed rises towards lineRate (lineRate * (1 - 0.5^k)); STAT_UPLOAD_TEST_RESULT;
 * STAT_TEST_FINISHED. aspeed is the mean of the speeds so far, maxspeed the highest, bspeed the
 * contracted bandwidth.
 */
public final class SpeedTestPart implements Part {
    static final int TESTING_STEPS = 5;

    /** Mbit/s the line really gives, and the contracted bandwidth. */
    public volatile double lineRate = 94;
    public volatile double contract = 100;
    /** The last test's URLs and results (read by tests). */
    public volatile String testURL = "";
    public volatile String reportURL = "";
    public volatile double average;
    public volatile double max;

    /** -2 idle or ended, -1 dialing, 0.. stat stage. */
    private int stage = -2;
    private double sum;

    @Override
    public void register(OntStub ont) {
        ont.command("HTTP_SPEED_TEST_OVER_TESTSERVER", this::start);
        ont.command("QUERY_SPEEDTEST_STAT_OVER_TESTSERVER", req -> stat());
    }

    private synchronized JSONObject start(JSONObject req) throws Exception {
        JSONObject r = OntStub.ok();
        if (stage >= 0) {
            return r.put("Status", 1).put("failreason", "Wait_For_Completed");
        }
        if (stage == -2) {
            testURL = req.optString("testURL");
            reportURL = req.optString("reportURL");
            stage = -1;
            return r.put("failreason", "PPPoE_Connecting");
        }
        stage = 0;
        sum = 0;
        average = 0;
        max = 0;
        return r.put("failreason", "No Error");
    }

    private synchronized JSONObject stat() throws Exception {
        JSONObject r = OntStub.ok();
        if (stage < 0) {
            return r.put("Status", 1).put("failcode", "425");
        }
        int s = stage++;
        if (s == 0) {
            return r.put("status", "STAT_SERVER_CONNECTING");
        }
        if (s == 1) {
            String code = testURL.isEmpty() ? "1" : fetch(testURL) ? null : "2";
            if (code != null) {
                stage = -2;
                return r.put("Status", 1).put("failcode", code);
            }
            return r.put("status", "STAT_SERVER_CONNECTED");
        }
        if (s < 2 + TESTING_STEPS) {
            int k = s - 1;
            double current = lineRate * (1 - Math.pow(0.5, k));
            sum += current;
            average = sum / k;
            max = Math.max(max, current);
            return speeds(r.put("status", "STAT_SPEED_TESTING")).put("cspeed", fmt(current));
        }
        if (s == 2 + TESTING_STEPS) {
            return speeds(r.put("status", "STAT_UPLOAD_TEST_RESULT"));
        }
        stage = -2;
        return speeds(r.put("status", "STAT_TEST_FINISHED"));
    }

    private JSONObject speeds(JSONObject r) throws Exception {
        return r.put("aspeed", fmt(average)).put("maxspeed", fmt(max)).put("bspeed", fmt(contract));
    }

    static String fmt(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** True if the test file at url can be downloaded. */
    private static boolean fetch(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            try (InputStream in = c.getInputStream()) {
                in.readAllBytes();
            }
            return c.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }
}
