/*
 * Opens each page reachable from the settings screen and checks its content. open builds a fresh
 * SettingActivity, clicks a row, checks the started class and builds that activity from the intent
 * the application recorded. The About page is checked by collecting the text of every TextView
 * under its content root. The FAQ, privacy and user guide pages are checked by the URL their
 * WebView last loaded and by reading the same asset and looking for its h1 heading.
 */
package com.huawei.ifield.ontom.setting;

import static com.huawei.ifield.ontom.OntTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.ifield.ontom.R;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 20: About, FAQ, privacy and user directory open from the settings screen with their content. */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {

    /** Clicks the row in settings and opens the screen it starts. */
    private Activity open(int row, Class<? extends Activity> expected) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(row).performClick();
        assertEquals(expected.getName(), nextStarted().getComponent().getClassName());
        // The activity is built from the application's next started intent, so it receives
        // whatever extras the settings row put in it.
        return Robolectric.buildActivity(expected, shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()).setup().get();
    }

    /** The page that the screen's WebView loaded: an asset with its title as heading. */
    private void assertShowsPage(Activity screen, String asset, String heading) throws Exception {
        WebView view = (WebView) screen.findViewById(R.id.webview);
        assertEquals("file:///android_asset/" + asset, shadowOf(view).getLastLoadedUrl());
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset);
        // The \A delimiter matches only at the start of input, so next returns the whole stream as
        // one token; an empty asset would throw NoSuchElementException.
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        // The page is the failure message, so a missing heading prints the whole page.
        assertTrue(page, page.contains("<h1>" + heading + "</h1>"));
    }

    /**
     * Walks the tree depth first: a TextView, including buttons and edit fields, adds its text and
     * a newline; a ViewGroup adds its children's texts in order; any other view adds nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void eachPageOpensWithItsContent() throws Exception {
        Activity about = open(R.id.about_layout, AboutActivity.class);
        // android.R.id.content is the root the activity's layout sits under, so every text on the
        // About screen is searched.
        assertTrue(texts(about.findViewById(android.R.id.content)).contains(
                about.getString(R.string.ui_about_description)));
        assertShowsPage(open(R.id.help_layout, FAQActivity.class), "faq.html", "Help");
        assertShowsPage(open(R.id.privacy_layout, PrivacyActivity.class), "privacy.html", "Privacy policy");
        assertShowsPage(open(R.id.user_directory_layout, UserDirectoryActivity.class), "user_directory.html",
                "User guide");
    }
}
