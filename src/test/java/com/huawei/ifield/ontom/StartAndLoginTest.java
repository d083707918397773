/*
 * Drives the home menu, the terminal-address screen and the login screen on Robolectric, against
 * an ONT stub started inside each test that needs one. Each test stores that stub in the inherited
 * ont field, so the base class stops it afterwards. Logging in goes through OntTestSupport.login,
 * which clicks the login button, runs the main looper until an activity is started and returns
 * that intent. The tests then check the app's data store, its preferences and the ONT's own
 * session state. The heartbeat is driven by advancing Robolectric's main-looper clock, not by real
 * waiting.
 */
package com.huawei.ifield.ontom;

import static com.huawei.ifield.ontom.OntTestSupport.latestToast;
import static com.huawei.ifield.ontom.OntTestSupport.login;
import static com.huawei.ifield.ontom.OntTestSupport.nextStarted;
import static com.huawei.ifield.ontom.OntTestSupport.openLogin;
import static com.huawei.ifield.ontom.OntTestSupport.startOnt;
import static com.huawei.ifield.ontom.OntTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.ontom.bugreport.MainApplication;
import com.huawei.ifield.ontom.homepage.MainActivity;
import com.huawei.ifield.ontom.login.LoginONTActivity;
import com.huawei.ifield.ontom.setting.SettingActivity;
import com.huawei.ifield.ontom.setting.TerminalAddressActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ontstub.OntStub;

