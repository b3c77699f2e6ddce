/*
 * Shows the splash layout for two seconds, then replaces itself with MainActivity. A main-thread
 * Handler runs the delayed switch, and the stop and restart callbacks cancel and repost it.
 */
package com.obranix.travell_talk_dictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity {
	
	/**
	 * Delay in milliseconds before MainActivity is started.
	 */
	private final int SPLASH_DISPLAY_LENGTH = 2000; 
	private Handler splashHandler;
	private Runnable splashRunnable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		
		splashHandler = new Handler();
		splashRunnable = new Runnable() {

			@Override
			public void run() {
				// Finishing first keeps the splash out of the back stack, so back from
				// MainActivity does not return here.
				SplashActivity.this.finish();
				Intent Splashintent = new Intent(SplashActivity.this, MainActivity.class); 
		        SplashActivity.this.startActivity(Splashintent);
		        SplashActivity.this.overridePendingTransition(R.anim.fade,R.anim.hold); 
			}
		};
		
		
		splashHandler.postDelayed(splashRunnable, SPLASH_DISPLAY_LENGTH);
		
		
	}
	
	/**
	 * Leaving the splash before its delay cancels the start of MainActivity; coming back to it
	 * waits the delay again.
	 */
	@Override
	protected void onStop() {
		splashHandler.removeCallbacks(splashRunnable);
		super.onStop();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		splashHandler.postDelayed(splashRunnable, SPLASH_DISPLAY_LENGTH);
	}
	
	

}
