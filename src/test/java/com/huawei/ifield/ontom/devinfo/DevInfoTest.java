/*
 * Opens the device-information and optical screens the way the home menu does: it logs in with
 * both a web and a smart class, then builds whichever activity the login picked. Each list row is
 * read as its visible texts joined by |. The tests wait for a row count or a row's content,
 * because the data comes from the ONT stub on other threads. Parts added to the stub before login
 * change what the ONT reports, such as a short serial number, a weak receive power, a registered
 * LOID or no optical module.
 */
package com.huawei.ifield.ontom.devinfo;

import static com.huawei.ifield.ontom.OntTestSupport.latestToast;
import static com.huawei.ifield.ontom.OntTestSupport.login;
import static com.huawei.ifield.ontom.OntTestSupport.open;
import static com.huawei.ifield.ontom.OntTestSupport.rows;
import static com.huawei.ifield.ontom.OntTestSupport.rowsWhen;
import static com.huawei.ifield.ontom.OntTestSupport.startOnt;
import static com.huawei.ifield.ontom.OntTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.huawei.ifield.ontom.OntTestBase;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.optical.OpticalActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ontstub.DevInfoPart;
import ontstub.LoidPart;
import ontstub.OntStub;

/** Jobs 5 and 6: device information and optical information, opened through login as the home menu does. */
@RunWith(RobolectricTestRunner.class)
public class DevInfoTest extends OntTestBase {
    @Test
    public void webDeviceInformationShowsTheOntsFields() throws Exception {
        ont = startOnt(OntStub.Kind.WEB);
        Activity screen = open(login(DevInfoActivity.class, DevInfoActivitySmart.class));
        // A web ONT gives eight rows; this test checks rows 0, 1, 2, 4 and 6.
        List<String> rows = rowsWhen(screen, R.id.list_devinfo, 8);
        assertEquals("Device type|HG8245H", rows.get(0));
        assertEquals("Serial number (SN)|48575443A1B2C3D4(ABCDA1B2C3D4)", rows.get(1));
        assertEquals("Manufacturer OUI|001A2B", rows.get(2));
        assertEquals("Software version|V3R015C10S100", rows.get(4));
        assertEquals("PON state|o5(operation state)", rows.get(6));
    }

    @Test
    public void aShortSerialNumberShowsTheMacAddressInstead() throws Exception {
        ont = startOnt(OntStub.Kind.WEB);
        // With a serial number of only four characters, the second row shows the MAC address
        // instead.
        ont.state.serialNumber = "A1B2";
        Activity screen = open(login(DevInfoActivity.class, DevInfoActivitySmart.class));
        assertEquals("MAC address|00:1A:2B:3C:4D:5E", rowsWhen(screen, R.id.list_devinfo, 8).get(1));
    }

    @Test
    public void smartDeviceInformationFillsEveryRow() throws Exception {
        ont = startOnt(OntStub.Kind.SMART);
        // A registered LOID part makes the ONT report its OLT registration, which fills the row
        // that would otherwise stay empty.
        LoidPart loid = new LoidPart();
        loid.registered = true;
        ont.add(loid);
        Activity screen = open(login(DevInfoActivity.class, DevInfoActivitySmart.class));
        ListView list = (ListView) screen.findViewById(R.id.list_devinfo);
        // The smart screen shows -- in a row until that row's answer arrives, so the test waits
        // for the dashes to go rather than for a row count.
        waitUntil("all rows", () -> !rows(list).toString().contains("--"));
        List<String> rows = rows(list);
        assertEquals("Device type|HS8145V", rows.get(0));
        assertEquals("Serial number|48575443A1B2C3D4", rows.get(2));
        assertEquals("PON status|O5: operation, registered", rows.get(5));
        assertEquals("OLT registration|Registered", rows.get(6));
        assertEquals("Received optical power|-19.50dBm", rows.get(7));
        assertEquals("CPU usage|18%", rows.get(9));
        assertEquals("Memory usage|37%", rows.get(10));
    }

    @Test
    public void webOpticalInformationShowsReadingsWithUnitsAndReferences() throws Exception {
        ont = startOnt(OntStub.Kind.WEB);
        Activity screen = open(login(OpticalActivity.class, OpticalActivity.class));
        // The six rows appear before the readings arrive. The first row reads Normal only once
        // they are in, with an empty middle column.
        rowsWhen(screen, R.id.optical_listview, 6);
        ListView list = (ListView) screen.findViewById(R.id.optical_listview);
        waitUntil("the readings", () -> rows(list).get(0).equals("Optical module status||Normal"));
        List<String> rows = rows(list);
        // Web rows have three parts: name, reference range and reading.
        assertEquals("Receive power|GPON Class B+: -28 to -8 dBm|-19.50 dBm", rows.get(2));
        assertEquals("Temperature|-10 to 85 \u00b0C|41.50 \u00b0C", rows.get(4));
    }

    @Test
    public void smartOpticalInformationShowsTheReadings() throws Exception {
        ont = startOnt(OntStub.Kind.SMART);
        Activity screen = open(login(OpticalActivity.class, OpticalActivity.class));
        ListView list = (ListView) screen.findViewById(R.id.optical_listview);
        waitUntil("the readings", () -> rows(list).toString().contains("-19.50"));
        List<String> rows = rows(list);
        // Smart rows have only two parts, name and reading, and there are five of them.
        assertEquals(5, rows.size());
        assertEquals("Transmit power|2.10 dBm", rows.get(0));
        assertEquals("Bias current|12.40 mA", rows.get(4));
    }

    @Test
    public void aWeakSignalShowsInBothWebScreens() throws Exception {
        ont = startOnt(OntStub.Kind.WEB);
        DevInfoPart weak = new DevInfoPart();
        // The test expects a receive power of -30, below the -28 dBm lower bound shown in the
        // reference range, to give PON state o1 and an out-of-range status on the optical screen.
        weak.rxPower = -30;
        ont.add(weak);
        Intent target = login(DevInfoActivity.class, DevInfoActivitySmart.class);
        assertEquals("PON state|o1(initial state)", rowsWhen(open(target), R.id.list_devinfo, 8).get(6));
        // The optical screen is opened directly, with no second login, and reuses the session from
        // the first.
        Intent optical = new Intent(RuntimeEnvironment.getApplication(), OpticalActivity.class);
        ListView list = (ListView) open(optical).findViewById(R.id.optical_listview);
        waitUntil("the out-of-range status", () -> list.getAdapter() != null && list.getAdapter().getCount() == 6
                && rows(list).get(0).equals("Optical module status||Receive power out of range"));
    }

    @Test
    public void aMissingOpticalModuleIsReportedOnASmartOnt() throws Exception {
        ont = startOnt(OntStub.Kind.SMART);
        DevInfoPart none = new DevInfoPart();
        // Without an optical module, the ONT's message shows as a toast, and the five rows still
        // appear with -- as the reading.
        none.opticModule = false;
        ont.add(none);
        Activity screen = open(login(OpticalActivity.class, OpticalActivity.class));
        waitUntil("the failure", () -> "No optical module is installed".equals(latestToast()));
        List<String> rows = rowsWhen(screen, R.id.optical_listview, 5);
        assertEquals("Receive power|--", rows.get(1));
    }
}
