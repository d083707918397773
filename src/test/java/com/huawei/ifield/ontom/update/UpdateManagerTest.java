/*
 * Drives the home screen's update menu item against an UpdateServer on a free local port, whose
 * /version address is stored under the updateURL preference before MainActivity is built. Each
 * test clicks the menu item and then polls with waitUntil for a toast or dialog, because the check
 * and the download finish off the main thread. Two tests accept the prompt by pressing its
 * positive button, then check either the downloaded file or the failure toast. The last test
 * covers an answer that is not newer and an address where nothing answers.
 */
package com.huawei.ifield.ontom.update;

import static com.huawei.ifield.ontom.OntTestSupport.latestToast;
import static com.huawei.ifield.ontom.OntTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.ontom.OntTestSupport;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.homepage.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import ontstub.UpdateServer;

/** Job 19: the update check from the home menu against the update stand-in, and the download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private UpdateServer server;
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        OntTestSupport.freshPreferences();
        // Port 0 lets the operating system choose a free port, so server.url returns the address
        // actually bound.
        server = new UpdateServer("127.0.0.1", 0);
        // Stored before the activity is built, so the menu check asks this server.
        Preferences.INSTANCE.put("updateURL", server.url("/version"));
        // The test reads the downloaded file back from external storage, so the shadowed storage
        // state is set to mounted before anything runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        // Stops the server after each test so that it does not outlive the test that started it.
        server.stop();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private void checkFromHomeMenu() {
        shadowOf(home).clickMenuItem(R.id.menu_update);
    }

    /** Checks, waits for the prompt and presses its Update button. */
    private void checkAndAcceptTheUpdate() {
        checkFromHomeMenu();
        // The prompt appears only after the version answer arrives, so this polls instead of
        // reading the latest dialog at once.
        waitUntil("the update prompt", () -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.positive_btn).performClick();
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        checkAndAcceptTheUpdate();
        waitUntil("the download", () -> text(R.string.msg_update_success).equals(latestToast()));
        File apk = new File(Environment.getExternalStorageDirectory(), "SamrtKITsss/ftth_assistant.apk");
        assertEquals("stand-in apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void aMissingFileShowsTheDownloadFailure() {
        // Removing the APK from the server's file map makes the download fail after the prompt has
        // been accepted.
        server.files.remove(UpdateServer.APK_PATH);
        checkAndAcceptTheUpdate();
        waitUntil("the failure", () -> text(R.string.msg_update_fail).equals(latestToast()));
    }

    @Test
    public void noPromptWhenNotNewerAndAMessageWhenUnreachable() {
        // With this version the answer is not newer than the app, as the newest-version toast and
        // the absent dialog assert.
        server.version = 17;
        checkFromHomeMenu();
        waitUntil("the answer", () -> text(R.string.msg_update_newest).equals(latestToast()));
        assertNull(ShadowDialog.getLatestDialog());

        // Nothing is expected to listen on port 1 of the loopback address, so the check fails to
        // connect and the error toast appears without a prompt.
        Preferences.INSTANCE.put("updateURL", "http://127.0.0.1:1/version");
        checkFromHomeMenu();
        waitUntil("the error", () -> text(R.string.msg_update_error).equals(latestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
