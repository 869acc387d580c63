package the.maasai.culture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;

public class SupportActivityTest extends WebScreenTest<SupportActivity> {

    @Override protected Class<SupportActivity> screen() { return SupportActivity.class; }
    @Override protected String page() { return "donate.html"; }

    @Test
    public void menuStartsHomeOrAboutAndFinishes() {
        menu(R.id.action_home);
        assertStarts(MainActivity.class, nextStarted());
        menu(R.id.action_about);
        assertStarts(AboutActivity.class, nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksChooseLoadOrSwitchToEnglish() {
        Intent view = chosen(link("https://m.facebook.com/themaaculture"));
        assertEquals("https://m.facebook.com/themaaculture", view.getDataString());
        assertEquals("file:///android_asset/donate.html", lastLoaded());

        assertNull(link("https://en.wikipedia.org/wiki/Maasai_people"));
        assertEquals("https://en.wikipedia.org/wiki/Maasai_people", lastLoaded());
        assertFalse(activity.isFinishing());

        assertStarts(SupportEnglishActivity.class, link("https://english.app/"));
        assertTrue(activity.isFinishing());
    }
}
