/*
 * Exercises the outer-line test of a voice port against web and smart ONT stubs. It reuses the
 * inner-line test's runTest and resultRows to press Start, build the testing screen and read the
 * result rows in order. The web case checks that the testing screen keeps polling until the test
 * completes. The smart cases check the reported fault of a chosen port, and how the test-on-busy
 * choice decides whether an off-hook line is measured.
 */
package com.huawei.ifield.ontom.outline;

import com.huawei.ifield.ontom.OntTestBase;
import static com.huawei.ifield.ontom.OntTestSupport.login;
import static com.huawei.ifield.ontom.OntTestSupport.nextStarted;
import static com.huawei.ifield.ontom.OntTestSupport.startOnt;
import static com.huawei.ifield.ontom.OntTestSupport.waitUntil;
import static com.huawei.ifield.ontom.innerline.InnerLineTest.resultRows;
import static com.huawei.ifield.ontom.innerline.InnerLineTest.runTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.huawei.ifield.ontom.OntTestSupport;
import com.huawei.ifield.ontom.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ontstub.OntStub;
import ontstub.VoiceLinePart;

/** Job 14: the outer-line test of a chosen voice port, on a web and on a smart ONT. */
@RunWith(RobolectricTestRunner.class)
public class OutLineTest extends OntTestBase {
    /**
     * The rows the result screen shows for a normal line, in order, joined the way resultRows'
     * list prints them.
     */
    private static final String NORMAL = "[Test result=Normal, A-ground AC voltage=0(V), B-ground AC voltage=0(V),"
            + " A-B AC voltage=0(V), A-ground DC voltage=0(V), B-ground DC voltage=0(V), A-B DC voltage=48(V),"
            + " A-ground insulation resistance=20000000(ohm), B-ground insulation resistance=20000000(ohm),"
            + " A-B insulation resistance=20000000(ohm), A-ground capacitance=50(nF), B-ground capacitance=50(nF),"
            + " A-B capacitance=1200(nF)]";
    /**
     * Starts a smart stub, logs in and builds the smart form. Callers may add parts to the stub
     * afterwards.
     */
    private VoiceOutLineActivitySmart smartForm() throws Exception {
        ont = startOnt(OntStub.Kind.SMART);
        Intent target = login(VoiceOutLineActivity.class, VoiceOutLineActivitySmart.class);
        return Robolectric.buildActivity(VoiceOutLineActivitySmart.class, target).setup().get();
    }

    private static void waitForResult() {
        // The testing screen starts the result screen asynchronously, and the wait ends once a
        // started screen is queued.
        waitUntil("the result", () -> nextStarted() != null);
    }

    @Test
    public void webOntPollsUntilCompleteAndShowsTheChosenPort() throws Exception {
        ont = startOnt(OntStub.Kind.WEB);
        Intent target = login(VoiceOutLineActivity.class, VoiceOutLineActivitySmart.class);
        VoiceOutLineActivity form = Robolectric.buildActivity(VoiceOutLineActivity.class, target).setup().get();
        waitUntil("the ports", () -> form.startButton.isEnabled());
        // Two ports are listed. The default first entry is reported as phyPort "1".
        assertEquals(2, form.spinnerA.getAdapter().getCount());

        Activity running = runTest(form, R.id.start_testing);
        assertEquals(OutLineTestingActivity.class, running.getClass());
        // Each check moves the looper clock on 1 s so the screen's later polls fire. The stub
        // reports the test as still running for 5 s before the result comes.
        waitUntil("the result, 5 s after the test was still running", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return nextStarted() != null;
        });
        assertEquals(NORMAL, resultRows("1").toString());
        assertTrue(running.isFinishing());
    }

    @Test
    public void smartOntShowsTheFaultOfTheChosenPort() throws Exception {
        VoiceOutLineActivitySmart form = smartForm();
        // Index 1 is the second port, reported as "2", which the smart stub answers with Line A
        // grounded.
        form.spinnerA.setSelection(1);

        runTest(form, R.id.start_testing);
        waitForResult();
        String rows = resultRows("2").toString();
        assertTrue(rows, rows.startsWith("[Test result=Line A grounded, "));
        assertTrue(rows, rows.contains(" A-ground insulation resistance=2100(ohm), "));
    }

    @Test
    public void testOnBusyIsOfferedAsNoOrYesAndDecidesWhetherAnOffHookLineIsMeasured() throws Exception {
        VoiceOutLineActivitySmart form = smartForm();
        VoiceLinePart line = new VoiceLinePart();
        // Marks the first port off hook. That is the port the default selection tests, reported as
        // "1".
        line.offHook[0] = true;
        ont.add(line);
        assertEquals("No", form.spinnerB.getAdapter().getItem(0));
        assertEquals("Yes", form.spinnerB.getAdapter().getItem(1));

        // With test-on-busy left at No, the off-hook line is not measured and the result states
        // the off-hook phone.
        runTest(form, R.id.start_testing);
        waitForResult();
        assertEquals("Test result=Phone off-hook", resultRows("1").get(0));

        // Yes has the line measured even while off hook, so the first row reads Normal.
        form.spinnerB.setSelection(1);
        runTest(form, R.id.start_testing);
        waitForResult();
        assertEquals("Test result=Normal", resultRows("1").get(0));
    }
}
