/*
 * Tests request rules that lie below the screens, without logging in. It checks that a request
 * made while no ONT address is stored gets one error answer. It also checks how MenuUrlCache
 * parses the ONT's menu JSON, and that RangeMatcher accepts version ranges written with spaces.
 */
package com.huawei.ifield.ontom.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.OntTestBase;
import com.huawei.ifield.ontom.config.ErrorCode;
import com.huawei.ifield.ontom.config.InfoType;
import com.huawei.ifield.ontom.config2.RangeMatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under every job's requests: the ONT's address, its menu and the version ranges. */
@RunWith(RobolectricTestRunner.class)
public class CommTest extends OntTestBase {
    @Test
    public void aRequestWithNoAddressIsAnsweredOnceWithTheAddressError() throws Exception {
        List<Object> answers = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(msg.obj);
            }
        };
        // The base class's fresh preferences hold no ip_address, so the request fails with the
        // address error. The sleep and the idle give any second answer time to arrive, so a count
        // of exactly one means a single reply.
        CommUtils.sendAsyncMsgDefault("QUERY_DEVICE_INFO", null, handler);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals(ErrorCode.IP_IS_NULL.getCode(), ((FieldStore) answers.get(0)).getInt("errorCode"));
    }

    @Test
    public void aSubMenuThatIsNoObjectIsSkipped() throws Exception {
        // The submenu name is taken from the app's resources for the deviceinfo entry, so the
        // parser recognises the entry.
        String name = RuntimeEnvironment.getApplication().getString(InfoType.fromInfoName("deviceinfo").getResIds()[0]);
        // The submenu array holds a plain string before the real object. The parser skips the
        // string and still records the object's url.
        MenuUrlCache.getInstance().parseMenuItem(new JSONObject().put("name", "Status").put("url", "")
                .put("subMenus", new JSONArray().put("-").put(new JSONObject().put("name", name).put("url", "/dev.asp"))));
        String url = MenuUrlCache.getInstance().getDeviceInfoUrl();
        // The singleton cache is reset before the assertion, so this entry does not carry into
        // later tests even if the assertion fails.
        MenuUrlCache.getInstance().reset();
        assertEquals("/dev.asp", url);
    }

    @Test
    public void aVersionRangeMayHoldSpaces() {
        // A trailing space and a space after the comma still let V3R017 match the range that
        // starts at V3R015.
        assertTrue(new RangeMatcher("[V3R015, max] ").matches("V3R017"));
    }
}
