/*
 * Shows the user's saved favorite phrases as an expandable list and lets them remove, play or
 * share each one. The list comes from SessionManager, and the adapter holds that same list object
 * as favlist, so a removal made through the adapter also shows up in favlist. Removing the last
 * item saves the empty list and closes the screen. Otherwise, leaving the screen through onPause
 * or Back saves the list through DataManager. Touch handlers on the bottom tabs and drop-down
 * buttons move to the other screens, and key handlers toggle the drop-down and adjust music
 * volume.
 */
package com.obranix.travell_talk_dictionary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;

public class FavoriteActivity extends Activity implements View.OnTouchListener{
	private View lession_tab_btn,fav_tab_btn,search_tab_btn;
	private View  more_tab_btn,main_drop_list;
	private View fb_like_btn,Rateus_btn,setting_btn;
	private DownLoader mDownloader;
	private ArrayList<Favorite_object> favlist;
	private AudioManager audio;
	private ExpandableListView mlist;
	private MyExpndListAdapter adapter;
	/**
	 * Created during field initialisation with this activity as its context; its isSdAvailable
	 * result is read once in intMain and cached in isCardPresent for audio playback.
	 */
	StorageManager sManager=new StorageManager(this);
	private boolean isCardPresent;
	/**
	 * Text sizes read from DataManager settings: native_font applies to group headers and
	 * trans_font to translation rows.
	 */
	private int native_font;
	private int trans_font;
	private DataManager DManager;
	private SessionManager sessionManger;
	/**
	 * Asset typeface used for rows whose language is "Urdu/" or "Arabic/"; every other language
	 * uses Typeface.DEFAULT.
	 */
	private Typeface tf;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favoritescreen);
		intMain();
	}
	//initialize all view
	private void intMain() {
		DManager=new DataManager(this);
		sessionManger=new SessionManager();
		mDownloader=new DownLoader(this);
		audio=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
		isCardPresent=sManager.isSdAvailable();
		favlist=sessionManger.getFavList();
		native_font=DManager.getFont(DataManager.font_keys[0]);
		trans_font=DManager.getFont(DataManager.font_keys[1]);
		tf = Typeface.createFromAsset(getResources().getAssets(),"Font/asunaskh.ttf");
		AdView adView = (AdView)this.findViewById(R.id.adlayout);
		adView.loadAd(new AdRequest());
		 
		mlist= (ExpandableListView)findViewById(R.id.fav_lsitview);
		// A null session list leaves the view without an adapter, so the screen shows an empty
		// list.
		if(favlist!=null){
			adapter=new MyExpndListAdapter(this, favlist);
			mlist.setAdapter(adapter);	
		}
		mlist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				// keep only one group expanded at a time
				final int len = adapter.getGroupCount();
				// Collapsing every other group, e.g. expanding group 2 of 4 collapses groups 0, 1
				// and 3, keeps exactly one group open.
				for (int i = 0; i < len; i++) {
				if (i != groupPosition) {
				mlist.collapseGroup(i);
				} }
		
			}
		});
		//Initializing buttons
		lession_tab_btn=findViewById(R.id.lesson_tab);
		fav_tab_btn=findViewById(R.id.fav_tab);
		search_tab_btn=findViewById(R.id.search_tab);
		more_tab_btn=findViewById(R.id.More_tab);
		main_drop_list=findViewById(R.id.drop_down_list);
		// The drop-down starts hidden; the More tab and the menu key toggle it later.
		main_drop_list.setVisibility(View.GONE);
		
		fb_like_btn=findViewById(R.id.Second_btn);
		Rateus_btn=findViewById(R.id.Third_btn);
		setting_btn=findViewById(R.id.forth_btn);
		lession_tab_btn.setBackgroundResource(R.drawable.tab_bg_slice);
		// Highlights the favorites tab because it is the current screen and resets the lesson tab
		// to the plain background.
		fav_tab_btn.setBackgroundResource(R.drawable.tab_highlighting_slice);
		//set events on buttons
		setEvents();
	}
	//set events
		private void setEvents() {
			lession_tab_btn.setOnTouchListener(this);
			fav_tab_btn.setOnTouchListener(this);
			search_tab_btn.setOnTouchListener(this);
			more_tab_btn.setOnTouchListener(this);
			fb_like_btn.setOnTouchListener(this);
			Rateus_btn.setOnTouchListener(this);
			setting_btn.setOnTouchListener(this);
		}
		//on clicks of all buttons
		@Override
		public boolean onTouch(View v, MotionEvent event) {
		
			// Navigation happens only on ACTION_DOWN, but changBGonClick receives every event of
			// the touched view. Returning false leaves the events unconsumed.
			switch(v.getId()){
			case R.id.lesson_tab:
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					Intent in=new Intent(this,MainActivity.class);
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
					overridePendingTransition(R.anim.fade, R.anim.hold);
				 }
				DManager.changBGonClick(event,v);
				break;
			// Already on the favorites screen, so this tab does nothing.
			case R.id.fav_tab:
				
				break;
			case R.id.search_tab:
				if(event.getAction()==MotionEvent.ACTION_DOWN){
				Intent in=new Intent(this,SearchActivity.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				overridePendingTransition(R.anim.fade, R.anim.hold);}
				DManager.changBGonClick(event,v);
				break;
			case R.id.More_tab:
				if(event.getAction()==MotionEvent.ACTION_DOWN){
				// changVisibilty flips the drop-down and returns whether it is now visible; the
				// More tab is highlighted to match.
				boolean isVibile=DManager.changVisibilty(main_drop_list);
				if(isVibile){
					more_tab_btn.setBackgroundResource(R.drawable.tab_highlighting_slice);
				}else{
					more_tab_btn.setBackgroundResource(R.drawable.tab_bg_slice);	
				}
				}
				break;
			case R.id.Second_btn:
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					Intent in=new Intent(this,FblikeActivity.class);
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
					overridePendingTransition(R.anim.fade, R.anim.hold);
				}
				DManager.changBGonClick(event,v);
				break;
			case R.id.Third_btn:
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					DManager.goToMarket();
				}
				DManager.changBGonClick(event,v);
				break;
			case R.id.forth_btn:
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					// Both static DataManager markers are set to "Settings" before the settings
					// screen starts.
					DataManager.showactivity="Settings";
					DataManager.mainactivity="Settings";
					Intent in=new Intent(this,SettingsActivity.class);
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
					overridePendingTransition(R.anim.fade, R.anim.hold);
				}
				DManager.changBGonClick(event,v);
				break;
			}
			return false;
		}
		//On Back click save FavList in Session 
		@Override
		public void onBackPressed() {
			// An empty or null list is not saved here.
			if(favlist!=null&&favlist.size()>0){
				StoreMyFav();
			}
			super.onBackPressed();
		}
		//onPause
		@Override
		protected void onPause() {
		
			// Hides an open drop-down so the screen is not left with the menu shown, and restores
			// the More tab background to match.
			if(main_drop_list.getVisibility()==View.VISIBLE){
				main_drop_list.setVisibility(View.GONE);
				more_tab_btn.setBackgroundResource(R.drawable.tab_bg_slice);
			}
			// Saving on pause stores the list however the screen is left. The empty case is
			// skipped because the remove handler has already stored it.
			if(favlist!=null&&favlist.size()>0){
				StoreMyFav();
			}
			super.onPause();
			
		}
		//store favaite list in session
		private void StoreMyFav(){
			// The list passed here is the same object the adapter edits, so removals are included.
			DManager.storfavList(favlist);	
		}
		//Menu, back and volume keys
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean isHandled=false;
			switch(keyCode){
			// The menu key does the same drop-down toggle as the More tab.
			case KeyEvent.KEYCODE_MENU:
				boolean isVibile=DManager.changVisibilty(main_drop_list);
				if(isVibile){
					more_tab_btn.setBackgroundResource(R.drawable.tab_highlighting_slice);
				}else{
					more_tab_btn.setBackgroundResource(R.drawable.tab_bg_slice);	
				}
				isHandled=true;
				break;
			case KeyEvent.KEYCODE_BACK:
				// Back is consumed here by finishing directly. The list is still saved because
				// onPause runs as the activity finishes.
				finish();
				isHandled=true;
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				// Both volume keys adjust the music stream and show the system volume UI.
				// Returning true keeps the default key handling from also running.
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE,
						AudioManager.FLAG_SHOW_UI);
				isHandled=true;
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_SHOW_UI);
				isHandled=true;
				break;
			}
			return isHandled;
		}
		
		//Adapter for ExpandableListView
		private class MyExpndListAdapter extends BaseExpandableListAdapter{
			
			private ArrayList<Favorite_object> pList;
			private LayoutInflater inflater;
			/**
			 * trans_text and headerText are scratch fields overwritten on every getChildView or
			 * getGroupView call.
			 */
			private String trans_text;
			private String headerText;
			public MyExpndListAdapter(Context context,ArrayList<Favorite_object> pList){
				this.pList=pList;
				inflater=LayoutInflater.from(context);
			}
			@Override
			public Object getChild(int GrpPosition, int chldPosition) {
				// The child object is the group's own Favorite_object, since each group has
				// exactly one child.
				return pList.get(GrpPosition);
			}
			
			@Override
			public long getChildId(int GrpPosition, int chldPosition) {
				return chldPosition;
			}
			
			@Override
			public View getChildView(final int GrpPosition, int chldPosition, boolean isLastchld,
					View convertview, ViewGroup parent) {
			    trans_text = pList.get(GrpPosition).getFav_trans_text();
				// A recycled row is reused as is, so the typeface, text and listeners below are
				// set again on every call.
				if(convertview==null)
					convertview=inflater.inflate(R.layout.expndlistchld_row, null);
				
				TextView trans_textview=(TextView)convertview.findViewById(R.id.translation_textview);
				trans_textview.setTextSize(trans_font);
				Button fav_btn=(Button)convertview.findViewById(R.id.add_to_fav);
			   // Every shown item is a favorite, so the button always shows the unfav background,
			   // and pressing it removes the item.
			   fav_btn.setBackgroundResource(R.drawable.unfav);//set fav button background
				Button listen_btn=(Button)convertview.findViewById(R.id.listen_translation);
			   Button share_btn=(Button)convertview.findViewById(R.id.share_btn);
			   //change font to urdu or arabic
			   if(pList.get(GrpPosition).getFav_tran_lang().equalsIgnoreCase("Urdu/")||
						pList.get(GrpPosition).getFav_tran_lang().equalsIgnoreCase("Arabic/"))
				{
					trans_textview.setTypeface(tf);
			
				}else{
					trans_textview.setTypeface(Typeface.DEFAULT);
				}
				trans_textview.setText(trans_text);
				//Remove item from ExpendableList
				fav_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// pList is the same list as favlist, so favlist.size() below already
						// reflects this removal, e.g. removing the only item gives 0.
						pList.remove(GrpPosition);
					   if(favlist.size()==0){
						   	
							// When the list becomes empty, the empty list is written back to the
							// session and stored before the screen closes, so other screens see no
							// favorites.
							sessionManger.setFavList(pList);
							StoreMyFav();
							DManager.showToast("You have deleted all favorite list.");
							FavoriteActivity.this.finish();
						   }else{
							   // Redraws the rows so positions shift down and listeners are
							   // rebound to the new indices.
							   notifyDataSetChanged();
						   }
						   
					}
				});
				//Listen Button
				listen_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String trnslang=pList.get(GrpPosition).getFav_tran_lang();
						String audioname=pList.get(GrpPosition).getFav_audio_name();
						// The clip is played if its file exists for this translation language.
						// Otherwise a download of that language's audio starts, and this tap plays
						// nothing.
						if(sManager.isAudioPresent(trnslang,audioname))
						DManager.audioPlayer(isCardPresent,trnslang,audioname);
						else{
							mDownloader.startDownload(pList.get(GrpPosition).getFav_tran_lang());
	
						}
					}
				});
				
				share_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String natvi=pList.get(GrpPosition).getFav_heading_text();
						String trans=pList.get(GrpPosition).getFav_trans_text();
						String Ulang=pList.get(GrpPosition).getFav_user_lang();
						String tlang=pList.get(GrpPosition).getFav_tran_lang();
                        // Arguments are user language, native text, translation language and
                        // translation, in that order.
                        DManager.shareData(Ulang,natvi,tlang,trans);
						
					}
				});
				return convertview;
			}
			
			@Override
			public int getChildrenCount(int GrpPosition) {
				// Always one child: the translation row.
				return 1;
			}

			@Override
			public Object getGroup(int GrpPosition) {
				return pList.get(GrpPosition);
			}
			
			@Override
			public int getGroupCount() {
				return pList.size();
			}
			
			@Override
			public long getGroupId(int GrpPosition) {
				return GrpPosition;
			}
			
			
			@Override
			public View getGroupView(int GrpPosition, boolean isExpanded, View convertview,
					ViewGroup parent) {
				headerText=pList.get(GrpPosition).getFav_heading_text();
				if(convertview==null)
				     convertview=inflater.inflate(R.layout.expnlistheader_row, null);
				
				TextView headerTextview=(TextView)convertview.findViewById(R.id.expnd_list_headerview);
				// The header uses the native-language size, while the child uses trans_font.
				headerTextview.setTextSize(native_font);
		        if(pList.get(GrpPosition).getFav_user_lang().equalsIgnoreCase("Arabic/")||
		        	pList.get(GrpPosition).getFav_user_lang().equalsIgnoreCase("Urdu/")){
		        	headerTextview.setTypeface(tf);
		        }else{
		        	headerTextview.setTypeface(Typeface.DEFAULT);
		        }
				
				// An expanded header turns blue, is selected and scrolls as a single-line marquee.
				// A collapsed header turns dark gray and is deselected so the marquee stops.
				if(isExpanded){
					
					headerTextview.setTextColor(Color.parseColor("#059eff"));
					headerTextview.setSelected(true);
					headerTextview.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					headerTextview.setSingleLine(true);}else{
					headerTextview.setTextColor(Color.parseColor("#252525"));
					headerTextview.setSelected(false);
				}
				
				headerTextview.setText(headerText);
				return convertview;
			}
			
			@Override
			public boolean hasStableIds() {
				// Ids are list positions, which change after a removal, so they are not stable.
				return false;
			}
			
			@Override
			public boolean isChildSelectable(int arg0, int arg1) {
				return true;
			}
			@Override
			public void notifyDataSetInvalidated() {
				super.notifyDataSetInvalidated();
			}
		}//end of ExpndibleList Adapter
}
