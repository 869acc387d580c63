/*
 * Hosts the home screen: a WebView showing the bundled home page inside a DrawerLayout, whose
 * five-row list and toolbar menu open the support, connect and about screens or hand mail and web
 * links to a chooser. onCreate must call setupToolbar before setupDrawerToggle, because the toggle
 * is bound to the toolbar field, and onPostCreate then syncs the toggle icon. myWebClient
 * intercepts every link the page follows: two URL prefixes act as in-page buttons, listed external
 * hosts go to other apps, and the rest load in place. Back first walks the WebView history and
 * otherwise shows a ViewDialog that can close the task or open the paid package.
 */
package the.maasai.culture;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {
	private DrawerLayout mDrawerLayout;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] mNavigationDrawerItemTitles;
	private ListView mDrawerList;
	ActionBarDrawerToggle mDrawerToggle;
	WebView htmlWebView;
	View progressBar;
	Toolbar toolbar;
	/**
	 * Set on every Back press and cleared two seconds later by ResetDoubleBackRunnable;
	 * onBackPressed also reads it when deciding whether to show the exit dialog.
	 */
	boolean doubleBackToExitPressedOnce;
	/**
	 * Package name of the paid edition, used both to look up its launch intent and to build store
	 * links, so it must match that app's package exactly.
	 */
	String pro_app = "the.maasai.culture_pro";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		//navigation drawer 
		mDrawerTitle = mTitle = getTitle();    
		mNavigationDrawerItemTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.left_drawer);	
		// Must run before setupDrawerToggle, which passes the toolbar field to
		// ActionBarDrawerToggle, and before the getSupportActionBar calls below, which need the
		// support action bar that this sets.
		setupToolbar();
               		
        // populate the navigation drawer with some shortcuts
        DataModel[] drawerItem = new DataModel[5];

        // Row order fixes the positions selectItem switches on: 0 home, 1 support, 2 connect, 3
        // email, 4 about. Reordering rows here means changing those cases too.
        drawerItem[0] = new DataModel(R.drawable.home, "Home page");
        drawerItem[1] = new DataModel(R.drawable.support, "Support us");
        drawerItem[2] = new DataModel(R.drawable.connect, "Connect with us");
        drawerItem[3] = new DataModel(R.drawable.help, "Need help? Email us");
        drawerItem[4] = new DataModel(R.drawable.about, "About this app");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);  
       
        // The adapter renders each DataModel with the list_view_item_row layout; clicks reach
        // selectItem through DrawerItemClickListener.
        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this, R.layout.list_view_item_row, drawerItem);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		mDrawerLayout = findViewById(R.id.drawer_layout);
		setupDrawerToggle();
		// As the drawer listener, the toggle animates the toolbar icon while the drawer slides.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		
		//homepage
		progressBar = findViewById(R.id.progressBar1);
		htmlWebView = findViewById(R.id.webview1);
		WebSettings webSettings = htmlWebView.getSettings();      
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setJavaScriptEnabled(true); // enable javascript for the webview
		htmlWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		htmlWebView.setScrollbarFadingEnabled(false);
		// Scale 1 is the smallest initial zoom, so together with overview mode and the wide
		// viewport the page is laid out to fit the screen width.
		htmlWebView.setInitialScale(1); 
		htmlWebView.getSettings().setLoadWithOverviewMode(true); 
		htmlWebView.getSettings().setUseWideViewPort(true);
		webSettings.setAllowContentAccess(true); 
		webSettings.setDomStorageEnabled(true);
		htmlWebView.loadUrl("file:///android_asset/home.html");
		// Supplies onPageFinished, which hides the spinner and copies the page title into the
		// toolbar, and routes every link through shouldOverrideUrlLoading.
		htmlWebView.setWebViewClient(new myWebClient());	
	}


	/**
	 * Forwards only the clicked row position; the row view and id are ignored.
	 */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }
    
    /**
     * Maps a drawer position to a destination. Positions 1, 2 and 4 stack a new screen on top and
     * leave this one alive, and 3 opens a mail chooser with a prefilled subject. A position
     * outside 0 to 4 matches no case and launches nothing.
     */
    private void selectItem(int position) {
        // update the main content by replacing fragments
        Fragment fragment = null;
        Intent i;

        switch (position) {
            case 0:
            i = new Intent(MainActivity.this, MainActivity.class);
            startActivity(i);
			mDrawerLayout.closeDrawer(mDrawerList);
		    // Case 0 starts a fresh MainActivity, which reloads the home page, so this instance
		    // finishes to avoid two home screens stacking.
		    finish();
            break;

            case 1:
            i = new Intent(MainActivity.this, SupportActivity.class);
            startActivity(i);
			mDrawerLayout.closeDrawer(mDrawerList);
			break;

            case 2:
            i = new Intent(MainActivity.this, ConnectActivity.class);
            startActivity(i);
	        mDrawerLayout.closeDrawer(mDrawerList);
	        break;
	   
	        case 3:
			Uri uri = Uri.parse("mailto:help@app-support.example?subject=The Maa Culture app, I need help");
	        // ACTION_VIEW on a mailto URI is answered by mail apps; the chooser shows the app
	        // picker every time rather than using a remembered default.
	        Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
	        startActivity(Intent.createChooser(sendIntent, "Send feedback with.."));
	        mDrawerLayout.closeDrawer(mDrawerList);
	        break;

            case 4:
            i = new Intent(MainActivity.this, AboutActivity.class);
            startActivity(i);
			mDrawerLayout.closeDrawer(mDrawerList);
			break;
    	}

        if (fragment != null) {
            FragmentManager frgManager = getSupportFragmentManager();
            frgManager.beginTransaction().replace(R.id.webview1, fragment).commit();
            mDrawerList.setItemChecked(position, true);
            mDrawerList.setSelection(position);
            setTitle(mNavigationDrawerItemTitles[position]);
            mDrawerLayout.closeDrawer(mDrawerList);
        } else {
            Log.e("MainActivity", "Error in creating fragment");
        	}
    	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * The toggle is checked first so the toolbar's drawer icon opens and closes the drawer.
	 * Remaining ids are matched against menu_main entries, and any unknown id goes to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {
		return true;		
		}
		
        Intent i;
		switch(item.getItemId()){
			case R.id.support_us:
            	i = new Intent(MainActivity.this, SupportActivity.class);
            	startActivity(i);
            	return true;

        	case R.id.about_us:
            	i = new Intent(MainActivity.this, AboutActivity.class);
            	startActivity(i);
            	return true;
	
			case R.id.privacy_policy:
        	Uri uri = Uri.parse("https://app-privacy.example/privacy-policy.html");
        	Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
        	startActivity(Intent.createChooser(sendIntent, "Open link with.."));
        	return true;	

			default:
            	return super.onOptionsItemSelected(item);
            }
	}

	/**
	 * Overridden so every title change, including page titles from onPageFinished, is stored in
	 * mTitle and shown on the support toolbar.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

        // Syncing after the activity's restore step makes the toggle icon match whether the drawer
        // came back open or closed.
        mDrawerToggle.syncState();                
	}

	void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

	void setupDrawerToggle(){
		// Both string arguments are the accessibility descriptions for the drawer's open and
		// closed states; here each uses app_name.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,toolbar,R.string.app_name, R.string.app_name);
        mDrawerToggle.syncState();
	}

	/**
	 * With WebView history, Back steps to the previous page; without it, the drawer closes and the
	 * exit dialog appears. Either way the flag is set and a Handler clears it 2 * 1000 = 2000 ms
	 * later.
	 */
	@Override
	public void onBackPressed() {
    	if (htmlWebView.canGoBack()) {
        	htmlWebView.goBack();
    	} else if(!htmlWebView.canGoBack()|| doubleBackToExitPressedOnce) {
			mDrawerLayout.closeDrawer(mDrawerList);
			new ViewDialog().showDialog(this,"Kainyoo taa?\nWhat's up?");
    		}
    		
		this.doubleBackToExitPressedOnce = true;
		if( getApplicationContext() != null)
			new Handler().postDelayed(new ResetDoubleBackRunnable(), 2 * 1000);
	}
	
	/**
	 * Posted through a Handler built on the main thread, so it runs there and clearing the flag
	 * needs no locking.
	 */
	class ResetDoubleBackRunnable implements Runnable {
		@Override public void run() { doubleBackToExitPressedOnce = false; }
	}
    	

	/**
	 * shouldOverrideUrlLoading returns true for every URL, so the WebView never navigates on its
	 * own; each branch either launches an intent or calls loadUrl itself.
	 */
	public class myWebClient extends WebViewClient{
		@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url)
    	{
        // These two prefixes are handled locally and never fetched: the first opens
        // SupportActivity, the second opens the drawer, and the current page stays displayed.
        if (url.startsWith("https://ben")) {
            Intent supportIntent = new Intent(MainActivity.this, SupportActivity.class);
            startActivity(supportIntent);
            }
            
        else if (url.startsWith("https://opendrawer")) {
        	mDrawerLayout.openDrawer(mDrawerList);	
            }
        
		else if (url.startsWith("https://m.facebook.com") || url.startsWith("https://forms.gle") || url.startsWith("https://facebook.com") || url.startsWith("https://youtube.com") || url.startsWith("tel:") || url.startsWith("mailto:")) {
    		Uri uri = Uri.parse(url);
    		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    		startActivity(Intent.createChooser(intent, "Open link with.."));
    		view.loadUrl("file:///android_asset/home.html");
    		}
    		
		else if (url.startsWith("https://play.google.com/store")) {
        // Any store link, whichever listing it names, leads to the paid package: launch it if
        // installed, else open its listing in the store app, else in a browser.
        Intent intent = getPackageManager().getLaunchIntentForPackage(pro_app);
		if (intent != null) {
			// The application exists
			startActivity(intent);
		} else {
			// Start a new activity to download app from play store
			try {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pro_app));
				// Pinning the intent to the store app's package makes startActivity throw
				// ActivityNotFoundException when that app is absent, which triggers the web
				// fallback.
				intent.setPackage("com.android.vending");
				startActivity(intent);
			} catch (ActivityNotFoundException anfe) {
        		//probably play store is not installed	
        		Uri storePage = Uri.parse("https://play.google.com/store/apps/details?id="+pro_app);
        		startActivity(new Intent(Intent.ACTION_VIEW, storePage));
			}
		}
		} else {
			// Any other URL, including further bundled asset pages, loads inside this WebView.
			view.loadUrl(url);
			}
			return true;
		}
		@Override
    	public void onPageFinished(WebView view, String url) 
    	{
    	super.onPageFinished(view, url);
    	// Each finished load replaces the toolbar title with the document's title.
    	setTitle(view.getTitle());
    	progressBar.setVisibility(View.GONE);
		}
		
		}
		
	/**
	 * Builds the exit prompt from custom_dialogbox with three buttons: cancel only dismisses, okay
	 * closes the task, and buy pro opens the paid package. Each listener keeps the dialog so it
	 * can close it.
	 */
	public class ViewDialog {
		
		public void showDialog(Activity activity, String msg){
			final Dialog dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialogbox);
			// A transparent window background leaves only the layout's own drawing visible instead
			// of the default dialog frame.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			TextView text = dialog.findViewById(R.id.txt_file_path);
			text.setText(msg);
			
			Button Cancel = dialog.findViewById(R.id.btn_cancel);
			Cancel.setOnClickListener(new CancelClickListener(dialog));

			Button close_button_home = dialog.findViewById(R.id.btn_okay);
			close_button_home.setOnClickListener(new OkayClickListener(dialog));

			Button buypro_button_home = dialog.findViewById(R.id.buy_pro);
			buypro_button_home.setOnClickListener(new BuyProClickListener(dialog));
    		dialog.show();
    		
			}
			
		class CancelClickListener implements View.OnClickListener {
			private final Dialog dialog;
			CancelClickListener(Dialog dialog) { this.dialog = dialog; }
			@Override public void onClick(View arg0) { dialog.dismiss(); }
			}

		class OkayClickListener implements View.OnClickListener {
			private final Dialog dialog;
			OkayClickListener(Dialog dialog) { this.dialog = dialog; }
			@Override public void onClick(View arg0) {
				// finishAndRemoveTask belongs to the enclosing activity, so this closes the whole
				// task and not only the dialog; cancel then dismisses the dialog.
				finishAndRemoveTask();
				dialog.cancel();
			}
			
		}

		class BuyProClickListener implements View.OnClickListener {
			private final Dialog dialog;
			BuyProClickListener(Dialog dialog) { this.dialog = dialog; }
			@Override public void onClick(View arg0) {
				// Uses the same order as the store branch of myWebClient: installed app, then the
				// store app, then a browser. Keep both in step when changing the package or links.
				Intent intent = getPackageManager().getLaunchIntentForPackage(pro_app);
				if (intent != null) {
					// The application exists
					startActivity(intent);
				} else {
					// Start a new activity to download app from play store
					try {
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pro_app));
						intent.setPackage("com.android.vending");
						startActivity(intent);
					} catch (ActivityNotFoundException anfe) {
        				//probably play store is not installed	
        				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pro_app)));
					}
				}
				// Runs after a launch path succeeds, so the prompt closes while this activity
				// stays in the task.
				dialog.cancel();
			}
		}
		
	}
	
}
