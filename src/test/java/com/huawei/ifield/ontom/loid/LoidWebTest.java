/*
 * Exercises LOID registration against a web ONT stub, using the smart test's helpers to open the
 * form, follow the progress page and confirm dialogs. Each test starts a web stub holding a
 * LoidPart set to area 0, so the form opens with the province shown. The part's cfgMode chooses
 * between the default flow and the E8C flow, each with its own result page and checks. Some tests
 * override single stub pages with fixed replies, to reach cases the part does not produce by
 * itself.
 */
package com.huawei.ifield.ontom.loid;

import static com.huawei.ifield.ontom.OntTestSupport.latestToast;
import static com.huawei.ifield.ontom.OntTestSupport.startOnt;
import static com.huawei.ifield.ontom.OntTestSupport.waitUntil;
import static com.huawei.ifield.ontom.loid.LoidSmartTest.confirmDialog;
import static com.huawei.ifield.ontom.loid.LoidSmartTest.open;
import static com.huawei.ifield.ontom.loid.LoidSmartTest.progress;
import static com.huawei.ifield.ontom.loid.LoidSmartTest.shown;
import static com.huawei.ifield.ontom.loid.LoidSmartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import com.huawei.ifield.ontom.OntTestSupport;
import com.huawei.ifield.ontom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ontstub.LoidPart;
import ontstub.OntStub;

/** Job 18 on a web ONT: LOID registration through the loid_* pages (Unicom and E8C), the area password. */
@RunWith(RobolectricTestRunner.class)
public class LoidWebTest {
    private OntStub ont;
    private final LoidPart loid = new LoidPart();

    @Before
    public void startWebOnt() throws Exception {
        OntTestSupport.freshPreferences();
        ont = startOnt(OntStub.Kind.WEB);
        ont.add(loid);
        // Area 0 appears as Beijing in the province view that open waits for.
        loid.area = 0;
    }

    @After
    public void stopOnt() {
        ont.stop();
    }

    private static void fill(Activity screen, String loidValue, String password) {
        ((EditText) screen.findViewById(R.id.cfg_input_edit)).setText(loidValue);
        ((EditText) screen.findViewById(R.id.cfg_input_checkinfo)).setText(password);
        // Submit reads both fields, so they are set before the click.
        screen.findViewById(R.id.cfg_submit_button).performClick();
    }

    @Test
    public void unicomOntRegistersAndAWrongPasswordFails() {
        LoidregActivity screen = open(true, R.id.realProvince);
        assertEquals("Beijing", shown(screen, R.id.realProvince));
        // A wrong password makes the result page show reg_status_17 filled with 2, and nothing is
        // registered. The same form is then reused with the right password.
        fill(screen, "bj20260001", "000000");
        progress(LoidresultForUnicomActivity.class,
                p -> String.format(text(R.string.reg_status_17), 2).equals(shown(p, R.id.text_message_01)));
        assertFalse(loid.registered);

        fill(screen, "bj20260001", "123456");
        progress(LoidresultForUnicomActivity.class,
                p -> text(R.string.reg_status_12).equals(shown(p, R.id.text_message_01)));
        assertTrue(loid.registered);
    }

    @Test
    public void e8cOntChecksTheLoidAndRegisters() {
        // cfgMode is set before open so the stub answers as an E8C ONT, which leads to the E8C
        // result page.
        loid.cfgMode = "E8C";
        LoidregActivity screen = open(false, R.id.realProvince);
        fill(screen, "", "123456");
        assertEquals(text(R.string.input_loid_passwd), latestToast());
        // A LOID holding a character such as '?' is refused on the form with loid_input_error.
        fill(screen, "bj2026?0001", "123456");
        assertEquals(text(R.string.loid_input_error), latestToast());
        fill(screen, "bj20260001", "123456");
        progress(LoidresultForE8cActivity.class,
                p -> text(R.string.loid_result5).equals(shown(p, R.id.messageText)));
        assertTrue(loid.registered);
    }

    @Test
    public void aReplyWithoutStatusStillOpensTheForm() {
        // Replaces the area page's reply with one that has Result and the area fields but no
        // Status. The form must still open and show the province.
        ont.page("/asp/loid/getCfgFtWordArea.asp", r -> OntStub.vars("Result", "1", "CfgFtWordArea", "11", "CfgFtWord", "UNICOM"));
        assertEquals("Beijing", shown(open(false, R.id.realProvince), R.id.realProvince));
    }

    @Test
    public void gponOntBeforeO5WithoutEponStatusShowsItsFirstStep() {
        loid.cfgMode = "E8C";
        LoidregActivity screen = open(false, R.id.realProvince);
        for (String page : new String[] {"/asp/loid/postRegE8c.asp", "/asp/loid/loidresultE8c.asp"}) {
            // Both the post page and the result page answer with GPON mode, GPON status O1 and no
            // EPON status. The page is expected to show its first step, loid_result1.
            ont.page(page, r -> OntStub.vars("ontPonMode", "GPON", "Result", "99", "Status", "0", "Limits", "3",
                    "Times", "0)", "ontGPONStatus", "O1"));
        }
        fill(screen, "bj20260001", "123456");
        progress(LoidresultForE8cActivity.class, p -> text(R.string.loid_result1).equals(shown(p, R.id.detailText)));
    }

    @Test
    public void areaPasswordGuardsTheAreaChoice() throws Exception {
        LoidregActivity screen = open(false, R.id.realProvince);
        // The note opens a prompt for the area password. A wrong password closes the screen with a
        // toast.
        screen.findViewById(R.id.cfg_loid_zdyconfig_note).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.input_edit)).setText("area4321");
        screen.findViewById(R.id.input_confirm).performClick();
        waitUntil("the refusal", screen::isFinishing);
        assertEquals(text(R.string.wristband_hint), latestToast());

        LoidregActivity again = open(false, R.id.realProvince);
        again.findViewById(R.id.cfg_loid_zdyconfig_note).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) again.findViewById(R.id.input_edit)).setText("area1234");
        again.findViewById(R.id.input_confirm).performClick();
        waitUntil("the area list", () -> again.findViewById(R.id.gridview_provinces) != null);
        GridView grid = (GridView) again.findViewById(R.id.gridview_provinces);
        // After the right password 5 areas are offered. Item 2 is chosen and confirmed, and the
        // stub later records area 1, shown as Shanghai.
        assertEquals(5, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 2);
        again.findViewById(R.id.next_button).performClick();
        confirmDialog();
        // The app waits 10 s after sending the area before it reads it back.
        for (int i = 0; i < 300 && !"Shanghai".equals(shown(again, R.id.realProvince)); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals("Shanghai", shown(again, R.id.realProvince));
        assertEquals(1, loid.area);
    }
}
