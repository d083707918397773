/*
 * Exercises LOID registration against a smart ONT stub: choosing an area, scanning a LOID,
 * registering and the progress page that follows, plus refusals, an ONT that is already registered
 * and lost contact. Every test gets fresh preferences and a stub holding a LoidPart, whose fields
 * set what the ONT reports and record what it was sent. The stub is stopped after each test. The
 * static helpers text, shown, open, confirmDialog and progress are shared with the web LOID test.
 * A test calls open first, then fill, then progress, which builds the progress page that the form
 * started.
 */
package com.huawei.ifield.ontom.loid;

import static com.huawei.ifield.ontom.OntTestSupport.latestToast;
import static com.huawei.ifield.ontom.OntTestSupport.startOnt;
import static com.huawei.ifield.ontom.OntTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.ifield.ontom.OntTestSupport;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.homepage.MainActivity;
import com.huawei.ifield.ontom.scan.ScanTest;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ontstub.LoidPart;
import ontstub.OntStub;

/** Job 18 on a smart ONT: area choice, LOID registration over TCP, its progress page and its failures. */
@RunWith(RobolectricTestRunner.class)
public class LoidSmartTest {
    /**
     * One test replaces the stub partway through, so the After method stops whichever instance is
     * current.
     */
    private OntStub ont;
    /**
     * Handed to the stub through add. Tests preset area, registered and opticalLink, and read
     * registered and area back.
     */
    private final LoidPart loid = new LoidPart();

    @Before
    public void startSmartOnt() throws Exception {
        OntTestSupport.freshPreferences();
        ont = startOnt(OntStub.Kind.SMART);
        ont.add(loid);
    }

