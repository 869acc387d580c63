/*
 * Gives each subclass three inherited tests and a set of helpers. The constructor fixes the screen
 * class, the asset page, and two menu items with the screens they start, and setUp builds that
 * screen before every test and finds its web view. Subclasses follow links through link, which
 * calls the web view client directly and takes whatever was started; chosen and assertStarts then
 * check that intent. Started intents are read in order, so each test takes them in the order the
 * screen started them.
 */
package the.maasai.culture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What the About, Connect, Support and Support (English) screens share: page, menu, Back and Share. */
@RunWith(RobolectricTestRunner.class)
public abstract class WebScreenTest<T extends Activity> {
    private final Class<T> screen;
    /** The bundled page that the screen loads. */
    protected final String page;
    /** Its two menu items that start another screen, each with that screen. */
    private final int[] items;
    /**
     * Parallel to items: targets[i] is the activity that items[i] must start.
     */
    private final Class<?>[] targets;
    protected T activity;
    protected WebView webView;

    protected WebScreenTest(Class<T> screen, String page, int item1, Class<?> target1, int item2, Class<?> target2) {
        this.screen = screen;
        this.page = "file:///android_asset/" + page;
        this.items = new int[] {item1, item2};
        this.targets = new Class<?>[] {target1, target2};
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(screen).setup().get();
        webView = activity.findViewById(R.id.webView);
    }

    @Test
    public void pageLoadsAndMenuStartsScreensAndFinishes() throws Exception {
        assertEquals(page, lastLoaded());
        // Cuts everything up to the last slash to get the asset name back and opens it, so a page
        // missing from the assets fails with an IOException.
        activity.getAssets().open(page.substring(page.lastIndexOf('/') + 1)).close();
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());

        // Both items are pressed in constructor order and each is checked against its target, and
        // the screen must be finishing afterwards.
        for (int i = 0; i < 2; i++) {
            menu(items[i]);
            assertStarts(targets[i], nextStarted());
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWalksHistoryThenFinishes() {
        // With two history entries, the first Back must go back in the web view and keep the
        // screen. The second must finish it, where the home screen shows an exit dialog instead.
        shadowOf(webView).pushEntryToHistory(page);
        shadowOf(webView).pushEntryToHistory("https://en.wikipedia.org/wiki/Maasai_people");
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareThanksAndOffersTheAppText() {
        menu(R.id.action_share);
        assertEquals("Thanks for sharing \uD83D\uDC4D", ShadowToast.getTextOfLatestToast());
        // One press both shows the toast and starts the chooser, which carries its title in
        // EXTRA_TITLE and the send intent in EXTRA_INTENT.
        Intent chooser = nextStarted();
        assertEquals("Share via...", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chosen(chooser);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("The Maa Culture", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download the app"));
    }

    /** Picks a menu item from the screen's action bar, as a tap on it does. */
    protected void menu(int id) {
        // Idling first lets posted work run, so the options menu is in place on the action bar
        // before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The bar is found by appcompat's own action_bar id, which is the window decor's support
        // action bar, not a toolbar from the app's layout.
        Toolbar bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        assertTrue(bar.getMenu().performIdentifierAction(id, 0));
    }

    /** Follows a link on the page and returns what it started, if anything. */
    protected Intent link(String url) {
        // Only the String overload of shouldOverrideUrlLoading is called, so the screen's link
        // handling has to be reachable through it.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        return nextStarted();
    }

    /**
     * Takes the next started intent in start order, or null when none remain.
     */
    protected Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected String lastLoaded() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * Requires a chooser intent and returns the intent it wraps under EXTRA_INTENT, or null if
     * that extra is absent.
     */
    protected static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Compares class names taken from the explicit component. An intent with no component, or a
     * null started intent, throws a NullPointerException rather than failing the assertion.
     */
    protected static void assertStarts(Class<?> expected, Intent started) {
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }
}
