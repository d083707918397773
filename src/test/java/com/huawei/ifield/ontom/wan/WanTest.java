/*
 * Exercises the WAN connection list and its detail screens for web and smart ONTs served by
 * OntStub. openList logs in, checks that login chose the list activity matching the ONT kind,
 * builds that activity and polls until the row count is reached. rows flattens each adapter row
 * into the visible, non-empty texts of its view tree joined by '|'; tests match these by prefix,
 * by suffix or whole. tap clicks a row's wan2 view, takes the intent that click started from the
 * application shadow, and builds the detail screen from it. Other tests change the frame type, the
 * PON state, or a page or command answer before opening the list.
 */
package com.huawei.ifield.ontom.wan;

import com.huawei.ifield.ontom.OntTestBase;
import static com.huawei.ifield.ontom.OntTestSupport.latestToast;
import static com.huawei.ifield.ontom.OntTestSupport.login;
import static com.huawei.ifield.ontom.OntTestSupport.startOnt;
import static com.huawei.ifield.ontom.OntTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ifield.ontom.OntTestSupport;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.config2.FunctionRegistry;
import com.huawei.ifield.ontom.wan.attrprocessor.unicom.WanUnicomIPv4Processor;
import com.huawei.ifield.ontom.wan.attrprocessor.unicom.WanUnicomIPv6Processor;
import com.huawei.ifield.ontom.wan.ui.WanInfoActivity;
import com.huawei.ifield.ontom.wan.ui.WanInfoActivitySmart;
import com.huawei.ifield.ontom.wan.ui.WanListActivity;
import com.huawei.ifield.ontom.wan.ui.WanListActivitySmart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ontstub.OntStub;
import ontstub.WanPart;

