/*
 * Runs one-click diagnosis on web and smart screens against the ONT stub. A DiagnosePart sets how
 * long the ONT's check runs (checkMs) and which modules it reports as faulty (faulty). Most runs
 * replace the screen's executor ticks with ticks on the main looper, so the 33 or 11 seconds pass
 * on Robolectric's clock almost at once. The tests then wait for the result label to show and read
 * the hint and result texts. Other tests cover an unsupported software version, a common user
 * refused at login, and the confirm prompt shown when stopping or leaving during a run.
 */
package com.huawei.ifield.ontom.diagnose;

import com.huawei.ifield.ontom.OntTestBase;
import static com.huawei.ifield.ontom.OntTestSupport.latestToast;
import static com.huawei.ifield.ontom.OntTestSupport.login;
import static com.huawei.ifield.ontom.OntTestSupport.startOnt;
import static com.huawei.ifield.ontom.OntTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.ifield.ontom.OntTestSupport;
import com.huawei.ifield.ontom.R;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ontstub.DiagnosePart;
import ontstub.OntStub;

/** Job 15: one-click diagnosis on a web and a smart ONT, its refusals and its cancel prompts. */
@RunWith(RobolectricTestRunner.class)
public class DiagnoseTest extends OntTestBase {
    /** The ONT's self-check; the tests replace the default one to set how long it runs. */
    private final DiagnosePart check = new DiagnosePart();

    /**
     * The part is added after startOnt, with checkMs set first. A value of 0 makes the result
     * ready at once; 60000 keeps the check running past every tick.
     */
    private void start(OntStub.Kind kind, long checkMs) throws Exception {
        ont = startOnt(kind);
        check.checkMs = checkMs;
        ont.add(check);
    }

