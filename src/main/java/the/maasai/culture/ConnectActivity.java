package the.maasai.culture;

import adrt.ADRTLogCatReader;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

public class ConnectActivity extends AppCompatActivity {

    /**
     * Hidden by the inner client once a page finishes loading.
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

        htmlWebView.loadUrl("file:///android_asset/social.html");

        WebSettings ws = htmlWebView.getSettings();
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setJavaScriptEnabled(true);
        htmlWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        htmlWebView.setScrollbarFadingEnabled(false);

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
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.action_home:
                homeActivity();
                break;

            case R.id.action_about:
                aboutActivity();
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
        // Finishing here means Back from the home screen does not return to this page.
        finish();
    }

    public void aboutActivity() {
        Intent aboutIntent = new Intent(this, AboutActivity.class);
        startActivity(aboutIntent);
        finish();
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

            
            // Phone links place the call directly with ACTION_CALL once the CALL_PHONE permission
            // is granted, else open the dialer with the number; afterwards the page is reloaded
            // below.
            if (url.startsWith("tel:")) {
                boolean mayCall = ContextCompat.checkSelfPermission(ConnectActivity.this,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                // Example: tapping tel:12345 without the permission builds ACTION_DIAL with that
                // URI, so the dialer opens with the number filled in and the user must press call,
                // and no chooser is shown, unlike the branch below.
                Intent phoneLink = new Intent(mayCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(phoneLink);
            } else if (url.equals("support://app")) {
                Intent intent = new Intent(ConnectActivity.this, SupportActivity.class);
                 startActivity(intent);
                 // Unlike the menu helpers, which call finish, this finishes the activity and
                 // removes its whole task.
                 finishAndRemoveTask();
                 // Returning here skips the reload below, since this screen is closing.
                 return true;
            
            }
            else if (url.startsWith("https://m.facebook.com") || url.startsWith("https://facebook.com") 
                    || url.startsWith("https://m.youtube.com") || url.startsWith("tel:") ||
                    url.startsWith("mailto:")) {
                // Facebook and YouTube mobile links, the plain Facebook host and mailto: addresses
                // land here, and the user picks the app that opens them.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(Intent.createChooser(intent, "Open link with.."));
                view.loadUrl("file:///android_asset/social.html");
                return true;
            }

            // Any other link, such as an ordinary http page, is dropped and the social page is
            // reloaded.
            view.loadUrl("file:///android_asset/social.html");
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
        // Back walks WebView history first and leaves the screen only when there is none.
        if (htmlWebView.canGoBack()) {
            htmlWebView.goBack();
        } else {
            super.onBackPressed();
            finish();
        }
    }
  
    

}
