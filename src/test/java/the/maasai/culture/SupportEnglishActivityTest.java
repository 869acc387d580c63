package the.maasai.culture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;

public class SupportEnglishActivityTest extends WebScreenTest<SupportEnglishActivity> {

    @Override protected Class<SupportEnglishActivity> screen() { return SupportEnglishActivity.class; }
    @Override protected String page() { return "donate_english.html"; }

    @Test
    public void menuStartsAboutOrHomeAndFinishes() {
        menu(R.id.action_about);
        assertStarts(AboutActivity.class, nextStarted());
        menu(R.id.action_home);
        assertStarts(MainActivity.class, nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksChooseLoadOrSwitchToMaa() {
        Intent view = chosen(link("tel:+254700000000"));
        assertEquals("tel:+254700000000", view.getDataString());
        assertEquals("file:///android_asset/donate_english.html", lastLoaded());

        assertNull(link("https://en.wikipedia.org/wiki/Maasai_people"));
        assertEquals("https://en.wikipedia.org/wiki/Maasai_people", lastLoaded());
        assertFalse(activity.isFinishing());

        assertStarts(SupportActivity.class, link("https://maasai.app/"));
        assertTrue(activity.isFinishing());
    }
}