/** Job 7: the WAN list and its details on a web and a smart ONT, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WanTest extends OntTestBase {
    /** Each row of the screen's list as the visible texts of its views, joined by "|". */
    private static List<String> rows(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.wanInfoListView);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // A list whose adapter is not set yet yields no rows rather than failing, so a waitUntil
        // on the row count keeps polling.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            StringBuilder sb = new StringBuilder();
            // Each row is built fresh with no convertView, so its texts reflect the adapter's
            // current data.
            texts(adapter.getView(i, null, list), sb);
            rows.add(sb.toString());
        }
        return rows;
    }

    /**
     * Walks the view tree depth first and appends each visible TextView with non-empty text,
     * putting '|' before every text except the row's first. A view that is not VISIBLE skips its
     * whole subtree. For example, a row holding a name text and a status text becomes
     * "name|status".
     */
    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(sb.length() == 0 ? "" : "|").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Logs in, opens the list screen that the login chose and waits until it shows n rows. */
    private Activity openList(OntStub.Kind kind, int n) throws Exception {
        // A test may start and configure the ONT first; in that case kind only chooses the
        // expected list screen.
        if (ont == null) {
            ont = startOnt(kind);
        }
        Intent target = login(WanListActivity.class, WanListActivitySmart.class);
        Class<? extends Activity> screen = kind == OntStub.Kind.WEB ? WanListActivity.class : WanListActivitySmart.class;
        // Fails at once if login routed to the other list activity, which would otherwise show up
        // only as a wait timeout.
        assertEquals(screen.getName(), target.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(screen, target).setup().get();
        // The list fills asynchronously, so this polls until exactly n rows are shown.
        waitUntil(n + " rows", () -> rows(list).size() == n);
        return list;
    }

    /** Taps the connection row at the position and opens the details screen that it asks for. */
    private static Activity tap(Activity list, Class<? extends Activity> expected, int row) {
        ListView lv = (ListView) list.findViewById(R.id.wanInfoListView);
        // The click listener on the row's wan2 view starts the detail activity, and Robolectric
        // records that intent on the application shadow instead of launching it.
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.wan2).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), details.getComponent().getClassName());
        return Robolectric.buildActivity(expected, details).setup().get();
    }

    /** The resource of the status badge that the row shows. */
    private static int badge(Activity list, int row) {
        ListView lv = (ListView) list.findViewById(R.id.wanInfoListView);
        ImageView image = (ImageView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.status_image);
        // getCreatedFromResId gives the drawable resource the image was loaded from, which the
        // tests compare with the badge drawables.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the first index at or after from whose row starts with text, or fails the test with
     * the whole row list. Starting from the IPv6 header finds the IPv6 copy of a connection that
     * also appears under IPv4.
     */
    private static int indexOf(List<String> rows, String text, int from) {
        for (int i = from; i < rows.size(); i++) {
            if (rows.get(i).startsWith(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not in " + rows);
    }

    @Test
    public void webListShowsBothProtocolsAndDetailsFollowTheRow() throws Exception {
        // Five rows: the IPv4 header, two IPv4 connections, the IPv6 header and one IPv6
        // connection.
        Activity list = openList(OntStub.Kind.WEB, 5);
        List<String> rows = rows(list);
        assertEquals("IPv4 connections", rows.get(0));
        assertTrue(rows.toString(), rows.get(1).startsWith("1_INTERNET_R_VID_100|Connected"));
        assertTrue(rows.toString(), rows.get(2).startsWith("2_VOIP_R_VID_200|Disconnected"));
        assertTrue(rows.toString(), rows.get(3).startsWith("IPv6 connections"));
        assertTrue(rows.toString(), rows.get(4).startsWith("1_INTERNET_R_VID_100|Connected"));
        assertEquals(R.drawable.connected_status_badge, badge(list, 1));
        assertEquals(R.drawable.disconnected_status_badge, badge(list, 2));

        // Rows 1, 2 and 4 are the IPv4 internet, IPv4 VOIP and IPv6 internet connections, so each
        // detail screen must show the fields of the row that was tapped.
        List<String> v4 = rows(tap(list, WanInfoActivity.class, 1));
        assertTrue(v4.toString(), v4.contains("IP address|10.20.0.15"));
        assertTrue(v4.toString(), v4.contains("Uptime|01:02:03:04"));
        List<String> ppp = rows(tap(list, WanInfoActivity.class, 2));
        assertTrue(ppp.toString(), ppp.contains("IP acquisition mode|PPPOE"));
        assertTrue(ppp.toString(), ppp.contains("Dial status|Authentication failed (check the PPPoE account and password)"));
        assertTrue(ppp.toString(), ppp.contains("IP address|--"));
        List<String> v6 = rows(tap(list, WanInfoActivity.class, 4));
        assertTrue(v6.toString(), v6.contains("IPv6 address|2001:db8:1::15"));
        assertTrue(v6.toString(), v6.contains("Prefix|2001:db8:1::/64"));
    }

    @Test
    public void smartListAsksEachProtocolAndDetailsShowItsRows() throws Exception {
        // Six rows: the smart list has two connections under each protocol header, which puts the
        // IPv6 header at index 3.
        Activity list = openList(OntStub.Kind.SMART, 6);
        List<String> rows = rows(list);
        int v6 = indexOf(rows, "IPv6 connections", 0);
        assertEquals(3, v6);
        assertTrue(rows.toString(), rows.get(indexOf(rows, "2_VOIP_R_VID_200", 0)).endsWith("|Disconnected"));
        // The same VOIP connection reads Disconnected under IPv4 but Unconfigured under IPv6,
        // which is why the second search starts at the header index.
        assertTrue(rows.toString(), rows.get(indexOf(rows, "2_VOIP_R_VID_200", v6)).endsWith("|Unconfigured"));

        List<String> info4 = rows(tap(list, WanInfoActivitySmart.class, indexOf(rows, "1_INTERNET_R_VID_100", 0)));
        assertTrue(info4.toString(), info4.contains("IP information|Connection status|Connected"));
        assertTrue(info4.toString(), info4.contains("Primary/secondary DNS|10.20.0.1/10.20.0.2"));
        List<String> info6 = rows(tap(list, WanInfoActivitySmart.class, indexOf(rows, "1_INTERNET_R_VID_100", v6)));
        assertTrue(info6.toString(), info6.contains("IPv6 address/prefix length|2001:db8:1::15/64"));
        assertTrue(info6.toString(), info6.contains("WAN information|Service type|INTERNET"));
    }

    @Test
    public void frameAndOntStateChangeWhatTheWebScreensShow() throws Exception {
        ont = startOnt(OntStub.Kind.WEB);
        // Set before openList, which then reuses this ONT because ont is no longer null.
        ont.state.frameType = "frame_UNICOM";
        // The unicom frame names VOIP services VOICE and picks the unicom processors.
        Activity list = openList(OntStub.Kind.WEB, 5);
        assertTrue(rows(list).toString(), rows(list).get(2).startsWith("2_VOICE_R_VID_200"));
        assertEquals(WanUnicomIPv4Processor.class.getName(), FunctionRegistry.findFunctionById("wanipv4"));
        assertEquals(WanUnicomIPv6Processor.class.getName(), FunctionRegistry.findFunctionById("wanipv6"));

        // An e8c frame picks the e8c processors, whose rows split the DNS servers.
        ont.state.frameType = "frame_CTCOM";
        // openList logs in again, so the changed frame type is read and a new list screen is
        // built.
        list = openList(OntStub.Kind.WEB, 5);
        List<String> e8c = rows(tap(list, WanInfoActivity.class, 1));
        assertTrue(e8c.toString(), e8c.contains("Primary DNS|10.20.0.1"));
    }

    @Test
    public void offlineOntShowsEveryWanDisconnectedAndAFailedStateQueryEndsTheWait() throws Exception {
        ont = startOnt(OntStub.Kind.WEB);
        WanPart offline = new WanPart();
        // With this ponState the app treats the ONT as not online, as the Dial status text below
        // shows, so connections read Disconnected and addresses read "--".
        offline.ponState = "O1";
        ont.add(offline);
        Activity list = openList(OntStub.Kind.WEB, 5);
        assertTrue(rows(list).toString(), rows(list).get(1).endsWith("|Disconnected"));
        List<String> ppp = rows(tap(list, WanInfoActivity.class, 2));
        assertTrue(ppp.toString(), ppp.contains("Dial status|Unknown (the ONT is not online)"));
        assertTrue(rows(tap(list, WanInfoActivity.class, 1)).contains("IP address|--"));

        // Answering the ONT-state page with HTTP 500 makes the state query fail, after which the
        // list stops at two rows and shows the empty-list toast.
        ont.page("/html/wan/wan_ontstate.asp", r -> {
            r.status(500);
            return "";
        });
        Activity failed = openList(OntStub.Kind.WEB, 2);
        waitUntil("the empty-list message", () -> failed.getString(R.string.wan_list_empty).equals(latestToast()));
        // The latest dialog must no longer be showing, which proves that a failed query still ends
        // the wait.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void smartOntThatRefusesTheWanCountSaysSo() throws Exception {
        ont = startOnt(OntStub.Kind.SMART);
        // Every QUERY_WAN_NUM command is answered with a BUSY failure, so the smart list never
        // gets a count to load.
        ont.command("QUERY_WAN_NUM", req -> OntStub.fail("BUSY"));
        Intent target = login(WanListActivity.class, WanListActivitySmart.class);
        // Built directly rather than through openList, because the screen never reaches a row
        // count to wait for.
        Activity list = Robolectric.buildActivity(WanListActivitySmart.class, target).setup().get();
        waitUntil("the failure message", () -> list.getString(R.string.wan_info_loaded_failed).equals(latestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Nothing is listed after the refusal, and rows returns an empty list whether or not an
        // adapter was set.
        assertEquals(0, rows(list).size());
    }
}
