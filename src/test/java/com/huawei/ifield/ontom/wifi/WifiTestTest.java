/*
 * Robolectric tests for the Wi-Fi test screens, run against an OntStub server that each test
 * starts as a smart or a web ONT. The first test reads the configuration, interference and AEI
 * scores from the score list, changes the WifiPart data and checks that the scores drop and that
 * the detail screen lists the deductions. The second test records RSSI samples through the shadow
 * WifiManager, and the smart test screen then shows the score kept in MainApplication. The third
 * test checks that a web ONT is turned away. MainApplication's static layout fields are shared
 * between tests, so they are reset before each one, and the ONT is stopped after each one.
 */
package com.huawei.ifield.ontom.wifi;

import static com.huawei.ifield.ontom.OntTestSupport.latestToast;
import static com.huawei.ifield.ontom.OntTestSupport.login;
import static com.huawei.ifield.ontom.OntTestSupport.nextStarted;
import static com.huawei.ifield.ontom.OntTestSupport.startOnt;
import static com.huawei.ifield.ontom.OntTestSupport.waitUntil;
import static com.huawei.ifield.ontom.wifi.WifiInfoTest.withTopology;
import static com.huawei.ifield.ontom.wifi.WifiInfoTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ifield.ontom.OntTestSupport;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.bugreport.MainApplication;
import com.huawei.ifield.ontom.homepage.MainActivity;
import com.huawei.ifield.ontom.wifi.test.activity.WiFiLayoutScoreActivity;
import com.huawei.ifield.ontom.wifi.test.activity.WiFiScoreDetailActivity;
import com.huawei.ifield.ontom.wifi.test.activity.WifiTestActivitySmart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import ontstub.OntStub;
import ontstub.WifiPart;

/** Job 10: the three Wi-Fi scores from the stand-in's state, their details, the layout score. */
@RunWith(RobolectricTestRunner.class)
public class WifiTestTest {
    private OntStub ont;
    private final WifiPart wifi = new WifiPart();

    @Before
    public void freshPreferences() {
        OntTestSupport.freshPreferences();
        // These are static, so samples and a score from an earlier test would otherwise carry over
        // into the layout test.
        MainApplication.layoutSamples.clear();
        MainApplication.layoutScore = -1;
    }

    @After
    public void stopOnt() {
        // The field is still null if a test fails before starting an ONT; the layout test only
        // starts one halfway through.
        if (ont != null) {
            ont.stop();
        }
    }

    /**
     * Builds the row view with no view to reuse and reads its value text, so the check sees what
     * the adapter renders now.
     */
    private static String score(ListView list, int row) {
        return text(list.getAdapter().getView(row, null, list), R.id.wifi_score_detail_value);
    }

    private static ListView scores(Intent intent, String config, String aei) {
        WifiTestActivitySmart screen = withTopology(WifiTestActivitySmart.class, intent);
        ListView list = (ListView) screen.findViewById(R.id.wifitestListview1);
        // Polls until row 0 (configuration) and row 2 (AEI) both match, because the scores arrive
        // from the ONT asynchronously. Row 1 (interference) is checked separately by the callers.
        waitUntil("the scores " + config + " " + aei, () -> config.equals(score(list, 0)) && aei.equals(score(list, 2)));
        return list;
    }

