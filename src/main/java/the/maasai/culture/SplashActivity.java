/*
 * Shows the splash layout for SPLASH_TIME_OUT milliseconds, then opens MainActivity and finishes,
 * so Back from the home screen does not return here.
 */
package the.maasai.culture;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity {
	/**
	 * Delay in milliseconds: 2800 ms is 2.8 seconds.
	 */
	private static int SPLASH_TIME_OUT = 2800;
	private Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Created on the main thread, so the posted runnable runs there and may start activities.
		handler = new Handler();
		handler.postDelayed(new StartMainRunnable(), SPLASH_TIME_OUT);
		}
		@Override
		protected void onDestroy() {
			// Leaving the splash early (Back) cancels the pending start of MainActivity.
			handler.removeCallbacksAndMessages(null);
			super.onDestroy();
		}
		class StartMainRunnable implements Runnable {
			@Override public void run() { startNextActivity(); }
			private void startNextActivity() {
				Intent i = new Intent(SplashActivity.this, MainActivity.class);
				startActivity(i);
				// Finishing removes the splash from the back stack.
				finish();
			}
		}
	}
