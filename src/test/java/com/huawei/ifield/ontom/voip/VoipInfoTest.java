/*
 * Checks the VoIP information screens against an OntStub, and also checks which processor and
 * error-text classes FunctionRegistry picks. The screen tests start a web or smart ONT and call
 * login, which returns the intent for whichever of the two activities applies. They open that
 * activity and compare its list rows as "label|value" texts once the expected number has arrived.
 * The last two tests skip the screens: they set Preferences and query FunctionRegistry directly,
 * and they call getErrnumber on an anonymous AbsVoipInfoProcessor whose query does nothing.
 */
package com.huawei.ifield.ontom.voip;

import com.huawei.ifield.ontom.OntTestBase;
import static com.huawei.ifield.ontom.OntTestSupport.login;
import static com.huawei.ifield.ontom.OntTestSupport.startOnt;
import static com.huawei.ifield.ontom.OntTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.ontom.OntTestSupport;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.config2.FunctionRegistry;
import com.huawei.ifield.ontom.devinfo.DevInfoTest;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ontstub.OntStub;
import ontstub.VoipPart;

/** Job 11: VoIP information of a web ONT (by frame and protocol) and of a smart ONT. */
@RunWith(RobolectricTestRunner.class)
public class VoipInfoTest extends OntTestBase {
    /**
     * Opens the target activity and returns the texts of the list with listId once
     * OntTestSupport.rowsWhen sees count rows in it.
     */
    private static List<String> rowsOf(Intent target, int listId, int count) throws Exception {
        return OntTestSupport.rowsWhen(OntTestSupport.open(target), listId, count);
    }

    @Test
    public void webOntShowsBothSipLinesWithTheirStates() throws Exception {
        ont = startOnt(OntStub.Kind.WEB);
        List<String> rows = rowsOf(login(VoipInfoActivity.class, VoipInfoActivitySmart.class), R.id.listView, 16);
        assertEquals(Arrays.asList("Line 1", "Phone number|1001", "Line name|Line1", "URI|sip:1001@voip.example.net",
                "Registration status|Registered", "Registration error|--", "Error code|--", "Call state|Idle"),
                rows.subList(0, 8));
        assertEquals("Line 2", rows.get(8));
        assertEquals("Registration status|Error", rows.get(12));
        assertEquals("Registration error|Authentication failed.", rows.get(13));
        assertEquals("Error code|403", rows.get(14));
    }

    @Test
    public void h248LinesShowNoNumberButTheInterfaceState() throws Exception {
        ont = startOnt(OntStub.Kind.WEB);
        // With an H.248 VoipPart each line gains an Interface state row, which makes nine rows per
        // line and 18 in all.
        VoipPart voip = new VoipPart();
        voip.protocol = "H.248";
        ont.add(voip);
        List<String> rows = rowsOf(login(VoipInfoActivity.class, VoipInfoActivitySmart.class), R.id.listView, 18);
        assertEquals("Phone number|--", rows.get(1));
        assertEquals("Interface state|In service", rows.get(8));
        assertEquals("Error code|403", rows.get(15));
    }

    @Test
    public void e8cFrameUsesItsChainAndWording() throws Exception {
        ont = startOnt(OntStub.Kind.WEB);
        // The ONT reports this frame and version at login, and the FunctionRegistry assertion
        // below checks that they led to the e8c V3 processor with its own wording.
        ont.state.frameType = "frame_CTCOM";
        ont.state.softwareVersion = "V3R013C10S100";
        List<String> rows = rowsOf(login(VoipInfoActivity.class, VoipInfoActivitySmart.class), R.id.listView, 16);
        assertEquals("com.huawei.ifield.ontom.voip.e8c.VoipE8cV3Processor", FunctionRegistry.findFunctionById("voipinfo"));
        assertEquals("Registration status|Up (registered)", rows.get(4));
        assertEquals("Registration status|Registration failed", rows.get(12));
        assertEquals("Registration error|ONT16: authentication failed.", rows.get(13));
    }

