/*
 * Builds the home screen before each test and keeps its web view, drawer and drawer list. The
 * tests drive these through the toolbar, the drawer rows, the web view client's callbacks and
 * Back. Started intents are read one at a time with nextStarted, and chooser intents are unwrapped
 * with WebScreenTest's static helpers. The pro-app tests change what the shadow package manager
 * can resolve, through install and checkActivities, then run proRequests to trigger both ways of
 * asking for the pro app. settleDrawer has to follow any drawer open or close before its state is
 * asserted.
 */
package the.maasai.culture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static the.maasai.culture.WebScreenTest.assertStarts;
import static the.maasai.culture.WebScreenTest.chosen;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;
import java.time.Duration;
import java.util.Scanner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The bundled home page URL, which the activity loads when it is created.
     */
    private static final String HOME = "file:///android_asset/home.html";
    /**
     * The store link on the home page. It is expected to become a launch, a market: request or
     * this same https page, depending on what the package manager can resolve.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=the.maasai.culture_pro";

    private MainActivity activity;
    private WebView webView;
    private DrawerLayout drawer;
    private ListView drawerList;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.webview1);
        drawer = activity.findViewById(R.id.drawer_layout);
        drawerList = activity.findViewById(R.id.left_drawer);
    }

    @Test
    public void homePageTitleBecomesToolbarTitleWhenFinished() throws Exception {
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
        // The \A delimiter matches only at the start of input, so next() returns the whole asset
        // as one token.
        String page = new Scanner(activity.getAssets().open("home.html")).useDelimiter("\\A").next();
        assertTrue(page.contains("<title>"));

        // onPageFinished is called by hand, because Robolectric's web view loads nothing and never
        // fires client callbacks itself.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, HOME);
        assertEquals(webView.getTitle(), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Clicks each ImageButton child of the toolbar, as a tap on its navigation button would,
        // after which the drawer must be open.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        settleDrawer();
        assertTrue(drawer.isDrawerOpen(drawerList));

        // Rows must match the string array item for item, and each row must carry an icon
        // drawable.
        String[] names = activity.getResources().getStringArray(R.array.navigation_drawer_items_array);
        assertEquals(5, drawerList.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            View row = drawerList.getAdapter().getView(i, null, drawerList);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.textViewName)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.imageViewIcon)).getDrawable());
        }

        // Indexed by row, with rows 0 and 3 left null because they are checked separately below:
        // row 3 for the mail chooser and row 0 for the restart.
        Class<?>[] screens = {null, SupportActivity.class, ConnectActivity.class, null, AboutActivity.class};
        for (int i : new int[] {1, 2, 4}) {
            // No view is passed, and position and id are both the row index, so this only works
            // while the click handler ignores its view argument.
            drawerList.performItemClick(null, i, i);
            assertStarts(screens[i], nextStarted());
        }
        // Row 3: the help mail travels in the chooser's mailto: URI with its subject.
        drawerList.performItemClick(null, 3, 3);
        Intent mail = chosen(nextStarted());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getData().toString().contains("subject="));
        // The mail row leaves the home screen running, and only row 0 below finishes it.
        assertFalse(activity.isFinishing());

        // Row 0 starts MainActivity again and finishes the current instance, so it has to be
        // clicked last.
        drawerList.performItemClick(null, 0, 0);
        assertStarts(MainActivity.class, nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toolbarMenuStartsScreensAndPolicyChooser() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when an item with that id was found and
        // performed.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.support_us, 0));
        assertStarts(SupportActivity.class, nextStarted());
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.about_us, 0));
        assertStarts(AboutActivity.class, nextStarted());
        // The privacy policy goes through a chooser that holds an https view intent.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.privacy_policy, 0));
        Intent policy = chosen(nextStarted());
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https", policy.getData().getScheme());
    }

    @Test
    public void pageLinksActAsTheHandlerSays() {
        ShadowWebView web = shadowOf(webView);
        // Certain hosts on the page act as commands: this one opens Support, and the next one
        // opens the drawer.
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "https://benefactors.app/");
        assertStarts(SupportActivity.class, nextStarted());

        web.getWebViewClient().shouldOverrideUrlLoading(webView, "https://opendrawer.app/");
        settleDrawer();
        assertTrue(drawer.isDrawerOpen(drawerList));

        // An ordinary web link is loaded inside the web view itself.
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "https://en.wikipedia.org/wiki/Maasai_people");
        assertEquals("https://en.wikipedia.org/wiki/Maasai_people", web.getLastLoadedUrl());

        // On the home page a tel: link goes to a chooser with a view intent, not the dial or call
        // intents of Connect. The web view also reloads HOME, replacing the page loaded just
        // before.
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:+254700000000");
        Intent call = chosen(nextStarted());
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:+254700000000", call.getDataString());
        assertEquals(HOME, web.getLastLoadedUrl());
    }

    @Test
    public void proAppLaunchesWhenInstalled() {
        // Registers a launcher activity for the pro package so its launch intent resolves, and
        // both requests must then target that component.
        ComponentName pro = new ComponentName("the.maasai.culture_pro", "the.maasai.culture_pro.Main");
        install(pro, Intent.ACTION_MAIN, null, Intent.CATEGORY_LAUNCHER);
        for (Intent started : proRequests()) {
            assertEquals(pro, started.getComponent());
        }
    }

    @Test
    public void proAppIsAskedOfTheStoreWhenNotInstalled() {
        // With nothing installed, both requests become market: intents pinned to the store app's
        // package.
        for (Intent started : proRequests()) {
            assertEquals("market://details?id=the.maasai.culture_pro", started.getDataString());
            assertEquals("com.android.vending", started.getPackage());
        }
    }

    @Test
    public void proAppStorePageOpensOverHttpsWithoutAStoreApp() {
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. Only a browser for https view intents is registered, so both
        // requests must end at the https store page.
        shadowOf(activity.getApplication()).checkActivities(true);
        install(new ComponentName("browser", "browser.Main"), Intent.ACTION_VIEW, "https", Intent.CATEGORY_DEFAULT);
        for (Intent started : proRequests()) {
            assertEquals(STORE_PAGE, started.getDataString());
        }
    }

    @Test
    public void backWalksHistoryThenShowsExitDialog() {
        // Two history entries make one goBack possible, so the first Back must step back in the
        // web view rather than leave the screen.
        shadowOf(webView).pushEntryToHistory(HOME);
        shadowOf(webView).pushEntryToHistory("https://en.wikipedia.org/wiki/Maasai_people");
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        // The next Back, with the drawer open, must leave the drawer closed and the exit dialog
        // showing.
        drawer.openDrawer(drawerList, false);
        activity.onBackPressed();
        settleDrawer();
        assertFalse(drawer.isDrawerOpen(drawerList));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Kainyoo taa?\nWhat's up?",
                ((TextView) dialog.findViewById(R.id.txt_file_path)).getText().toString());
    }

    @Test
    public void exitDialogCancelsOrFinishesTheTask() {
        // With no history, Back shows the exit dialog at once. Cancel dismisses it and keeps the
        // activity, and OK finishes it.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The pro app request made by the page's store link, then the one made by the exit dialog's buy button. */
    private Intent[] proRequests() {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, STORE_PAGE);
        Intent fromLink = nextStarted();
        // Back with no history shows the exit dialog, whose buy button makes the second request
        // and must also dismiss the dialog.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buy_pro).performClick();
        assertFalse(dialog.isShowing());
        return new Intent[] {fromLink, nextStarted()};
    }

    /** Runs the drawer's slide animation to its end, a frame at a time, as the screen's drawing would. */
    private void settleDrawer() {
        // 60 frames of 16 ms give 960 ms of clock time for the slide to end. Calling computeScroll
        // each frame steps the drawer's drag helper, which otherwise advances only when the view
        // is drawn.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /**
     * Adds an activity and one intent filter to the shadow package manager so that intents with
     * this action, category and optional scheme resolve to it. A null scheme leaves the filter
     * matching only intents that carry no data.
     */
    private void install(ComponentName component, String action, String scheme, String category) {
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        if (scheme != null) filter.addDataScheme(scheme);
        packages.addIntentFilterForActivity(component, filter);
    }

    /**
     * Takes the next started intent off the activity's shadow, in start order, and returns null
     * when none remain.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }
}
