/*
 * Runs the shared web-screen checks on the English support screen and its donate page. It also
 * checks that links go to a chooser, load in place, or switch back to the Support screen.
 */
package the.maasai.culture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;

public class SupportEnglishActivityTest extends WebScreenTest<SupportEnglishActivity> {

    public SupportEnglishActivityTest() {
        // The menu items are given About first and Home second, and the shared test presses and
        // checks them in that order.
        super(SupportEnglishActivity.class, "donate_english.html", R.id.action_about, AboutActivity.class, R.id.action_home, MainActivity.class);
    }

    @Test
    public void linksChooseLoadOrSwitchToMaa() {
        // Here a tel: link goes to a chooser rather than to a dial or call intent.
        Intent view = chosen(link("tel:+254700000000"));
        assertEquals("tel:+254700000000", view.getDataString());
        assertEquals(page, lastLoaded());

        assertNull(link("https://en.wikipedia.org/wiki/Maasai_people"));
        assertEquals("https://en.wikipedia.org/wiki/Maasai_people", lastLoaded());
        assertFalse(activity.isFinishing());

        // The other special host switches back to Support and finishes this screen, mirroring
        // Support's switch to English.
        assertStarts(SupportActivity.class, link("https://maasai.app/"));
        assertTrue(activity.isFinishing());
    }
}