/** Jobs 1-4: the home menu, the terminal address, logging in to each kind of ONT, the session. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest extends OntTestBase {
    /**
     * Reads a string resource through this test's application, so the expected toasts come from
     * the app's own strings rather than copied text.
     */
    private String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void homeListsTheFunctionsAndOpensLoginForOne() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView tests = (GridView) home.findViewById(R.id.function_test_gridView);
        // The function-test grid holds six entries and the basic-info grid five, so a change to
        // either menu changes these counts.
        assertEquals(6, tests.getAdapter().getCount());
        assertEquals(5, ((GridView) home.findViewById(R.id.basic_info_gridView)).getAdapter().getCount());

        // Clicking position 0 does not open the function itself. It opens the login screen and
        // passes both the web and the smart activity class as extras, so the login can pick one.
        tests.performItemClick(null, 0, 0);
        // nextStarted only peeks, so the started intent stays queued for any later check.
        Intent intent = nextStarted();
        assertEquals(LoginONTActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.huawei.ifield.ontom.ping.PingActivity",
                ((Class) intent.getSerializableExtra("class")).getName());
        assertEquals("com.huawei.ifield.ontom.ping.PingActivitySmart",
                ((Class) intent.getSerializableExtra("smartClass")).getName());
    }

    @Test
    public void homeOpensTheSmartScreenWhenLoggedInToASmartOnt() {
        // With isLogin and SmartONT set in the data store before the home screen is built, the
        // same click skips login and starts the smart class directly.
        MainApplication.getInstance().getDataStore().put("isLogin", true);
        MainApplication.getInstance().getDataStore().put("SmartONT", true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((GridView) home.findViewById(R.id.function_test_gridView)).performItemClick(null, 0, 0);
        assertEquals("com.huawei.ifield.ontom.ping.PingActivitySmart", nextStarted().getComponent().getClassName());
    }

    @Test
    public void terminalAddressIsSavedClearedAndABadOneRefused() {
        TerminalAddressActivity screen = Robolectric.buildActivity(TerminalAddressActivity.class).setup().get();
        EditText input = (EditText) screen.findViewById(R.id.ip_address_edit_text);

        // This first address is refused: the wrong-address toast shows, the preference stays empty
        // and the screen stays open.
        input.setText("10.0.0.1");
        screen.findViewById(R.id.save_address_button).performClick();
        assertEquals(text(R.string.iFieldcfg_address_wrong_prompt), latestToast());
        assertEquals("", Preferences.INSTANCE.getString("ip_address", ""));
        assertFalse(screen.isFinishing());

        // The spaces around this address are trimmed before it is saved, and a valid address
        // finishes the screen.
        input.setText(" 192.168.1.1 ");
        screen.findViewById(R.id.save_address_button).performClick();
        assertEquals("192.168.1.1", Preferences.INSTANCE.getString("ip_address", ""));
        assertTrue(screen.isFinishing());

        // A new screen shows the saved address in its field, and the clear button empties that
        // field.
        TerminalAddressActivity again = Robolectric.buildActivity(TerminalAddressActivity.class).setup().get();
        EditText shown = (EditText) again.findViewById(R.id.ip_address_edit_text);
        assertEquals("192.168.1.1", shown.getText().toString());
        again.findViewById(R.id.clear_address_btn).performClick();
        assertEquals("", shown.getText().toString());
    }

    @Test
    public void webLoginReachesTheAskedScreen() throws Exception {
        // startOnt listens at the address the app uses and stores that address in the preferences
        // before the login runs.
        ont = startOnt(OntStub.Kind.WEB);
        // The web and smart targets are different activities, so the intent that opens shows which
        // branch the login took.
        Intent target = login(SettingActivity.class, TerminalAddressActivity.class);
        assertEquals(SettingActivity.class.getName(), target.getComponent().getClassName());
        assertTrue(MainApplication.getInstance().getDataStore().getBoolean("isLogin"));
        assertFalse(MainApplication.getInstance().getDataStore().getBoolean("SmartONT"));
        // A web login also stores the ONT's software version under DevVersion; the expected value
        // is the one the WEB stub reports.
        assertEquals("V3R015C10S100", Preferences.INSTANCE.getString("DevVersion", ""));
        // The session is checked on the ONT's side too, not only in the app.
        assertTrue(ont.state.webSession != null);
    }

    @Test
    public void smartLoginOverTlsReachesTheSmartScreen() throws Exception {
        ont = startOnt(OntStub.Kind.SMART);
        Intent target = login(SettingActivity.class, TerminalAddressActivity.class);
        // A SMART ONT leads to the smart class, and the app stores the exact token the ONT issued.
        assertEquals(TerminalAddressActivity.class.getName(), target.getComponent().getClassName());
        assertTrue(MainApplication.getInstance().getDataStore().getBoolean("SmartONT"));
        assertEquals(ont.state.token, MainApplication.getInstance().getDataStore().getString("Token"));
    }

    @Test
    public void smartE8cLoginOverPlainTcpReachesTheSmartScreen() throws Exception {
        ont = startOnt(OntStub.Kind.SMART_E8C);
        Intent target = login(SettingActivity.class, TerminalAddressActivity.class);
        // A SMART_E8C ONT also leads to the smart class.
        assertEquals(TerminalAddressActivity.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordAndEmptyAccountShowTheirMessages() throws Exception {
        ont = startOnt(OntStub.Kind.SMART);
        // An empty account is refused by the screen itself, so the toast is there right after the
        // click, with no wait.
        LoginONTActivity screen = openLogin(SettingActivity.class, SettingActivity.class, "", "x");
        screen.findViewById(R.id.login_btn).performClick();
        assertEquals(text(R.string.login_user_rcd), latestToast());

        // A wrong password is refused by the ONT, so the test waits for its message, and no
        // activity is started.
        screen = openLogin(SettingActivity.class, SettingActivity.class, OntTestSupport.USER, "wrong");
        screen.findViewById(R.id.login_btn).performClick();
        waitUntil("the refusal", () -> "Wrong account or password".equals(latestToast()));
        assertNull(nextStarted());
    }

    @Test
    public void webLoginRefusesAWrongPasswordAndLocksAfterThree() throws Exception {
        ont = startOnt(OntStub.Kind.WEB);
        for (int i = 0; i < 3; i++) {
            // Every failure shows the same text, so without this reset each wait after the first
            // would pass at once on the old toast.
            ShadowToast.reset();
            openLogin(SettingActivity.class, SettingActivity.class, OntTestSupport.USER, "wrong")
                    .findViewById(R.id.login_btn).performClick();
            waitUntil("the refusal", () -> text(R.string.login_failed_calc).equals(latestToast()));
        }
        // The fourth attempt, even with the right password, gets the locked message and opens
        // nothing.
        openLogin(SettingActivity.class, SettingActivity.class, OntTestSupport.USER, OntTestSupport.PASSWORD)
                .findViewById(R.id.login_btn).performClick();
        waitUntil("the lock message", () -> text(R.string.login_failed_tu).equals(latestToast()));
        assertNull(nextStarted());
    }

    @Test
    public void heartbeatReturnsToLoginWhenTheWebSessionEnds() throws Exception {
        ont = startOnt(OntStub.Kind.WEB);
        login(SettingActivity.class, SettingActivity.class);
        // Building the home screen starts the heartbeat. Six seconds of main-looper time pass with
        // the session alive, and nothing is started.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(nextStarted());

        // closeWeb ends the session on the ONT. The next heartbeat finds it gone, returns to login
        // and shows the session-expired toast. The waitUntil covers the work done off the main
        // looper.
        ont.state.closeWeb();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        waitUntil("the return to login", () -> nextStarted() != null);
        assertEquals(LoginONTActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(text(R.string.session_out_of_date), latestToast());
    }

    @Test
    public void logoutEndsTheSmartSession() throws Exception {
        ont = startOnt(OntStub.Kind.SMART);
        login(SettingActivity.class, SettingActivity.class);
        assertTrue(ont.state.token != null);
        // logout clears isLogin at once. The ONT's token clears only later, so the test waits for
        // it.
        SettingActivity.logout();
        assertFalse(MainApplication.getInstance().getDataStore().getBoolean("isLogin"));
        waitUntil("the ONT to end the session", () -> ont.state.token == null);
    }

    @Test
    public void logoutEndsTheWebSession() throws Exception {
        ont = startOnt(OntStub.Kind.WEB);
        login(SettingActivity.class, SettingActivity.class);
        SettingActivity.logout();
        waitUntil("the ONT to end the session", () -> ont.state.webSession == null);
    }
}
