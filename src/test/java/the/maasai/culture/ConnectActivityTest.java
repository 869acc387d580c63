/*
 * Runs the shared web-screen checks on the Connect screen, whose menu leads Home and to About. It
 * also checks each kind of page link: phone numbers, mail, plain web links and the support scheme.
 */
package the.maasai.culture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import org.junit.Test;

public class ConnectActivityTest extends WebScreenTest<ConnectActivity> {
    public ConnectActivityTest() {
        super(ConnectActivity.class, "social.html", R.id.action_home, MainActivity.class, R.id.action_about, AboutActivity.class);
    }

    @Test
    public void linksDialOrCallChooseOrOpenSupport() {
        // Without the call permission, a tel: link starts a dial intent, which leaves placing the
        // call to the user.
        Intent dial = link("tel:+254700000000");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+254700000000", dial.getDataString());

        // Once CALL_PHONE is granted, the same link starts ACTION_CALL instead, so the permission
        // is checked on each click.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = link("tel:+254700000000");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+254700000000", call.getDataString());

        Intent mail = chosen(link("mailto:help@app-support.example"));
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals(page, lastLoaded());

        // A plain web link starts nothing, the page stays, and the screen keeps running.
        assertNull(link("https://en.wikipedia.org/wiki/Maasai_people"));
        assertEquals(page, lastLoaded());
        assertFalse(activity.isFinishing());

        // The support: scheme opens the Support screen and finishes this one, unlike every link
        // above.
        assertStarts(SupportActivity.class, link("support://app"));
        assertTrue(activity.isFinishing());
    }
}
