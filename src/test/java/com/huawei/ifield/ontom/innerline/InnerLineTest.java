/*
 * Drives the inner-line test of a voice port from end to end under Robolectric, once against a web
 * ONT stub and once against a smart one. Each test starts the stub, gets the form's intent from
 * login, builds the form, picks a port by spinner index and presses Start. The helpers then build
 * each next screen from the application's queue of started activities. runTest and resultRows are
 * public static so the outer-line test can use them too, and they must be called in that order
 * because each one pops one intent off that shared queue.
 */
package com.huawei.ifield.ontom.innerline;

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
import android.widget.ListView;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.ui.adapter.bean.CommonInfoBean;
import com.huawei.ifield.ontom.OntTestSupport;
import com.huawei.ifield.ontom.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ontstub.OntStub;
import ontstub.VoiceLinePart;

/** Job 13: the inner-line test of a chosen voice port, on a web and on a smart ONT. */
@RunWith(RobolectricTestRunner.class)
public class InnerLineTest extends OntTestBase {
    @SuppressWarnings("unchecked")
    /** Clicks Start on the form and runs the testing screen; returns it (its next screen is the result, if any). */
    public static Activity runTest(Activity form, int startId) {
        // The click is expected to start the testing screen. getNextStartedActivity removes that
        // intent, so a later call sees the screen started after it.
        form.findViewById(startId).performClick();
        Intent testing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup takes the screen through create, start and resume, so its start-up work, such as
        // sending the test request, has run before the caller gets it.
        return (Activity) Robolectric.buildActivity(classOf(testing), testing).setup().get();
    }

    /**
     * Finds the class from the component name, so a screen can be built from an intent whose class
     * is only known at run time. An unknown name becomes an unchecked exception that fails the
     * test.
     */
    private static Class classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows that the result screen opened by the app shows, as "title=value". */
    public static List<String> resultRows(String port) {
        // Pops the next started intent, expected to be the result screen. The check confirms it
        // carries the chosen port, e.g. "2" for spinner index 1.
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(port, result.getStringExtra("phyPort"));
        Activity screen = (Activity) Robolectric.buildActivity(classOf(result), result).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.port_info_list);
        List<String> rows = new ArrayList<String>();
        // Each adapter item is a CommonInfoBean. Joining title and content lets a test compare
        // every row at once through the list's toString, as in "[Loop current test=Abnormal,
        // ...]".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CommonInfoBean row = (CommonInfoBean) list.getAdapter().getItem(i);
            rows.add(row.getTitle() + "=" + row.getContent());
        }
        return rows;
    }

    @Test
    public void webOntListsItsPortsFromTheProtocolsPage() throws Exception {
        ont = startOnt(OntStub.Kind.WEB);
        VoiceLinePart line = new VoiceLinePart();
        line.protocol = "H.248";
        // With this part the stub reports H.248 as the voice protocol. The form is expected to
        // answer by storing the H.248 diagnose page under the url preference.
        ont.add(line);
        Intent target = login(InnerLineActivity.class, InnerLineActivitySmart.class);
        InnerLineActivity form = Robolectric.buildActivity(InnerLineActivity.class, target).setup().get();
        // The ports arrive from the ONT asynchronously, and Start stays disabled until they are
        // loaded.
        waitUntil("the ports", () -> form.startButton.isEnabled());
        assertEquals("h248_voipdiagnose.asp", Preferences.INSTANCE.getString("url", ""));
        // Two ports are listed. Index 1 is the second one, which the testing intent reports as
        // phyPort "2".
        assertEquals(2, form.interfaceSpinner.getAdapter().getCount());
        form.interfaceSpinner.setSelection(1);

        form.findViewById(R.id.voip_test_start).performClick();
        Intent testing = nextStarted();
        assertEquals(InLineTestingActivity.class.getName(), testing.getComponent().getClassName());
        assertEquals("2", testing.getStringExtra("phyPort"));
        // The testing intent carries a session token from the ONT. Only its length, 16 characters,
        // is checked.
        assertEquals(16, testing.getStringExtra("X_HW_Token").length());
    }

    @Test
    public void smartOntShowsTheFaultOfTheChosenPort() throws Exception {
        ont = startOnt(OntStub.Kind.SMART);
        Intent target = login(InnerLineActivity.class, InnerLineActivitySmart.class);
        InnerLineActivitySmart form = Robolectric.buildActivity(InnerLineActivitySmart.class, target).setup().get();
        form.interfaceSpinner.setSelection(1);

        Activity running = runTest(form, R.id.voip_test_start);
        // The testing screen polls the ONT on its own, and the wait ends once it has started
        // another screen.
        waitUntil("the result", () -> nextStarted() != null);
        assertEquals("[Loop current test=Abnormal, Feed test=Abnormal, Ringing test=Normal, On/off-hook test=Normal,"
                + " Loop current=4(mA), Feed voltage=18(V), Ringing voltage=75(V)]", resultRows("2").toString());
        // Once the result screen has been started, the testing screen is expected to have finished
        // itself.
        assertTrue(running.isFinishing());
    }

    @Test
    public void aRefusedStartClosesWithoutAResult() throws Exception {
        ont = startOnt(OntStub.Kind.SMART);
        Intent target = login(InnerLineActivity.class, InnerLineActivitySmart.class);
        InnerLineActivitySmart form = Robolectric.buildActivity(InnerLineActivitySmart.class, target).setup().get();
        // The stub's token is closed after the form has loaded, so the start request that follows
        // is expected to be refused.
        ont.state.closeToken();

        Activity running = runTest(form, R.id.voip_test_start);
        waitUntil("the screen to close", () -> running.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_diagresult_tip), latestToast());
        // A refused start must leave no result screen in the queue.
        assertNull(nextStarted());
    }
}
