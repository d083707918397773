/*
 * Checks the Wi-Fi information screens for web and smart ONTs, and the smart basic configuration
 * screen, against an OntStub carrying a shared WifiPart. open adds that part, logs in, checks that
 * login chose the expected activity and builds it. The smart information screen goes through
 * withTopology, which fires onPageFinished on the topology WebView between create and start,
 * because the shadow WebView never loads a page. Tests then poll with waitUntil until the
 * JavaScript URL, the list adapters or the text views are filled. One test swaps the AsyncExecutor
 * pool by reflection so that queued requests run in reverse order. The configuration test edits
 * SSID fields through dialogs and reads the results back from the WifiPart under its lock.
 */
package com.huawei.ifield.ontom.wifi;

import com.huawei.ifield.ontom.OntTestBase;
import static com.huawei.ifield.ontom.OntTestSupport.login;
import static com.huawei.ifield.ontom.OntTestSupport.startOnt;
import static com.huawei.ifield.ontom.OntTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ifield.ontom.OntTestSupport;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.wifi.info.activity.BaseConfigActivity;
import com.huawei.ifield.ontom.wifi.info.activity.WifiInfoActivitySmart;

import com.huawei.ifield.framework.async.AsyncExecutor;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import ontstub.OntStub;
import ontstub.WifiPart;

