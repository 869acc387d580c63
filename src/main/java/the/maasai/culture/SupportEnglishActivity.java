/*
 * Shows a bundled HTML support page in a WebView and offers an options menu for moving to the home
 * or about screens or sharing a download message. onCreate loads the asset page, sets the WebView
 * to a zoomed-out, wide viewport and attaches the inner client. That client decides for each link
 * whether to stay in the WebView, switch to SupportActivity or hand off to another app, and it
 * hides the progress bar once a page finishes. The back key walks WebView history before it leaves
 * the screen.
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

public class SupportEnglishActivity extends AppCompatActivity {
    WebView htmlWebView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.other_activities);
        progressBar = findViewById(R.id.progressBar1);

        htmlWebView = findViewById(R.id.webView);
        htmlWebView.loadUrl("file:///android_asset/donate_english.html");




        WebSettings webViewSettings = htmlWebView.getSettings();
        webViewSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // JavaScript is turned on so scripts in the bundled page can run.
        webViewSettings.setJavaScriptEnabled(true);
        htmlWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        /*Keep the scroll bars in the WebView from fading out*/
        htmlWebView.setScrollbarFadingEnabled(false);

        // Initial scale 1, overview mode and a wide viewport together make the page open zoomed
        // out to fit the screen width.
        htmlWebView.setInitialScale(1);
        htmlWebView.getSettings().setLoadWithOverviewMode(true);
        htmlWebView.getSettings().setUseWideViewPort(true);
        htmlWebView.setWebViewClient(new myWebClient());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_support_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Each handled item returns true so the event is consumed, and any other item goes to
            // the default handling.
            case R.id.action_about:
                aboutActivity();
                return true;
            case R.id.action_home:
                homeActivity();
                return true;
            case R.id.action_share:
                shareActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void homeActivity() {
        Intent homeIntent = new Intent(this, MainActivity.class);
        startActivity(homeIntent);
        // finish() removes this screen, so going home or to about does not leave it on the back
        // stack; the about branch does the same.
        finish();
    }

    public void aboutActivity() {
        Intent aboutIntent = new Intent(this, AboutActivity.class);
        startActivity(aboutIntent);
        finish();
    }

    public void shareActivity() {
        // The toast shows before the chooser opens, and the chooser lists any app that accepts
        // plain text.
        Toast.makeText(this, "Thanks for sharing \uD83D\uDC4D", Toast.LENGTH_SHORT).show();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareBody = "Download the app and know more about our culture." +
                " Download at: https://downloads.example/apps/Maa_Online_FM_Stations.apk";
        String shareSub = "The Maa Culture";
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(shareIntent, "Share via..."));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView, and the activity closes only
        // when there is no history left.
        if (htmlWebView.canGoBack()) {
            htmlWebView.goBack();
        } else{
            super.onBackPressed();
            finish();
        }
    }

    public class myWebClient extends WebViewClient {
        // Links open in the WebView, except social, tel: and mailto: links,
        // which are handed to another app through a chooser.

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs with this prefix open SupportActivity and close this screen, and the checks
            // below still run for the same URL.
            if (url.startsWith("https://maasai")) {

                Intent supportIntent = new Intent(SupportEnglishActivity.this, SupportActivity.class);
                SupportEnglishActivity.this.startActivity(supportIntent);
                SupportEnglishActivity.this.finish();

            }

            if (url.startsWith("https://m.facebook.com") || url.startsWith("https://m.youtube.com") ||
                    url.startsWith("tel:") || url.startsWith("mailto:")) {

                Uri uri = Uri.parse(url);
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);

                SupportEnglishActivity.this.startActivity(Intent.createChooser(viewIntent, "Open link with.."));
                // The asset page is loaded again so the WebView stays on the support page while
                // the external app handles the link.
                view.loadUrl("file:///android_asset/donate_english.html");

            } else {
                view.loadUrl(url);
            }

            // Returning true tells the WebView that this method has handled the URL itself, so
            // every load goes through the loadUrl calls above.
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The spinner is hidden when any page in the WebView finishes loading.
            progressBar.setVisibility(View.GONE);

        }

    }

}