    @Test
    public void faultsTheRulesDeductForLowerEachScoreAndTheDetailsListThem() throws Exception {
        ont = startOnt(OntStub.Kind.SMART);
        ont.add(wifi);
        Intent intent = login(WifiTestActivitySmart.class, WifiTestActivitySmart.class);
        assertEquals(WifiTestActivitySmart.class.getName(), intent.getComponent().getClassName());
        // 5G channel 36 (-10) and the mixed-encryption SSID (+10); a -65 dBm neighbour (-5); a 11g and two weak stations.
        ListView good = scores(intent, "100.0", "80.0");
        waitUntil("the interference score", () -> "95.0".equals(score(good, 1)));

        // Holds the WifiPart's monitor so that all five changes are made together, as one step,
        // for any code that locks the same object.
        synchronized (wifi) {
            wifi.radios.get("2G4").put("Enable", "0");
            wifi.radios.get("5G").put("TransmitPower", "60");
            wifi.ssids.get("2").put("WMMEnable", "0");
            wifi.neighbours.get("5G").put(WifiPart.neighbour("10:20:30:40:50:03", -50, "Neighbour-5G"));
            wifi.stations.get("5").put(WifiPart.sta("A0:11:22:33:44:06", -80, "11a"));
        }
        // A fresh screen is built from the same login intent. It must see configuration fall from
        // 100.0 to 50.0, AEI from 80.0 to 40.0, and interference from 95.0 to 85.0.
        ListView bad = scores(intent, "50.0", "40.0");
        waitUntil("the interference score", () -> "85.0".equals(score(bad, 1)));

        // A click on row 0, the configuration score, starts the detail screen. Robolectric only
        // records that intent, so the test builds the detail activity from it by hand.
        bad.performItemClick(null, 0, 0);
        Intent details = nextStarted();
        assertEquals(WiFiScoreDetailActivity.class.getName(), details.getComponent().getClassName());
        WiFiScoreDetailActivity screen = Robolectric.buildActivity(WiFiScoreDetailActivity.class, details).setup().get();
        ListView items = (ListView) screen.findViewById(R.id.wifi_score_detail_list);
        View enabled = items.getAdapter().getView(0, null, items);
        assertEquals("Radio enabled", text(enabled, R.id.wifi_score_detail_title));
        assertEquals("-30", text(enabled, R.id.rssi_level));
        assertEquals("Enable the radio.", text(enabled, R.id.wifi_score_detail_advice));
        // Row 7 carries a -10 deduction, while row 3 passed: it shows "OK" with empty advice.
        assertEquals("-10", text(items.getAdapter().getView(7, null, items), R.id.rssi_level));
        assertEquals("OK", text(items.getAdapter().getView(3, null, items), R.id.rssi_level));
        assertEquals("", text(items.getAdapter().getView(3, null, items), R.id.wifi_score_detail_advice));
    }

    /**
     * Sets the RSSI the shadow WifiManager reports, then presses the add button so that the screen
     * records it as the next location.
     */
    private static void sample(WiFiLayoutScoreActivity screen, int rssi) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(rssi);
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wm).setConnectionInfo(info);
        screen.findViewById(R.id.btn_add_data).performClick();
    }

    @Test
    public void layoutScoreAveragesTheSamplesAndShowsOnTheTestScreen() throws Exception {
        WiFiLayoutScoreActivity screen = Robolectric.buildActivity(WiFiLayoutScoreActivity.class).setup().get();
        sample(screen, -77);
        sample(screen, -62);
        ListView list = (ListView) screen.findViewById(R.id.wifi_layout_list);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Location 1", text(first, R.id.rssi_location));
        assertEquals("-77dBm", text(first, R.id.wifi_score_detail_value));
        assertEquals("Poor", text(first, R.id.rssi_level));
        assertEquals("Good", text(list.getAdapter().getView(1, null, list), R.id.rssi_level));
        // Leaving the screen is what stores the score in MainApplication. The samples at -77 and
        // -62 dBm give 52.5.
        screen.onBackPressed();
        assertEquals(52.5, MainApplication.layoutScore, 0.001);

        ont = startOnt(OntStub.Kind.SMART);
        Intent intent = login(WifiTestActivitySmart.class, WifiTestActivitySmart.class);
        WifiTestActivitySmart test = withTopology(WifiTestActivitySmart.class, intent);
        // The smart test screen shows the stored layoutScore, and clicking its value opens the
        // layout screen again.
        assertEquals("52.5", ((TextView) test.findViewById(R.id.tv_layoutScore)).getText().toString());
        test.findViewById(R.id.value_layoutScore).performClick();
        assertTrue(nextStarted().getComponent().getClassName().endsWith("WiFiLayoutScoreActivity"));
    }

    @Test
    public void onAWebOntTheTestSaysThatTheTerminalLacksIt() throws Exception {
        ont = startOnt(OntStub.Kind.WEB);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((GridView) home.findViewById(R.id.function_test_gridView)).performItemClick(null, 4, 0);
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent intent = login((Class) asked.getSerializableExtra("class"), (Class) asked.getSerializableExtra("smartClass"));
        WifiTestActivitySmart screen = withTopology(WifiTestActivitySmart.class, intent);
        String message = RuntimeEnvironment.getApplication().getString(R.string.login_no_page);
        // On a web ONT the screen shows the login_no_page toast and then finishes.
        waitUntil("the message", () -> message.equals(latestToast()));
        assertTrue(screen.isFinishing());
    }
}
