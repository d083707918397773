/*
 * Runs SpeedTestActivity against a stubbed smart ONT and a local HTTP UpdateServer. setUp resets
 * preferences and points testURL and reportURL at the server, which serves a 64 KiB file of zero
 * bytes. tearDown stops the server, and the ONT too if open started one. runTest presses Start,
 * then alternates advancing the main looper by 100 ms with short real sleeps, so looper-posted
 * polls and work on other threads both progress, until the status text starts with the expected
 * prefix. Other tests cover the Start button's enabled state, a rotation and the URL settings
 * screen.
 */
package com.huawei.ifield.ontom.speedtest;

import static com.huawei.ifield.ontom.OntTestSupport.latestToast;
import static com.huawei.ifield.ontom.OntTestSupport.login;
import static com.huawei.ifield.ontom.OntTestSupport.nextStarted;
import static com.huawei.ifield.ontom.OntTestSupport.startOnt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.ontom.OntTestSupport;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.bugreport.MainApplication;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ontstub.OntStub;
import ontstub.SpeedTestPart;
import ontstub.UpdateServer;

/** Job 17: the ONT's speed test against a test server on this machine, and its URL settings. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {
    private OntStub ont;
    private UpdateServer server;
    private final SpeedTestPart speed = new SpeedTestPart();
    private SpeedTestActivity screen;

    @Before
    public void setUp() throws Exception {
        OntTestSupport.freshPreferences();
        // URLs are always taken from server.url rather than written by hand, so they match the
        // address the server actually serves.
        server = new UpdateServer("127.0.0.1", 0);
        // 64 × 1024 = 65536 bytes for the ONT to download.
        server.files.put("/speedfile", new byte[64 * 1024]);
        Preferences.INSTANCE.put("testURL", server.url("/speedfile"));
        Preferences.INSTANCE.put("reportURL", server.url("/report"));
    }

    @After
    public void tearDown() {
        server.stop();
        // ont is set only by open, so tests that never call it leave it null.
        if (ont != null) {
            ont.stop();
        }
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private String shown(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Logs in to a smart ONT for the speed test, as the home menu does, and opens it. */
    private void open() throws Exception {
        ont = startOnt(OntStub.Kind.SMART);
        ont.add(speed);
        screen = Robolectric.buildActivity(SpeedTestActivity.class,
                login(SpeedTestActivity.class, SpeedTestActivity.class)).setup().get();
        // Runs the main-looper tasks queued while the screen was set up, before any assertion
        // reads it.
        ShadowLooper.idleMainLooper();
    }

    /** Presses Start and lets the one-second polls run until the status text starts with end. */
    private void runTest(String end) {
        screen.findViewById(R.id.button).performClick();
        // At most 300 rounds: 30 seconds of looper time and about 6 seconds of real sleep.
        for (int i = 0; i < 300 && !shown(R.id.status).startsWith(end); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // The message carries the current status, so a timeout shows how far the test got.
        assertTrue("status: " + shown(R.id.status), shown(R.id.status).startsWith(end));
    }

    @Test
    public void testFinishesWithTheOntsSpeeds() throws Exception {
        open();
        assertTrue(screen.findViewById(R.id.button).isEnabled());
        runTest(text(R.string.common_test_speed_stat_test_finished1));
        // The part's URL fields matching the values saved in setUp show that the saved preferences
        // reached the ONT stub.
        assertEquals(server.url("/speedfile"), speed.testURL);
        assertEquals(server.url("/report"), speed.reportURL);
        // The average is rounded to two decimals and parsed back to float, because the screen
        // shows it in float form: 12.3 would format as 12.30 and be shown as 12.3, while the
        // maximum keeps both decimals.
        float average = Float.parseFloat(String.format(Locale.ROOT, "%.2f", speed.average));
        assertEquals(String.valueOf(average), shown(R.id.aSpeed));
        assertEquals(String.format(Locale.ROOT, "%.2f", speed.max), shown(R.id.maxSpeed));
        assertEquals("100.00", shown(R.id.bSpeed));
        // Share of the contracted 100 Mbit/s, in whole percent.
        assertEquals(text(R.string.common_test_speed_stat_test_finished1) + (float) Math.round(average) / 100f * 100 + "%",
                shown(R.id.status));
        assertTrue(screen.findViewById(R.id.button).isEnabled());
    }

    @Test
    public void anUnreachableOrEmptyTestUrlShowsItsFailReason() throws Exception {
        open();
        // The preference is changed after open, so the test relies on the URL being read when
        // Start is pressed.
        Preferences.INSTANCE.put("testURL", "http://127.0.0.1:1/speedfile");
        runTest(text(R.string.failcode2));
        assertEquals(text(R.string.failcode2) + text(R.string.test_failed), shown(R.id.status));

        Preferences.INSTANCE.put("testURL", "");
        runTest(text(R.string.failcode1));
        assertEquals(text(R.string.failcode1) + text(R.string.test_failed), shown(R.id.status));
    }

    @Test
    public void startStaysOffWhileTheStartIsRetriedForAnotherReason() throws Exception {
        open();
        AtomicInteger starts = new AtomicInteger();
        // Replaces the stub's answer to the start command: each call is counted and answered ok
        // with the fail reason Dialing.
        ont.command("HTTP_SPEED_TEST_OVER_TESTSERVER", req -> {
            starts.incrementAndGet();
            return OntStub.ok().put("failreason", "Dialing");
        });
        screen.findViewById(R.id.button).performClick();
        // The loop ends once a second start is seen, showing the start is retried; Start must
        // still be off at that point.
        for (int i = 0; i < 300 && starts.get() < 2; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(2, starts.get());
        assertFalse(screen.findViewById(R.id.button).isEnabled());
    }

    @Test
    public void theScreenComesBackAfterARotation() {
        Preferences.INSTANCE.put("CfgMode", "TJCU");
        // recreate destroys and rebuilds the activity as a configuration change would, with no ONT
        // and only CfgMode set.
        screen = Robolectric.buildActivity(SpeedTestActivity.class).setup().recreate().get();
        assertTrue(screen.findViewById(R.id.button).isEnabled());
    }

    @Test
    public void startIsOfferedOnlyOnASmartOntOrInConfigModeTjcu() {
        // With SmartONT false and CfgMode unset, Start is disabled and a toast explains why;
        // setting CfgMode to TJCU alone enables it on a freshly built screen.
        MainApplication.getInstance().getDataStore().put("SmartONT", false);
        screen = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.findViewById(R.id.button).isEnabled());
        assertEquals(text(R.string.can_not_test_speed), latestToast());

        Preferences.INSTANCE.put("CfgMode", "TJCU");
        screen = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.findViewById(R.id.button).isEnabled());
    }

    @Test
    public void urlsAreSavedAndReadBack() {
        Preferences.INSTANCE.put("CfgMode", "TJCU");
        screen = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        // The right action-bar button opens the URL settings screen.
        screen.findViewById(R.id.actionbar_right_imageButton).performClick();
        assertEquals(URLSetActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Built without the started intent, so its fields must come from the preferences saved in
        // setUp.
        URLSetActivity urls = Robolectric.buildActivity(URLSetActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        EditText test = (EditText) urls.findViewById(R.id.et_test_url);
        EditText report = (EditText) urls.findViewById(R.id.et_report_url);
        assertEquals(server.url("/speedfile"), test.getText().toString());
        View save = urls.findViewById(R.id.butn_save);

        // An empty report URL is refused with a toast, and the stored report URL keeps its old
        // value.
        report.setText("");
        save.performClick();
        assertEquals(text(R.string.ontom_internet_speed_url_notnull), latestToast());
        assertEquals(server.url("/report"), Preferences.INSTANCE.getString("reportURL", ""));

        // Surrounding spaces are trimmed before the URL is saved, and a successful save finishes
        // the screen.
        test.setText(" http://127.0.0.1:8080/file ");
        report.setText("http://127.0.0.1:8080/report");
        save.performClick();
        assertEquals("http://127.0.0.1:8080/file", Preferences.INSTANCE.getString("testURL", ""));
        assertEquals("http://127.0.0.1:8080/report", Preferences.INSTANCE.getString("reportURL", ""));
        assertTrue(urls.isFinishing());
    }
}
