package the.maasai.culture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;

public class AboutActivityTest extends WebScreenTest<AboutActivity> {
    private static final String PAGE = "file:///android_asset/about_app.html";

    @Override protected Class<AboutActivity> screen() { return AboutActivity.class; }
    @Override protected String page() { return "about_app.html"; }

    @Test
    public void menuStartsHomeOrSupportAndFinishes() {
        menu(R.id.action_home);
        assertStarts(MainActivity.class, nextStarted());
        menu(R.id.action_support);
        assertStarts(SupportActivity.class, nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void socialLinksGoToAChooserAndEveryLinkReloadsThePage() {
        Intent view = chosen(link("https://m.youtube.com/@themaaculture"));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://m.youtube.com/@themaaculture", view.getDataString());
        assertEquals(PAGE, lastLoaded());

        assertNull(link("https://en.wikipedia.org/wiki/Maasai_people"));
        assertEquals(PAGE, lastLoaded());
    }
}
