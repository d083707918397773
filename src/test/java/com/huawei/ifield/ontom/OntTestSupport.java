package com.huawei.ifield.ontom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.ontom.login.LoginONTActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ontstub.OntStub;

/** Shared steps of the tests: the stand-in ONT at the app's terminal address, waiting, logging in. */
public final class OntTestSupport {
    public static final String ONT_IP = "192.168.100.1";
    public static final String USER = "telecomadmin";
    public static final String PASSWORD = "admintelecom";

    private OntTestSupport() {
    }

    /**
     * Robolectric makes a new application for each test, but Preferences keeps the first one it
     * was given (in the app there is only one): hand it this test's.
     */
    public static void freshPreferences() {
        try {
            java.lang.reflect.Field prefs = Preferences.class.getDeclaredField("prefs");
            prefs.setAccessible(true);
            prefs.set(Preferences.INSTANCE, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Preferences.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    /** Starts the stand-in ONT of the given kind where the app looks for it (ports 80 and 17998). */
    public static OntStub startOnt(OntStub.Kind kind) throws Exception {
        OntStub ont = new OntStub(kind, ONT_IP, 80, 17998);
        ont.verbose = false;
        ont.start();
        Preferences.INSTANCE.put("ip_address", ONT_IP);
        return ont;
    }

    /** Runs the main looper while the app's threads and the ONT work, until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The activity that the app started last, without taking it off the list. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    /** Opens the login screen as the home screen does for a function, and fills it in. */
    public static LoginONTActivity openLogin(Class<? extends Activity> web, Class<? extends Activity> smart,
            String user, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginONTActivity.class)
                .putExtra("class", web).putExtra("smartClass", smart);
        LoginONTActivity login = Robolectric.buildActivity(LoginONTActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.ip_input_edt)).setText(ONT_IP);
        ((EditText) login.findViewById(R.id.account_input_edt)).setText(user);
        ((EditText) login.findViewById(R.id.password_input_et)).setText(password);
        return login;
    }

    /** Logs in through the login screen and returns the screen that it opened. */
    public static Intent login(Class<? extends Activity> web, Class<? extends Activity> smart) {
        LoginONTActivity login = openLogin(web, smart, USER, PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        waitUntil("the login to open its target", () -> nextStarted() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Each row of a list as its visible texts joined by "|". */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder sb = new StringBuilder();
            collect(list.getAdapter().getView(i, null, list), sb);
            rows.add(sb.toString());
        }
        return rows;
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(sb.length() == 0 ? "" : "|").append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    public static Activity open(Intent target) throws Exception {
        return (Activity) Robolectric.buildActivity(Class.forName(target.getComponent().getClassName())
                .asSubclass(Activity.class), target).setup().get();
    }

    public static List<String> rowsWhen(Activity screen, int listId, int count) {
        ListView list = (ListView) screen.findViewById(listId);
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return rows(list);
    }
}
