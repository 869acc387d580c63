/*
 * Shows the bundled donation page in a WebView, with a menu for going home, opening about, or
 * sharing a download link. Its client intercepts every link: one prefix switches to
 * SupportEnglishActivity, listed external hosts and tel: and mailto: URIs open through a chooser,
 * and the rest load in place. Back walks WebView history before leaving the screen.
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

public class SupportActivity extends AppCompatActivity {
	WebView htmlWebView;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_activities);
        
        progressBar = findViewById(R.id.progressBar1);
        htmlWebView = findViewById(R.id.webView);
        htmlWebView.loadUrl("file:///android_asset/donate.html");
        WebSettings webSettings = htmlWebView.getSettings();
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setJavaScriptEnabled(true); // enable javascript for the webview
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
		switch(item.getItemId()){
			
			case R.id.action_home:
			homeActivity();
			return true;
			
			case R.id.action_about:
			aboutActivity();
			return true;
			
			case R.id.action_share:
			shareActivity();
			return true;
		
			default:
             return super.onOptionsItemSelected(item);	
            }	
		}
		
	/**
	 * Finishes this screen after starting home, so Back from there does not return to support.
	 */
	public void homeActivity(){
		Intent homeIntent = new Intent(SupportActivity.this, MainActivity.class);
		startActivity(homeIntent);
		finish();
		}
		
	/**
	 * Also finishes this screen, so Back from about skips past support.
	 */
	public void aboutActivity(){
		Intent aboutIntent = new Intent(SupportActivity.this, AboutActivity.class);
		startActivity(aboutIntent);
		finish();
		}
		
	public void shareActivity(){
		// The toast appears at once, before the user picks or cancels a share target.
		Toast.makeText(this, "Thanks for sharing \uD83D\uDC4D", Toast.LENGTH_SHORT).show();
	    Intent sendIntent = new Intent(Intent.ACTION_SEND);
         sendIntent.setType("text/plain");
         sendIntent.putExtra(Intent.EXTRA_SUBJECT, "The Maa Culture");
         sendIntent.putExtra(Intent.EXTRA_TEXT, "Download the app and know more about our culture. Download at: https://downloads.example/apps/app.apk");
         startActivity(Intent.createChooser(sendIntent, "Share via..."));
	}	
		
	@Override
	public void onBackPressed() {
    	// Back first steps through pages opened inside the WebView; only with no history does it
    	// leave this screen.
    	if (htmlWebView.canGoBack()) {
        	htmlWebView.goBack();
        	} else {
    		super.onBackPressed();
    		finish();
    		}
		}
		
    public class myWebClient extends WebViewClient
    {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // This if is separate from the chain below, so a matching URL also reaches the else and is
        // passed to loadUrl while the activity finishes.
        if (url.startsWith("https://english")) {
            Intent englishIntent = new Intent(SupportActivity.this, SupportEnglishActivity.class);
            startActivity(englishIntent);
            finish();
        	}
        if (url.startsWith("https://m.facebook.com") || url.startsWith("https://m.youtube.com")|| url.startsWith("tel:") || url.startsWith("mailto:")) {
    		Uri uri = Uri.parse(url);
    		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    		startActivity(Intent.createChooser(intent, "Open link with.."));
    		// After the link is handed off, the WebView is pointed back at donate.html.
    		view.loadUrl("file:///android_asset/donate.html");
    		}
		else {
			view.loadUrl(url);
			}
        // Returning true for every URL means the WebView never navigates by itself; loads happen
        // only through the explicit loadUrl calls above.
        return true;
    	}
    @Override
    public void onPageFinished(WebView view, String url) 
    {
        super.onPageFinished(view, url);
        // The spinner is hidden after the first finished load and is not shown again by this
        // class.
        progressBar.setVisibility(View.GONE);
    	}
	}
	
}
