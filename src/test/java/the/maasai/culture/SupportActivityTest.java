/*
 * Runs the shared web-screen checks on the Support screen and its bundled donate page, with Home
 * and About in its menu. It also checks how page links split between a chooser, loading in place
 * and switching to the English screen.
 */
package the.maasai.culture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;

public class SupportActivityTest extends WebScreenTest<SupportActivity> {

    public SupportActivityTest() {
        super(SupportActivity.class, "donate.html", R.id.action_home, MainActivity.class, R.id.action_about, AboutActivity.class);
    }

    @Test
    public void linksChooseLoadOrSwitchToEnglish() {
        // A social link goes to a chooser, and the page stays loaded.
        Intent view = chosen(link("https://m.facebook.com/themaaculture"));
        assertEquals("https://m.facebook.com/themaaculture", view.getDataString());
        assertEquals(page, lastLoaded());

        // Unlike About and Connect, this screen loads an ordinary web link in its own web view and
        // keeps running.
        assertNull(link("https://en.wikipedia.org/wiki/Maasai_people"));
        assertEquals("https://en.wikipedia.org/wiki/Maasai_people", lastLoaded());
        assertFalse(activity.isFinishing());

        // A special host switches to the English screen and finishes this one.
        assertStarts(SupportEnglishActivity.class, link("https://english.app/"));
        assertTrue(activity.isFinishing());
    }
}
