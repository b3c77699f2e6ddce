/*
 * Shows a fixed web page in a JavaScript-enabled WebView and keeps the app's bottom tabs and
 * drop-down buttons working around it. onCreate builds DataManager and the WebView first, then
 * wires the buttons, so the web client's progress-dialog callbacks can rely on DManager. Links
 * open inside the same WebView, and Back walks its history before leaving the screen. The
 * favorites tab opens FavoriteActivity only when the session holds a non-empty list.
 */
package com.obranix.travell_talk_dictionary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FblikeActivity extends Activity implements View.OnTouchListener {

	private View lession_tab_btn,fav_tab_btn,search_tab_btn,main_drop_list;
	private View fb_like_btn,Rateus_btn,setting_btn,more_tab_btn;
	private SessionManager sessionManager;
	private DataManager DManager;
	private WebView webview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fblikescreen);
	    initMain();
		initAllButtonsViews();
		
	}
	private void initMain() {
		DManager=new DataManager(this);
		sessionManager=new SessionManager();
		webview=(WebView)findViewById(R.id.myWebview);
		// The custom client shows a progress dialog while each page loads and keeps navigation
		// inside this view.
		webview.setWebViewClient(new myWebClient());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl("https://www.facebook.com/pages/Example-Page/100000000000000");// load Facebook link
	
	}
	private void initAllButtonsViews() {
		lession_tab_btn=findViewById(R.id.lesson_tab);
		fav_tab_btn=findViewById(R.id.fav_tab);
		search_tab_btn=findViewById(R.id.search_tab);
		more_tab_btn=findViewById(R.id.More_tab);
		main_drop_list=findViewById(R.id.drop_down_list);
		// The drop-down starts hidden and is toggled by the More tab.
		main_drop_list.setVisibility(View.GONE);
		
		fb_like_btn=findViewById(R.id.Second_btn);
		Rateus_btn=findViewById(R.id.Third_btn);
		setting_btn=findViewById(R.id.forth_btn);
		
		settingClicksToButton();
	}

	private void settingClicksToButton(){
		lession_tab_btn.setOnTouchListener(this);
		fav_tab_btn.setOnTouchListener(this);
		search_tab_btn.setOnTouchListener(this);
		more_tab_btn.setOnTouchListener(this);
		
		fb_like_btn.setOnTouchListener(this);
		Rateus_btn.setOnTouchListener(this);
		setting_btn.setOnTouchListener(this);
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Actions run on ACTION_DOWN only, while background feedback gets every touch event.
		// Returning false leaves the events unconsumed.
		switch(v.getId()){
		case R.id.lesson_tab:
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				Intent in=new Intent(this,MainActivity.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			DManager.changBGonClick(event, v);
			break;
		case R.id.fav_tab:
	    if(event.getAction()==MotionEvent.ACTION_DOWN){
	    	
	    	// Opening favorites with no saved items would show an empty list, so a toast is shown
	    	// instead.
	    	if(sessionManager.getFavList()!=null&&sessionManager.getFavList().size()>0){
	    	Intent in=new Intent(this,FavoriteActivity.class);
	    	in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	startActivity(in);
	    	overridePendingTransition(R.anim.fade, R.anim.hold);
	    	}else{
	    	DManager.showToast("Favorite List is empty.");
	    	}
	    	}
	    	DManager.changBGonClick(event, fav_tab_btn);
				break;
			case R.id.More_tab:
				if(event.getAction()==MotionEvent.ACTION_DOWN){
				boolean isVibile=DManager.changVisibilty(main_drop_list);
				if(isVibile){
					more_tab_btn.setBackgroundResource(R.drawable.tab_highlighting_slice);
				}else{
					more_tab_btn.setBackgroundResource(R.drawable.tab_bg_slice);	
				}
				}
				break;
			case R.id.search_tab:
				if(event.getAction()==MotionEvent.ACTION_DOWN){
				// Unlike the other tabs, this intent sets no CLEAR_TOP flag.
				Intent in=new Intent(this,SearchActivity.class);
				startActivity(in);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}DManager.changBGonClick(event, search_tab_btn);
				break;
			case R.id.Second_btn:
				
				// This button leads to the current screen, so it only gets touch feedback.
				DManager.changBGonClick(event, v);
				break;
			case R.id.Third_btn:
				if(event.getAction()==MotionEvent.ACTION_DOWN){
				 DManager.goToMarket();
				}
				DManager.changBGonClick(event, v);
				break;
			case R.id.forth_btn:
				if(event.getAction()==MotionEvent.ACTION_DOWN){
				Intent in=new Intent(this,SettingsActivity.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				}DManager.changBGonClick(event, v);
				break;
		}
		return false;
	}
	 public class myWebClient extends WebViewClient
	    {
	        @Override
	        public void onPageStarted(WebView view, String url, Bitmap favicon)
	        {
	        	// Each page start, redirects included, shows the dialog, and onPageFinished
	        	// dismisses it.
	        	DManager.showProgressDialog();
	              super.onPageStarted(view, url, favicon);
	        }
	        @Override
	        public void onPageFinished(WebView view, String url)
	        {
	        	DManager.cancelProgressDialog();
	        	super.onPageFinished(view, url);
	            
	        }
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url)
	        {
	            // Loading the URL here and returning true keeps every link inside this WebView,
	            // not an external browser.
	            view.loadUrl(url);
	            return true;
	        }
	    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled=false;
		// Back steps through the web history first. Once there is nothing to go back to, the
		// default handling leaves the activity.
		if((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()){
			  webview.goBack();
		       isHandled=true;
			}else{
				isHandled=super.onKeyDown(keyCode, event);
			}
		  
		
		return isHandled;
	}


	

}