    /**
     * The screens tick every second on an executor thread (33 ticks web, 11 smart) until the run
     * stops. This stops that executor and runs the same tick every second on the main looper while
     * the run goes on, then lets Robolectric's clock pass the given time (and one second more, for
     * when the executor's first tick had not run before it was stopped).
     */
    private static void ticksOnClock(ScheduledThreadPoolExecutor executor, final Runnable tick,
            final BooleanSupplier running, int seconds) throws InterruptedException {
        // Shutting the executor down and waiting for it to end means no executor tick runs
        // alongside the looper ticks. The test fails if the thread has not stopped within 5 s.
        executor.shutdownNow();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        final Handler main = new Handler(Looper.getMainLooper());
        // Each run posts the next one a second later while running still holds, matching the
        // screen's one-second rate.
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick.run();
                if (running.getAsBoolean()) {
                    main.postDelayed(this, 1000);
                }
            }
        }, 1000);
        ShadowLooper.idleMainLooper(seconds + 1, TimeUnit.SECONDS);
    }

    private DiagnoseActivity openWeb() {
        DiagnoseActivity screen = Robolectric.buildActivity(DiagnoseActivity.class,
                login(DiagnoseActivity.class, DiagnoseActivitySmart.class)).setup().get();
        return screen;
    }

    private DiagnoseActivitySmart openSmart() {
        return Robolectric.buildActivity(DiagnoseActivitySmart.class,
                login(DiagnoseActivity.class, DiagnoseActivitySmart.class)).setup().get();
    }

    /** Starts a web run and lets the screen's 33 ticks pass. */
    private DiagnoseActivity runWeb() throws Exception {
        final DiagnoseActivity screen = openWeb();
        // The test waits for the start button to be enabled, which happens once the diagnosis
        // page's token has arrived, and only then clicks it.
        waitUntil("the diagnosis page's token", () -> screen.startButton.isEnabled());
        return runWeb(screen);
    }

    private DiagnoseActivity runWeb(final DiagnoseActivity screen) throws Exception {
        screen.startButton.performClick();
        // The executor field is set while a run goes on and goes back to null when the run stops;
        // the running condition reads it.
        waitUntil("the check to start", () -> screen.executor != null);
        // A new DiagnoseProgressTask for this screen takes the place of the stopped executor's
        // tick.
        ticksOnClock(screen.executor, new DiagnoseProgressTask(screen), () -> screen.executor != null, 33);
        waitUntil("the result", () -> screen.resultLabel.getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void webRunListsTheFaultyModule() throws Exception {
        // With checkMs at 0 the ONT's check ends at once, so after the 33 ticks the result lists
        // the faulty module.
        start(OntStub.Kind.WEB, 0);
        DiagnoseActivity screen = runWeb();
        assertEquals("Faults found: Wi-Fi module fault!", screen.hintText.getText().toString());
        assertEquals("Start diagnosis", screen.startButton.getText().toString());
        // After the run the screen sends a stop to the ONT, which clears the check's state.
        assertFalse(screen.exitPending);
        waitUntil("the stop to reach the ONT", () -> check.state() == null);
    }

    @Test
    public void webRunWithoutFaultsSaysAllNormal() throws Exception {
        start(OntStub.Kind.WEB, 0);
        // With no faulty modules, the result text says all modules are normal.
        check.faulty.clear();
        DiagnoseActivity screen = runWeb();
        assertEquals("All modules are normal.", screen.resultText.getText().toString());
    }

    @Test
    public void webRunWithFaultsAfterANormalRunDropsTheNormalResult() throws Exception {
        start(OntStub.Kind.WEB, 0);
        check.faulty.clear();
        DiagnoseActivity screen = runWeb();
        // A second run with a Wi-Fi fault must empty the result text left by the first run while
        // the hint lists the fault.
        check.faulty.add("WIFI");
        runWeb(screen);
        assertEquals("Faults found: Wi-Fi module fault!", screen.hintText.getText().toString());
        assertEquals("", screen.resultText.getText().toString());
    }

    @Test
    public void webResultAskedBeforeTheCheckEndsShowsTheFailure() throws Exception {
        // A 60 s check outlasts the 33 ticks, so asking for the result fails and the hint says to
        // check the connection.
        start(OntStub.Kind.WEB, 60000);
        DiagnoseActivity screen = runWeb();
        assertEquals("Failed to get the diagnosis result.", screen.resultText.getText().toString());
        assertEquals("Check the connection to the ONT and try again.", screen.hintText.getText().toString());
    }

    @Test
    public void smartRunListsTheFaultyModule() throws Exception {
        start(OntStub.Kind.SMART, 5000);
        final DiagnoseActivitySmart screen = openSmart();
        // A smart screen's start button is enabled right after it opens; the web screen's waits
        // for a token.
        assertTrue(screen.startButton.isEnabled());
        screen.startButton.performClick();
        // The screen's own executor: it asks for the status after 11 s, the ONT has finished after 5 s.
        Thread.sleep(10500);
        waitUntil("the result", () -> screen.resultLabel.getVisibility() == View.VISIBLE);
        assertEquals("Faults found: Wi-Fi module fault!", screen.hintText.getText().toString());
    }

    @Test
    public void smartStatusAskedBeforeTheCheckEndsShowsItsReason() throws Exception {
        // With a 60 s check on SMART_E8C, the status asked after 11 ticks finds the check still
        // running. The ONT's reason shows as a toast and the result text shows the failure.
        start(OntStub.Kind.SMART_E8C, 60000);
        final DiagnoseActivitySmart screen = openSmart();
        screen.startButton.performClick();
        // The executor is swapped only after the start has reached the ONT, so the run being
        // ticked is a real one.
        waitUntil("the start to reach the ONT", () -> "running".equals(check.state()));
        ticksOnClock(screen.executor, new SmartCheckTask(screen), () -> screen.executor != null, 11);
        waitUntil("the result", () -> screen.resultLabel.getVisibility() == View.VISIBLE);
        assertEquals("The hardware check is still running", latestToast());
        assertEquals("Failed to get the diagnosis result.", screen.resultText.getText().toString());
    }

    @Test
    public void smartRunWithFaultsAfterAFailedOneDropsTheFailureText() throws Exception {
        start(OntStub.Kind.SMART_E8C, 60000);
        final DiagnoseActivitySmart screen = openSmart();
        for (int run = 0; run < 2; run++) {
            screen.startButton.performClick();
            waitUntil("the start to reach the ONT", () -> check.state() != null);
            ticksOnClock(screen.executor, new SmartCheckTask(screen), () -> screen.executor != null, 11);
            waitUntil("the result", () -> screen.resultLabel.getVisibility() == View.VISIBLE);
            // The first run fails as in the test above. Setting checkMs to 0 makes the second run
            // finish, and its fault result must clear the first run's failure text.
            check.checkMs = 0;
        }
        assertEquals("Faults found: Wi-Fi module fault!", screen.hintText.getText().toString());
        assertEquals("", screen.resultText.getText().toString());
    }

    @Test
    public void unsupportedVersionSaysNotSupported() throws Exception {
        start(OntStub.Kind.WEB, 0);
        // The test expects this software version to be unsupported: the screen shows the
        // not-supported text and leaves start disabled.
        ont.state.softwareVersion = "V1R003C00S108";
        DiagnoseActivity screen = openWeb();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.detailText.getVisibility());
        assertEquals("One-click diagnosis is not supported on this ONT.", screen.detailText.getText().toString());
        assertFalse(screen.startButton.isEnabled());
    }

    @Test
    public void commonUserIsRefusedDiagnosisOnAWebOnt() throws Exception {
        start(OntStub.Kind.WEB, 0);
        // A common user is refused at login with a toast, and the diagnosis screen is never
        // started.
        OntTestSupport.openLogin(DiagnoseActivity.class, DiagnoseActivitySmart.class, "useradmin", "user1234")
                .findViewById(R.id.login_btn).performClick();
        waitUntil("the refusal", () -> "One-click diagnosis is not available for this account.".equals(latestToast()));
        assertNull(OntTestSupport.nextStarted());
    }

    /**
     * Checks that the newest dialog is showing the given message, and returns it so the test can
     * press one of its buttons.
     */
    private static Dialog confirmShown(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        return dialog;
    }

    @Test
    public void stopAndBackDuringARunAskFirst() throws Exception {
        start(OntStub.Kind.SMART, 5000);
        DiagnoseActivitySmart screen = openSmart();
        String prompt = "A diagnosis is running. Stop it?";

        screen.startButton.performClick();
        // A second click during a run asks whether to stop instead of starting, and exitPending
        // stays set until the prompt is answered.
        screen.startButton.performClick();
        Dialog dialog = confirmShown(prompt);
        assertTrue(screen.exitPending);
        // Confirming stops the run: the executor becomes null and the button reads Start again.
        dialog.findViewById(R.id.positive_btn).performClick();
        assertFalse(screen.exitPending);
        assertNull(screen.executor);
        assertEquals("Start", screen.startButton.getText().toString());

        screen.startButton.performClick();
        // Back during a run is consumed (onKeyDown returns true) and shows the same prompt.
        // Cancelling keeps the screen open but leaves exitPending set.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        confirmShown(prompt).findViewById(R.id.negative_btn).performClick();
        assertFalse(screen.isFinishing());
        assertTrue(screen.exitPending);
        // The action-bar back shows the prompt again. Confirming finishes the screen and stops the
        // executor.
        screen.actionBarBackOnClick();
        confirmShown(prompt).findViewById(R.id.positive_btn).performClick();
        assertTrue(screen.isFinishing());
        assertNull(screen.executor);
    }
}
