/*
 * Exercises the ping job on web and smart ONT stubs: default settings, WAN and LAN runs, stopping
 * a run, input checks, a rotation and a web ONT whose version has no ping page. openPing logs in
 * and builds the ping screen that matches the ONT kind. fill sets the host and the number fields,
 * start presses Start and returns the intent it started, and runUntilResult builds the testing
 * screen, lets its polls run and reads the result page's rows. start clears the started-activity
 * queue first, so a null return means the click started nothing and the input was refused.
 */
package com.huawei.ifield.ontom.ping;

import com.huawei.ifield.ontom.OntTestBase;
import static com.huawei.ifield.ontom.OntTestSupport.latestToast;
import static com.huawei.ifield.ontom.OntTestSupport.login;
import static com.huawei.ifield.ontom.OntTestSupport.nextStarted;
import static com.huawei.ifield.ontom.OntTestSupport.startOnt;
import static com.huawei.ifield.ontom.OntTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.ifield.framework.ui.adapter.bean.CommonInfoBean;
import com.huawei.ifield.ontom.OntTestSupport;
import com.huawei.ifield.ontom.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ontstub.OntStub;

/** Job 12: the ping test over WAN and LAN, on a web ONT and on a smart ONT. */
@RunWith(RobolectricTestRunner.class)
public class PingTest extends OntTestBase {
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Logs in to the ONT as the home menu does for "Ping test" and opens the ping screen. */
    private Activity openPing(OntStub.Kind kind) throws Exception {
        // Each call starts a new stub, held in the base class's ont field.
        ont = startOnt(kind);
        Intent intent = login(PingActivity.class, PingActivitySmart.class);
        Class<? extends Activity> screen = kind == OntStub.Kind.WEB ? PingActivity.class : PingActivitySmart.class;
        // login is given both screens and must pick the one matching the ONT kind. This checks
        // that before the screen is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * idsAndValues alternates view id and value. An id with no value after it is ignored, because
     * the loop needs a full pair, e.g. (idA, 3, idB) sets only idA to "3".
     */
    private static void fill(Activity a, int host, String hostText, int... idsAndValues) {
        ((EditText) a.findViewById(host)).setText(hostText);
        for (int i = 0; i + 1 < idsAndValues.length; i += 2) {
            ((EditText) a.findViewById(idsAndValues[i])).setText(String.valueOf(idsAndValues[i + 1]));
        }
    }

    /** Clicks Start and returns the testing screen that it opened, or null. */
    private static Intent start(Activity a, int button) {
        // Without this, an intent left by an earlier click could be returned as if this click had
        // started it.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        a.findViewById(button).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the testing screen, letting its 5 s polls come, until it opens the result page; returns its rows. */
    private static List<String> runUntilResult(Intent testing) {
        // The testing screen is set up but not kept, and it goes on polling by itself.
        Robolectric.buildActivity(PingTestingActivity.class, testing).setup();
        waitUntil("the result page", () -> {
            // Each check moves 5 s of looper time so the next poll fires. Only a started result
            // page ends the wait.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            return nextStarted() != null && nextStarted().getComponent().getClassName().equals(PingResultActivity.class.getName());
        });
        PingResultActivity result = Robolectric.buildActivity(PingResultActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView list = (ListView) result.findViewById(R.id.result_list);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only each row's content is kept, in order: target, sent, received, lost, loss rate,
            // then the min, average and max times.
            rows.add(((CommonInfoBean) list.getAdapter().getItem(i)).getContent());
        }
        return rows;
    }

    @Test
    public void wanPingToAKnownHostShowsTheCountsAsked() throws Exception {
        Activity ping = openPing(OntStub.Kind.WEB);
        waitUntil("the ping settings", () -> ping.findViewById(R.id.ping_start_btn).isEnabled());
        // The web form's defaults, 4 repetitions and a 10 s timeout, are checked before they are
        // overwritten.
        assertEquals("4", ((EditText) ping.findViewById(R.id.ping_repetitions_input)).getText().toString());
        assertEquals("10", ((EditText) ping.findViewById(R.id.ping_timeout_input)).getText().toString());

        // 3 repetitions and a data size of 100. The known host's result shows 3 sent and 3
        // received.
        fill(ping, R.id.ping_host_input, "www.example.com", R.id.ping_repetitions_input, 3, R.id.ping_datasize_input, 100);
        Intent testing = start(ping, R.id.ping_start_btn);
        assertEquals(PingTestingActivity.class.getName(), testing.getComponent().getClassName());
        // target, sent, received, lost, loss rate, min, avg, max
        assertEquals(Arrays.asList("10.0.0.80", "3", "3", "0", "0%", "26.000 ms", "26.100 ms", "26.200 ms"),
                runUntilResult(testing));
    }

    @Test
    public void lanPingToAnUnknownHostLosesEveryPacket() throws Exception {
        Activity ping = openPing(OntStub.Kind.WEB);
        // Each load of the ping page hands out a new token: let the WAN tab's load end first.
        waitUntil("the ping settings", () -> ping.findViewById(R.id.ping_start_btn).isEnabled());
        // Switches to the LAN tab, whose host field, number fields and Start button have their own
        // ids.
        ping.findViewById(R.id.ping_other_page).performClick();
        waitUntil("the LAN ping settings", () -> ping.findViewById(R.id.button_start) != null
                && ping.findViewById(R.id.button_start).isEnabled());

        fill(ping, R.id.edittext_host, "192.168.100.77", R.id.edittext_numberofrep, 2, R.id.edittext_time_out, 1);
        Intent testing = start(ping, R.id.button_start);
        // The LAN run passes the LAN IP interface path as its Interface extra.
        assertEquals("InternetGatewayDevice.LANDevice.1.LANHostConfigManagement.IPInterface.1",
                testing.getStringExtra("Interface"));
        List<String> rows = runUntilResult(testing);
        // The unknown host loses both packets: 2 sent, 0 received, 2 lost, 100%. The time rows
        // after these are not checked.
        assertEquals(Arrays.asList("192.168.100.77", "2", "0", "2", "100%"), rows.subList(0, 5));
    }

    @Test
    public void stoppingARunClosesTheTestingScreenWithoutAResult() throws Exception {
        Activity ping = openPing(OntStub.Kind.WEB);
        waitUntil("the ping settings", () -> ping.findViewById(R.id.ping_start_btn).isEnabled());
        fill(ping, R.id.ping_host_input, "10.9.9.9", R.id.ping_repetitions_input, 3);
        PingTestingActivity testing = Robolectric.buildActivity(PingTestingActivity.class,
                start(ping, R.id.ping_start_btn)).setup().get();
        for (int i = 0; i < 3; i++) { // the start, then a poll or two that say Requested
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            Thread.sleep(200);
        }
        // The retry button of the testing screen stops the run once its dialog is confirmed.
        testing.findViewById(R.id.button_loading_retry).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        waitUntil("the stop", testing::isFinishing);
        // 30 s more of looper time would let any leftover poll start a result page, and none may
        // appear.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertNull(nextStarted());
    }

    @Test
    public void theSmartPingScreenComesBackAfterARotation() throws Exception {
        ont = startOnt(OntStub.Kind.SMART);
        Activity ping = Robolectric.buildActivity(PingActivitySmart.class, login(PingActivity.class, PingActivitySmart.class))
                .setup().recreate().get();
        waitUntil("the WAN list and settings", () -> ping.findViewById(R.id.ping_start_btn).isEnabled());
    }

    @Test
    public void aWebOntWithoutR015HasNoPingScreen() throws Exception {
        ont = startOnt(OntStub.Kind.WEB);
        // The test's name treats this version as one without R015. Login is expected to refuse the
        // ping screen with login_no_page and start nothing.
        ont.state.softwareVersion = "V3R013C00S100";
        OntTestSupport.openLogin(PingActivity.class, PingActivitySmart.class, OntTestSupport.USER,
                OntTestSupport.PASSWORD).findViewById(R.id.login_btn).performClick();
        waitUntil("the refusal", () -> text(R.string.login_no_page).equals(latestToast()));
        assertNull(nextStarted());
    }

    @Test
    public void badHostsAndOutOfRangeValuesAreRefused() throws Exception {
        Activity ping = openPing(OntStub.Kind.WEB);
        waitUntil("the ping settings", () -> ping.findViewById(R.id.ping_start_btn).isEnabled());
        // Each row holds host, data size, repetitions, timeout, DSCP and the expected toast. Each
        // breaks one rule while the rest stay valid: data sizes 31 and 65501, repetitions 0 and
        // 3601, timeout 0 and DSCP 64 are refused, as are the empty, malformed and out-of-range
        // hosts.
        Object[][] cases = {
            {"", 56, 4, 10, 0, String.format(text(R.string.can_not_be_empty), text(R.string.wan_host))},
            {"host_1", 56, 4, 10, 0, text(R.string.error_host_tip)},
            {"-host", 56, 4, 10, 0, text(R.string.error_host_tip)},
            {"300.1.1.1", 56, 4, 10, 0, text(R.string.wronghost_fornat)},
            {"10.0.0.1", 31, 4, 10, 0, text(R.string.datablocksize_format)},
            {"10.0.0.1", 65501, 4, 10, 0, text(R.string.datablocksize_format)},
            {"10.0.0.1", 56, 0, 10, 0, text(R.string.repetition_format)},
            {"10.0.0.1", 56, 3601, 10, 0, text(R.string.repetition_format)},
            {"10.0.0.1", 56, 4, 0, 0, text(R.string.maxtimes_format)},
            {"10.0.0.1", 56, 4, 10, 64, text(R.string.dscpvaluefomat)},
        };
        for (Object[] c : cases) {
            fill(ping, R.id.ping_host_input, (String) c[0], R.id.ping_datasize_input, (Integer) c[1],
                    R.id.ping_repetitions_input, (Integer) c[2], R.id.ping_timeout_input, (Integer) c[3],
                    R.id.ping_dscp_input, (Integer) c[4]);
            // start clears the queue first, so a null intent proves this click started nothing.
            assertNull("started with " + c[0], start(ping, R.id.ping_start_btn));
            assertEquals(c[5], latestToast());
        }

        ping.findViewById(R.id.ping_other_page).performClick();
        waitUntil("the LAN ping settings", () -> ping.findViewById(R.id.button_start) != null
                && ping.findViewById(R.id.button_start).isEnabled());
        // The LAN tab refuses a host name with the wronghost_fornat toast.
        fill(ping, R.id.edittext_host, "www.example.com");
        assertNull(start(ping, R.id.button_start));
        assertEquals(text(R.string.wronghost_fornat), latestToast());
    }

    @Test
    public void smartPingRunsThroughTheOnt() throws Exception {
        Activity ping = openPing(OntStub.Kind.SMART);
        waitUntil("the WAN list and settings", () -> ping.findViewById(R.id.ping_start_btn).isEnabled());

        fill(ping, R.id.ping_host_input, "192.168.100.1", R.id.ping_repetitions_input, 2);
        Intent testing = start(ping, R.id.ping_start_btn);
        assertEquals(PingTestingActivitySmart.class.getName(), testing.getComponent().getClassName());
        Robolectric.buildActivity(PingTestingActivitySmart.class, testing).setup();
        waitUntil("the result page", () -> nextStarted() != null);
        Intent result = nextStarted();
        assertEquals(PingResultActivity.class.getName(), result.getComponent().getClassName());
        // A 2-packet run has ended by the time the stub is asked for the result, so the result
        // page reports success.
        assertTrue(result.getBooleanExtra("isSuccess", false));

        // One result query 6 s after the start: a run of 7 packets is still going then.
        fill(ping, R.id.ping_host_input, "192.168.100.1", R.id.ping_repetitions_input, 7);
        // A 7-packet run is still going at the single query 6 s in, so the result page reports
        // failure and an internal_error toast is shown.
        Robolectric.buildActivity(PingTestingActivitySmart.class, start(ping, R.id.ping_start_btn)).setup();
        waitUntil("the result page", () -> nextStarted() != null);
        assertEquals(false, nextStarted().getBooleanExtra("isSuccess", true));
        assertEquals(text(R.string.internal_error), latestToast());
    }
}
