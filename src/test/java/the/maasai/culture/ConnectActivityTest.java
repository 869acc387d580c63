package the.maasai.culture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;

public class ConnectActivityTest extends WebScreenTest<ConnectActivity> {
    private static final String PAGE = "file:///android_asset/social.html";

    @Override protected Class<ConnectActivity> screen() { return ConnectActivity.class; }
    @Override protected String page() { return "social.html"; }

    @Test
    public void menuStartsHomeOrAboutAndFinishes() {
        menu(R.id.action_home);
        assertStarts(MainActivity.class, nextStarted());
        menu(R.id.action_about);
        assertStarts(AboutActivity.class, nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksCallChooseOrOpenSupport() {
        Intent call = link("tel:+254700000000");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+254700000000", call.getDataString());

        Intent mail = chosen(link("mailto:help@app-support.example"));
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals(PAGE, lastLoaded());

        assertNull(link("https://en.wikipedia.org/wiki/Maasai_people"));
        assertEquals(PAGE, lastLoaded());
        assertFalse(activity.isFinishing());

        assertStarts(SupportActivity.class, link("support://app"));
        assertTrue(activity.isFinishing());
    }
}