    @Test
    public void smartOntShowsBothLinesWithTheirRegistration() throws Exception {
        ont = startOnt(OntStub.Kind.SMART);
        // The smart screen fills its own list with four rows per line: a header, then account,
        // registration status and alarm status.
        List<String> rows = rowsOf(login(VoipInfoActivity.class, VoipInfoActivitySmart.class), R.id.voip_list, 8);
        assertEquals(Arrays.asList("Line 1", "Account|1001", "Registration status|Registered",
                "Alarm status|VOIP_STATUS_SUCCESS", "Line 2", "Account|1002", "Registration status|Not registered",
                "Alarm status|VOIP_STATUS_FAIL_403"), rows);
    }

    /**
     * Stores frame and version in the preferences that FunctionRegistry reads, then returns only
     * the simple class name of the chosen voipinfo processor, the text after the last dot.
     */
    private static String pick(String frame, String version) {
        Preferences.INSTANCE.put("FrameType", frame);
        Preferences.INSTANCE.put("DevVersion", version);
        String name = FunctionRegistry.findFunctionById("voipinfo");
        return name.substring(name.lastIndexOf('.') + 1);
    }

    @Test
    public void theProcessorFollowsFrameAndVersion() {
        // The version prefix chooses V1 or V3, and V3R015 chooses an R15 variant where the frame
        // has one. An empty frame falls back to the common processors, and the frame is matched
        // regardless of case, as the two unicom spellings show.
        assertEquals("VoipCommV1Processor", pick("frame_huawei", "V1R006C00S100"));
        assertEquals("VoipCommV3Processor", pick("", "V3R015C10S100"));
        assertEquals("VoipUnicomV3Processor", pick("frame_UNICOM", "V3R013C10S100"));
        assertEquals("VoipUnicomV3R15Processor", pick("frame_unicom", "V3R015C10S100"));
        assertEquals("VoipE8cV1Processor", pick("frame_CTCOM", "V1R006C00S100"));
        assertEquals("VoipE8cV3Processor", pick("frame_CTCOM", "V3R013C10S100"));
        assertEquals("VoipE8cV3R15Processor", pick("frame_CTCOM", "V3R015C10S100"));
    }

    @Test
    public void errorTextsFollowTheConfigModeAndCodesOnlyForRegistrationFailures() throws Exception {
        Preferences.INSTANCE.put("FrameType", "frame_huawei");
        // The FieldMap's mode entry drives the errcode choice: E8C gives E8cErrorCode and an empty
        // mode gives CommErrorCode.
        com.huawei.ifield.framework.fieldmap.FieldStore mode = new com.huawei.ifield.framework.fieldmap.FieldMap();
        mode.put("mode", "E8C");
        assertEquals(E8cErrorCode.class.getName(), FunctionRegistry.findFunction("errcode", mode));
        mode.put("mode", "");
        assertEquals(CommErrorCode.class.getName(), FunctionRegistry.findFunction("errcode", mode));

        android.content.Context c = RuntimeEnvironment.getApplication();
        // The same error key is worded differently by each class, and a "-" key gives the "--"
        // placeholder.
        assertEquals("Registration timed out.", new CommErrorCode().getRegisterError(c, "ERROR_REGISTRATION_TIME_OUT"));
        assertEquals("ONT17: registration timed out.", new E8cErrorCode().getRegisterError(c, "ERROR_REGISTRATION_TIME_OUT"));
        assertEquals("--", new CommErrorCode().getRegisterError(c, "-"));

        // query is left empty because only getErrnumber is exercised here, and that method needs
        // no ONT.
        AbsVoipInfoProcessor p = new AbsVoipInfoProcessor() {
            @Override
            protected void query() {
            }
        };
        // As these cases show, a code is taken from the '|'-separated first argument only when the
        // key is a registration failure and the string contains a separator. A disabled-user key
        // or a bare "408" gives "--", and a "-" key must not yield the first field "0".
        assertEquals("408", p.getErrnumber("0|408", "ERROR_REGISTRATION_TIME_OUT", 2));
        assertEquals("--", p.getErrnumber("0|408", "ERROR_USER_DISABLED", 2));
        assertEquals("--", p.getErrnumber("408", "ERROR_REGISTRATION_TIME_OUT", 2));
        assertFalse("0".equals(p.getErrnumber("0|408", "-", 1)));
    }
}
