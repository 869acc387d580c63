/*
 * Runs the shared web-screen checks on the About screen, with its bundled about page and Home and
 * Support menu items. It adds one check of how the page's links behave.
 */
package the.maasai.culture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import org.junit.Test;

public class AboutActivityTest extends WebScreenTest<AboutActivity> {
    public AboutActivityTest() {
        super(AboutActivity.class, "about_app.html", R.id.action_home, MainActivity.class, R.id.action_support, SupportActivity.class);
    }

    @Test
    public void socialLinksGoToAChooserAndEveryLinkReloadsThePage() {
        // The social link comes back wrapped in a chooser, and chosen unwraps it to the inner view
        // intent.
        Intent view = chosen(link("https://m.youtube.com/@themaaculture"));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://m.youtube.com/@themaaculture", view.getDataString());
        assertEquals(page, lastLoaded());

        // An ordinary web link starts nothing, and the bundled page stays the last loaded URL, so
        // the screen does not follow it.
        assertNull(link("https://en.wikipedia.org/wiki/Maasai_people"));
        assertEquals(page, lastLoaded());
    }
}