    @After
    public void stopOnt() {
        ont.stop();
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static String shown(Activity screen, int id) {
        View view = screen.findViewById(id);
        // Returns null when the view is absent or hidden, so callers can wait for text to appear
        // without failing on a cast or reading text that is not on screen.
        return view != null && view.isShown() ? ((TextView) view).getText().toString() : null;
    }

    /**
     * Opens LOID registration as the home menu's item does (from the home screen itself when
     * fromHome) and waits until its page shows text in the view shownId (set by the ONT's answer) or it closes.
     */
    static LoidregActivity open(boolean fromHome, int shownId) {
        // Without fromHome, the intent names the registration screen by class name directly and
        // skips the home screen.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.huawei.ifield.ontom.loid.LoidregActivity");
        if (fromHome) {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            // From home, the menu click must start the registration screen. Its intent is checked
            // by class name before it is used.
            shadowOf(home).clickMenuItem(R.id.menu_loid);
            intent = shadowOf(home).getNextStartedActivity();
            assertEquals(LoidregActivity.class.getName(), intent.getComponent().getClassName());
        }
        LoidregActivity screen = Robolectric.buildActivity(LoidregActivity.class, intent).setup().get();
        // A shownId of 0 means there is no view to wait for, so only the screen finishing ends the
        // wait, as with an ONT that is already registered.
        waitUntil("the LOID page", () -> screen.isFinishing() || shownId != 0 && shown(screen, shownId) != null && !shown(screen, shownId).isEmpty());
        return screen;
    }

    static void confirmDialog() {
        // Presses the positive button of the latest dialog, then idles the main looper so the work
        // the click posted runs before the next assertion.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the progress page that the screen started, and moves the clock on 3 s at a time until the condition holds. */
    static <T extends Activity> T progress(Class<T> type, Predicate<T> end) {
        // The progress page starts only after the ONT answers. peek waits for it without removing
        // the intent that the next line takes.
        waitUntil("the progress page to open", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T page = Robolectric.buildActivity(type, intent).setup().get();
        BooleanSupplier done = () -> end.test(page);
        // At most 40 steps of 3 s, which is 120 s of looper time. After each step, a short
        // real-time wait lets replies from background threads post back to the main thread.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            waitUntilQuietly(done);
        }
        // Fails here with a clear message rather than inside a poll.
        assertTrue("the progress page did not reach its end", done.getAsBoolean());
        return page;
    }

    private static void waitUntilQuietly(BooleanSupplier done) {
        // At most 30 rounds of 10 ms, about 300 ms of real time. It asserts nothing and leaves the
        // verdict to the caller.
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void fill(Activity screen, String loidValue, String password) {
        ((EditText) screen.findViewById(R.id.loidvalue)).setText(loidValue);
        ((EditText) screen.findViewById(R.id.loidpassword)).setText(password);
        // OK reads both fields, so they are set before the click.
        screen.findViewById(R.id.register_buttonOk).performClick();
    }

    @Test
    public void choosesTheAreaScansTheLoidAndRegisters() throws Exception {
        LoidregActivity screen = open(true, R.id.area_label);
        waitUntil("the area prompt", () -> text(R.string.choose_area).equals(shown(screen, R.id.area_label)));
        // Registration stays disabled until an area has been chosen.
        assertFalse(screen.findViewById(R.id.register_buttonOk).isEnabled());
        screen.findViewById(R.id.tips_choose).performClick();
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) screen.findViewById(R.id.province_grid);
        // The stub offers 4 areas. Item 0 is chosen, after which the area value reads Beijing and
        // the stub records area 0.
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        screen.findViewById(R.id.province_submit).performClick();
        confirmDialog();
        assertEquals("Beijing", shown(screen, R.id.area_value));
        assertTrue(screen.findViewById(R.id.register_buttonOk).isEnabled());
        screen.findViewById(R.id.loid_scan).performClick();
        // The scan button starts a scanner for a result, and feeding back the scanned code fills
        // the LOID field.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, ScanTest.scan(request, "bj20260001"));
        assertEquals("bj20260001", ((EditText) screen.findViewById(R.id.loidvalue)).getText().toString());
        // Clears the queue so that progress sees only the page that registration starts, not the
        // scanner's intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        fill(screen, "bj20260001", "123456");
        LoidresultSmartActivity page = progress(LoidresultSmartActivity.class,
                p -> text(R.string.ontom_opt_register_ok).equals(shown(p, R.id.statustext)));
        // A successful registration ends at 100%, and the stub records the LOID as registered.
        assertEquals("100%", shown(page, R.id.Percent));
        assertTrue(loid.registered);
        assertEquals(0, loid.area);
    }

    @Test
    public void wrongLoidFailsWithItsMessageAndAnEmptyOneIsRefused() {
        // With the area already set, the form opens showing the area value, which open waits for.
        loid.area = 0;
        LoidregActivity screen = open(false, R.id.area_value);
        fill(screen, "", "123456");
        // An empty LOID is refused with a toast, and no page is started.
        assertEquals(text(R.string.input_loid_passwd), latestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        fill(screen, "xx20269999", "123456");
        progress(LoidresultSmartActivity.class,
                p -> text(R.string.ontom_opt_noaccount_nolimit).equals(shown(p, R.id.statustext)));
        assertFalse(loid.registered);
    }

    @Test
    public void anOntAlreadyRegisteredSaysSo() {
        loid.registered = true;
        LoidregActivity screen = open(false, 0);
        assertTrue(screen.isFinishing());
        assertEquals(text(R.string.results_tips_logined), latestToast());
    }

    @Test
    public void progressAsksToRetryWhenTheOntIsGoneAndTimesOutAfterFiveMinutes() throws Exception {
        loid.area = 0;
        loid.opticalLink = false;
        fill(open(false, R.id.area_value), "bj20260001", "123456");
        LoidresultSmartActivity page = progress(LoidresultSmartActivity.class,
                p -> text(R.string.ontom_opt_default).equals(shown(p, R.id.resultText)));

        // With the stub stopped every poll fails. The expected failure count runs 1, 2 and then
        // back to 0 at the third failure (i % 3), after which a Retry dialog is expected.
        ont.stop();
        for (int i = 1; i <= 3; i++) {
            final int failed = i % 3;
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            waitUntil("a failed poll", () -> page.retryCount == failed);
        }
        View retry = ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn);
        assertEquals(text(R.string.retry), ((TextView) retry).getText().toString());
        // A new stub holding the same part is started before Retry is pressed, so the next poll
        // reaches an ONT again.
        ont = startOnt(OntStub.Kind.SMART);
        ont.add(loid);
        retry.performClick();
        waitUntil("the poll after Retry", () -> page.registering && page.retryCount == 0);
        assertFalse(page.isFinishing());

        // 250 s later the page still shows the default result text. After 60 s more, the status
        // shows reg_status_08, the five-minute timeout named by the test.
        ShadowLooper.idleMainLooper(250, TimeUnit.SECONDS);
        assertEquals(text(R.string.ontom_opt_default), shown(page, R.id.resultText));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(text(R.string.reg_status_08), shown(page, R.id.statustext));
    }
}
