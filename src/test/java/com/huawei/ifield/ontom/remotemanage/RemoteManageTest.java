/*
 * Drives the remote management status screen against a stubbed ONT and checks the three status
 * rows it lists. Each test first sets fields on the shared RemotePart and then calls rows. rows
 * starts a stub of the given kind, sets its frame type, attaches the part, logs in and builds
 * whichever screen class the login intent names. Row values are compared with the app's string
 * resources, so the checks hold in any language the resources provide, while the name of row 1 is
 * compared as literal text.
 */
package com.huawei.ifield.ontom.remotemanage;

import com.huawei.ifield.ontom.OntTestBase;
import static com.huawei.ifield.ontom.OntTestSupport.login;
import static com.huawei.ifield.ontom.OntTestSupport.startOnt;
import static com.huawei.ifield.ontom.OntTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ifield.ontom.OntTestSupport;
import com.huawei.ifield.ontom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ontstub.OntStub;
import ontstub.RemotePart;

/** Job 16: remote management status rows, worded by the ONT's frame. */
@RunWith(RobolectricTestRunner.class)
public class RemoteManageTest extends OntTestBase {
    /**
     * JUnit builds a new test instance per test, so each test gets a fresh part; its fields must
     * be set before rows adds it to the stub.
     */
    private final RemotePart remote = new RemotePart();

    /** Logs in as the home menu does, opens the screen that login starts, and reads its rows. */
    private String[][] rows(OntStub.Kind kind, String frame) throws Exception {
        // Assigns the ont field the test inherits from OntTestBase.
        ont = startOnt(kind);
        // The frame type is set before the part is added and before login, so the stub already
        // holds it when the screen is built.
        ont.state.frameType = frame;
        ont.add(remote);
        // login is offered two screen classes, and the class to build is read back from the intent
        // it returns, so the same steps serve whichever screen login chose.
        Intent target = login(RemoteManageActivity.class, RemoteManageActivitySmart.class);
        Class<? extends Activity> screen = (Class) Class.forName(target.getComponent().getClassName());
        final ListView list = (ListView) Robolectric.buildActivity(screen, target).setup().get()
                .findViewById(R.id.remote_manage_lv);
        // The adapter is not in place right after setup, so rows wait for it before asking for any
        // row view.
        waitUntil("the status rows", () -> list.getAdapter() != null);
        // Three rows are read: index 0 holds inform progress, 1 the connection state and 2 the
        // remote operation result, as the tests' assertions use them.
        String[][] rows = new String[3][];
        for (int i = 0; i < 3; i++) {
            // Passing null as the convert view makes the adapter build a fresh row view for each
            // index, so the rows share no views.
            View row = list.getAdapter().getView(i, null, list);
            rows[i] = new String[] {((TextView) row.findViewById(R.id.text_cap_name)).getText().toString(),
                    ((TextView) row.findViewById(R.id.text_cap_value)).getText().toString()};
        }
        return rows;
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void smartOntShowsItsAcsState() throws Exception {
        // Two inform steps and a last result of 99 are expected to give the seventy-five percent
        // text, the success connection text and the failure text for the remote result.
        remote.informSteps = 2;
        remote.lastResult = 99;
        String[][] rows = rows(OntStub.Kind.SMART, "frame_huawei");
        assertEquals("ACS connection", rows[1][0]);
        assertEquals(text(R.string.status_acs_inform_status_percent_seventy_five), rows[0][1]);
        assertEquals(text(R.string.status_acs_connect_status_success), rows[1][1]);
        assertEquals(text(R.string.status_acs_remote_status_fail), rows[2][1]);
    }

    @Test
    public void unicomWebOntShowsRmsWording() throws Exception {
        // With the UNICOM frame, the connection row is named RMS connection and the remote result
        // uses the RMS wording instead of the ACS wording.
        remote.connection = 1;
        remote.lastResult = 0;
        String[][] rows = rows(OntStub.Kind.WEB, "frame_UNICOM");
        assertEquals("RMS connection", rows[1][0]);
        // Still connecting: the inform stops at its first step.
        assertEquals(text(R.string.status_acs_inform_status_percent_fifty), rows[0][1]);
        assertEquals(text(R.string.status_acs_connect_status_ing), rows[1][1]);
        assertEquals(text(R.string.status_rms_remote_status_no_operation), rows[2][1]);
    }

    @Test
    public void webOntWithoutAServerShowsNotConnected() throws Exception {
        // With no server URL, all three rows show their idle texts: zero percent, not connected
        // and no operation.
        remote.serverUrl = "";
        String[][] rows = rows(OntStub.Kind.WEB, "frame_huawei");
        assertEquals(text(R.string.status_acs_inform_status_percent_zero), rows[0][1]);
        assertEquals(text(R.string.status_acs_connect_status_not_conn), rows[1][1]);
        assertEquals(text(R.string.status_acs_remote_status_no_operation), rows[2][1]);
    }
}
