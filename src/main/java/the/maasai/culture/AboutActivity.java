/*
 * Shows a bundled HTML about page in a WebView and offers an action-bar menu to open the home
 * screen, open the support screen or share a download message. The inner WebViewClient handles
 * every link tap. Links starting with two social-site prefixes or tel: go to an outside app
 * through a chooser, and in all cases the WebView reloads the local about page instead of
 * following the link. The progress bar from the layout is hidden once a page finishes loading.
 * Back steps through WebView history before leaving the screen.
 */
package the.maasai.culture;

import adrt.ADRTLogCatReader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

public class AboutActivity extends AppCompatActivity {

    /**
     * Read by the inner client in onPageFinished, so it must be found in onCreate before the first
     * page load starts.
     */
    ProgressBar progressBar;
    WebView htmlWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        // Initialize ADRT
        ADRTLogCatReader.onContext(this, "com.aide.ui");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_activities);

        progressBar = findViewById(R.id.progressBar1);
        htmlWebView = findViewById(R.id.webView);

        htmlWebView.loadUrl("file:///android_asset/about_app.html");

        WebSettings ws = htmlWebView.getSettings();
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setJavaScriptEnabled(true);
        htmlWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        htmlWebView.setScrollbarFadingEnabled(false);

        // A 1 percent initial scale together with overview mode and a wide viewport makes the page
        // open zoomed out to fit the screen width.
        htmlWebView.setInitialScale(1);
        htmlWebView.getSettings().setLoadWithOverviewMode(true);
        htmlWebView.getSettings().setUseWideViewPort(true);
        htmlWebView.setWebViewClient(new myWebClient());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_about_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.action_home:
                homeActivity();
                // Home and support finish this screen so it does not stay behind the new one,
                // while share leaves it open so the user returns here after the chooser.
                finish();
                break;

            case R.id.action_support:
                supportActivity();
                finish();
                break;

            case R.id.action_share:
                shareActivity();
                break;


            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    public void homeActivity() {
        Intent homeIntent = new Intent(this, MainActivity.class);
        startActivity(homeIntent);
    }

    public void supportActivity() {
        Intent supportIntent = new Intent(AboutActivity.this, SupportActivity.class);
        startActivity(supportIntent);
    }

    public void shareActivity() {
        Toast.makeText(this, "Thanks for sharing \uD83D\uDC4D", Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_SUBJECT, "The Maa Culture");

        String line = "Download the app and know more about our culture. Download at: https://app-downloads.example/apps/Maa_Online_FM_Stations.apk";

        intent.putExtra(Intent.EXTRA_TEXT, line);
        startActivity(Intent.createChooser(intent, "Share via..."));
    }

    public class myWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url.startsWith("https://m.facebook.com") || url.startsWith("https://m.youtube.com") ||
                    url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(Intent.createChooser(intent, "Open link with.."));
                view.loadUrl("file:///android_asset/about_app.html");
            } else {
                view.loadUrl("file:///android_asset/about_app.html");
            }
            // Returning true stops the WebView from loading the tapped URL itself, so a tap on a
            // plain web link only reloads the about page.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);

        }
    }

    @Override
    public void onBackPressed() {
        // Back first undoes WebView navigation, and only with no history left does it close the
        // screen.
        if (htmlWebView.canGoBack()) {
            htmlWebView.goBack();
        } else {
            super.onBackPressed();
            finish();
        }
    }

}