/** Job 8 (Wi-Fi information, web and smart) and job 9 (basic configuration) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WifiInfoTest extends OntTestBase {
    /**
     * Tests may redefine its SSIDs before open adds it to the ONT; the configuration test also
     * reads its ssids map back.
     */
    private final WifiPart wifi = new WifiPart();

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T open(OntStub.Kind kind, Class<? extends Activity> web, Class<T> expected)
            throws Exception {
        if (ont == null) { // a test may start and set up the ONT first
            ont = startOnt(kind);
        }
        // Added on every open, after any setup a test has already done on wifi or on the ONT.
        ont.add(wifi);
        Intent intent = login(web, expected);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return expected == WifiInfoActivitySmart.class ? withTopology(expected, intent)
                : Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Creates a screen with a topology WebView whose page has finished loading (the shadow WebView loads nothing). */
    static <T extends Activity> T withTopology(Class<T> screen, Intent intent) {
        // Only create has run at this point, so the WebView exists but the screen has not started.
        // Finishing the page now means the screen already sees a loaded page when it starts.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
        pageLoaded(controller.get());
        return controller.start().postCreate(null).resume().visible().get();
    }

    /** The page of the WebView finishes loading. */
    static WebView pageLoaded(Activity screen) {
        WebView web = (WebView) screen.findViewById(R.id.wv_topology);
        // Calls the client the activity installed, passing the last URL it asked for, as a real
        // WebView would after loading.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return web;
    }

    @Test
    public void smartScreenListsSsidsAndStationsPerBand() throws Exception {
        WifiInfoActivitySmart screen = open(OntStub.Kind.SMART, WifiInfoActivity.class, WifiInfoActivitySmart.class);
        WebView web = (WebView) screen.findViewById(R.id.wv_topology);
        ExpandableListView bands = (ExpandableListView) screen.findViewById(R.id.lv_band);
        ExpandableListAdapter adapter = bands.getExpandableListAdapter();
        // The screen hands topology data to the page by loading a javascript: URL, so this polls
        // until the last loaded URL is that call.
        waitUntil("the topology", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:getTopoData("));
        String topo = shadowOf(web).getLastLoadedUrl();
        assertTrue(topo, topo.contains("A0\\u003a11\\u003a22\\u003a33\\u003a44\\u003a05"));
        // The channel reads 0 until the 5G tab is tapped below.
        assertEquals("0", ((TextView) screen.findViewById(R.id.tv_channel)).getText().toString());

        screen.findViewById(R.id.ll_fGHZ).performClick();
        waitUntil("the 5G channel", () -> "36".equals(((TextView) screen.findViewById(R.id.tv_channel)).getText().toString()));
        assertEquals(1, adapter.getGroupCount());
        assertEquals("HomeNet-5G", text(adapter.getGroupView(0, true, null, bands), R.id.macText));
        assertEquals("On", ((TextView) screen.findViewById(R.id.tv_enable)).getText().toString());

        long clicked = System.currentTimeMillis();
        // As the wait's description says, the band tabs take no further clicks for a while, so the
        // test waits just over 2100 ms before tapping the 2.4G tab.
        waitUntil("the tab to take clicks again", () -> System.currentTimeMillis() - clicked > 2100);
        screen.findViewById(R.id.ll_tGHZ).performClick();
        waitUntil("the 2.4G SSIDs", () -> adapter.getGroupCount() == 2);
        // The SSIDs are listed in the order their stations arrived.
        int guest = "HomeGuest".equals(text(adapter.getGroupView(0, true, null, bands), R.id.macText)) ? 0 : 1;
        // The other SSID is at 1 - guest: HomeNet has two stations, and the guest SSID's first
        // station ends in :03.
        assertEquals("HomeNet", text(adapter.getGroupView(1 - guest, true, null, bands), R.id.macText));
        assertEquals(2, adapter.getChildrenCount(1 - guest));
        assertEquals("A0:11:22:33:44:03", text(adapter.getChildView(guest, 0, true, null, bands), R.id.macText));
    }

    @Test
    public void smartScreenWaitsForEveryStationReplyWhicheverComesFirst() throws Exception {
        ont = startOnt(OntStub.Kind.SMART);
        ont.add(wifi);
        Intent intent = login(WifiInfoActivity.class, WifiInfoActivitySmart.class);
        // The app's pool threads may send the queued requests in any order: here the last queued goes first.
        List<Runnable> queued = new Vector<Runnable>();
        // Replaces the private pool of the AsyncExecutor singleton with an executor whose execute
        // only records tasks, so nothing runs until the test runs it. The original pool is
        // restored in finally.
        Field pool = AsyncExecutor.class.getDeclaredField("pool");
        pool.setAccessible(true);
        Object appPool = pool.get(AsyncExecutor.getInstance());
        // The pool sizes and the SynchronousQueue are never used, because the overridden execute
        // does not call super.
        pool.set(AsyncExecutor.getInstance(), new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>()) {
            @Override
            public void execute(Runnable task) {
                queued.add(task);
            }
        });
        try {
            WifiInfoActivitySmart screen = withTopology(WifiInfoActivitySmart.class, intent);
            WebView web = (WebView) screen.findViewById(R.id.wv_topology);
            waitUntil("the topology", () -> {
                // Each poll runs the queued tasks from last to first, removing each before it
                // runs. Tasks queued during this pass go to the end of the list and run on a later
                // poll.
                for (int i = queued.size() - 1; i >= 0; i--) {
                    queued.remove(i).run();
                }
                return shadowOf(web).getLastLoadedUrl().startsWith("javascript:getTopoData(");
            });
            // Stations 01, 02, 03 and 05 must all appear, which shows the topology waited for
            // every reply and not just the first.
            for (String sta : new String[] {"01", "02", "03", "05"}) {
                assertTrue(sta, shadowOf(web).getLastLoadedUrl().contains("A0\\u003a11\\u003a22\\u003a33\\u003a44\\u003a" + sta));
            }
            assertEquals(2, ((ExpandableListView) screen.findViewById(R.id.lv_band)).getExpandableListAdapter().getGroupCount());
        } finally {
            // Restored even when an assertion fails, because the singleton outlives this test.
            pool.set(AsyncExecutor.getInstance(), appPool);
        }
    }

    /** Opens the web screen and returns its list once the three SSID rows are in. */
    private ListView webSsidList() throws Exception {
        WifiInfoActivity screen = open(OntStub.Kind.WEB, WifiInfoActivity.class, WifiInfoActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.wifi_info_list);
        // The default WifiPart data gives three SSID rows; the adapter may still be null when the
        // first polls run.
        waitUntil("the SSID rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        return list;
    }

    @Test
    public void webScreenShowsEachSsidRow() throws Exception {
        ListView list = webSsidList();
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("On", text(first, R.id.wifi_info_isEnable));
        assertEquals("1", text(first, R.id.wifi_info_type));
        assertEquals("HomeNet", text(first, R.id.wifi_info_name));
        assertEquals("WPA2-PSK", text(first, R.id.wifi_authmode));
        assertEquals("AES", text(first, R.id.wifi_encrypmode));
        View guest = list.getAdapter().getView(1, null, list);
        assertEquals("WPA/WPA2-PSK", text(guest, R.id.wifi_authmode));
        assertEquals("TKIP and AES", text(guest, R.id.wifi_encrypmode));
        View fiveG = list.getAdapter().getView(2, null, list);
        assertEquals("36", text(fiveG, R.id.wifi_info_channel));
        assertEquals("5", text(fiveG, R.id.wifi_info_type));
    }

    @Test
    public void webScreenShowsAnOpenSsidAsNotSecured() throws Exception {
        // Redefines SSID 2 before open adds the part; with an empty final argument its row reads
        // Not secured, while SSID 1 stays Secured.
        wifi.ssid("2", "2.4GHz", "HomeGuest", 1, "");
        ListView list = webSsidList();
        View guest = list.getAdapter().getView(1, null, list);
        assertEquals("Not secured", text(guest, R.id.wifi_info_safety));
        assertEquals("Secured", text(list.getAdapter().getView(0, null, list), R.id.wifi_info_safety));
    }

    @Test
    public void ctcomWebScreenShowsAWepSsidsAuthenticationAndEncryptionInTheirColumns() throws Exception {
        // The SSID is redefined before the ONT starts, and the CTCOM frame is set before
        // webSsidList logs in, so the web screen uses that frame's columns.
        wifi.ssid("2", "2.4GHz", "Wep-Hof", 2, "12345");
        ont = startOnt(OntStub.Kind.WEB);
        ont.state.frameType = "frame_CTCOM";
        ListView list = webSsidList();
        View wep = list.getAdapter().getView(1, null, list);
        assertEquals("Wep-Hof", text(wep, R.id.wifi_info_name));
        assertEquals("SHARE", text(wep, R.id.wifi_authmode));
        assertEquals("WEP", text(wep, R.id.wifi_encrypmode));
    }

    /** Taps the edit button of one field of the first 2.4G SSID and returns the dialog it opens. */
    private static AlertDialog edit(BaseConfigActivity screen, int field) {
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.tGF_listview);
        // field is the child position inside group 0, the first 2.4G SSID; the test below uses 1
        // for the name, 2 for the authentication mode and 3 for the password.
        View row = list.getExpandableListAdapter().getChildView(0, field, false, null, list);
        row.findViewById(R.id.img_deleteImg).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Types value into the dialog's custom view, which must itself be an EditText, then presses
     * the positive button.
     */
    private static void enter(AlertDialog dialog, String value) {
        ((EditText) shadowOf(dialog).getView()).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private String ssidField(String index, String key) {
        // Synchronized on wifi because the app's requests may change the part from other threads
        // while the test reads it.
        synchronized (wifi) {
            return wifi.ssids.get(index).optString(key);
        }
    }

    @Test
    public void baseConfigChangesNameAuthModeAndPasswordAndRefusesAShortPassword() throws Exception {
        BaseConfigActivity screen = open(OntStub.Kind.SMART, BaseConfigActivity.class, BaseConfigActivity.class);
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.tGF_listview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // This list is expected to hold two SSID groups and fG_listview one, as asserted below.
        waitUntil("the SSIDs", () -> adapter.getGroupCount() == 2);
        assertEquals(1, ((ExpandableListView) screen.findViewById(R.id.fG_listview)).getExpandableListAdapter().getGroupCount());
        assertEquals("WPA-PSK2", text(adapter.getChildView(0, 2, false, null, list), R.id.tv_content_name));

        enter(edit(screen, 1), "Upstairs");
        // The app reloads the list after saving, so this waits until both groups are back and the
        // first one carries the new name.
        waitUntil("the new name shown", () -> adapter.getGroupCount() == 2 && "Upstairs".equals(adapter.getGroup(0)));
        assertEquals("Upstairs", ssidField("1", "SSID"));

        AlertDialog modes = edit(screen, 2);
        // Item 4 of the mode list is the mixed mode that the two waits below expect, both on the
        // ONT and on screen.
        shadowOf(modes).clickOnItem(4);
        modes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the new auth mode", () -> "Mixd WPA2/WPA-PSK".equals(ssidField("1", "AuthenticationMode")));
        waitUntil("the new auth mode shown", () -> adapter.getGroupCount() == 2
                && "Mixd WPA2/WPA-PSK".equals(text(adapter.getChildView(0, 2, false, null, list), R.id.tv_content_name)));

        // A five-character password is refused: a second later the ONT still holds the old
        // password, and only the longer one below gets through.
        enter(edit(screen, 3), "short");
        long entered = System.currentTimeMillis();
        waitUntil("a moment", () -> System.currentTimeMillis() - entered > 1000);
        assertEquals("homepass123", ssidField("1", "PWD"));
        enter(edit(screen, 3), "longerpass1");
        waitUntil("the new password", () -> "longerpass1".equals(ssidField("1", "PWD")));
    }
}
