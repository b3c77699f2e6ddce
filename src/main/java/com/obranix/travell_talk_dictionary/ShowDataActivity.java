/*
 * Shows one lesson file as an expandable list: each group is a phrase in the user's language, and
 * its single child is the matching translation with favorite, play and share buttons. The first
 * list comes from intent extras. Later navigation and settings changes rebuild the lists by
 * reading files through DataManager, using the heading and child positions seeded from
 * SessionManager. GoBackForward and applySettings both read and update the shared positions,
 * heading lists and child maps, and ManageList must run after mList, trans_list and header_text
 * are set. Favorites are edited in memory by the adapter, mirrored into SessionManager, and stored
 * through DataManager on pause or Back.
 */
package com.obranix.travell_talk_dictionary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowDataActivity extends Activity implements View.OnTouchListener
{
	/**
	 * mList and trans_list are parallel: entry i of each is a phrase and its translation, shown as
	 * group i and its one child. The two heading lists hold the headings in each language at the
	 * same positions.
	 */
	private ArrayList<String> mList,User_heading_List,trans_list,trans_heading_list; 
	private ExpandableListView mListView;
	private View lesson_tab_btn,fav_tab_btn,search_tab_btn,more_tab_btn,fb_like_btn,Rateus_btn,setting_btn,main_drop_list;
	private String header_text,Audioname;
	private TextView header_text_view ; 
	private DataManager DManager;
	private SessionManager sessionManager;
	private MyExpndListAdapter adapter;
	/**
	 * Main_heading_position and Main_child_position pick the current lesson file: the heading
	 * folder index and the file index inside it. Both are seeded from SessionManager and
	 * afterwards held only in this activity's fields. native_font and trans_font are text sizes.
	 */
	private int Main_heading_position,native_font,trans_font,Main_child_position;
	private Typeface tf ;
	private String user_lang,trans_lang;
	private ArrayList<Favorite_object> favList;
	private DownLoader downLoader;
	private boolean isCardPresent;
	private AudioManager audio ;
	/**
	 * Maps from a heading's text to the file names (or Heading.txt entries) under that heading's
	 * folder, looked up through the heading list at Main_heading_position.
	 */
	private HashMap<String, List<String>>  transchildList,UserchildList;
	/**
	 * Created at field initialisation with this activity as context, before onCreate runs.
	 */
	StorageManager sManager = new StorageManager(this);
	private View header_next_btn,header_pre_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showdatascreen);
		initMain();
	}

	/**
	 * Order matters: session state and fonts are loaded before the header view sizes its text, and
	 * views are found before ManageList and setevent use them.
	 */
	private void initMain()
	{
		DManager = new  DataManager(this);
		sessionManager = new SessionManager();
		downLoader = new DownLoader(this);
		audio  = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Typeface used for Arabic and Urdu text in both kinds of row.
		tf = Typeface.createFromAsset(getResources().getAssets(), "Font/asunaskh.ttf");
		User_heading_List = 	sessionManager.getUser_HeadingList(); 
		trans_heading_list  = 	sessionManager.getTrans_headinglist();
		UserchildList = sessionManager.getUser_childList();
		transchildList = sessionManager.getTrans_childlist();
		Main_heading_position = sessionManager.getHeading_position();
		Main_child_position = sessionManager.getChild_position();
		user_lang = DManager.getUserLanguage();
		trans_lang = DManager.gettransLanguage();
		native_font = DManager.getFont(DataManager.font_keys[0]);
		trans_font = DManager.getFont(DataManager.font_keys[1]);
		favList = sessionManager.getFavList();
		AdView adView = (AdView)this.findViewById(R.id.adlayout);
		adView.loadAd(new AdRequest());
		header_pre_btn = findViewById(R.id.pre_btn);
		header_next_btn = findViewById(R.id.next_btn);
		header_text_view = (TextView) findViewById(R.id.list_header_text);
		header_text_view.setTextSize(native_font);
		lesson_tab_btn = findViewById(R.id.lesson_tab);
		fav_tab_btn = findViewById(R.id.fav_tab);
		search_tab_btn = findViewById(R.id.search_tab);
		more_tab_btn = findViewById(R.id.More_tab);
		main_drop_list = findViewById(R.id.drop_down_list);
		main_drop_list.setVisibility(View.GONE);
		fb_like_btn = findViewById(R.id.Second_btn);
		Rateus_btn = findViewById(R.id.Third_btn);
		setting_btn = findViewById(R.id.forth_btn);
		mListView = (ExpandableListView) findViewById(R.id.detail_listview);
		Intent intent = getIntent();
		mList = intent.getStringArrayListExtra("detailArray");
		trans_list = intent.getStringArrayListExtra("trans_array");
		header_text = intent.getStringExtra("Heading");
		// Without the detailArray extra the list stays empty and only a toast is shown; the
		// previous and next buttons are still wired.
		if(mList != null)
		{
			ManageList();
		}
		else
		{
		   DManager.showToast("List is null.");	
		}
		
		header_pre_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0)
			{
				GoBackForward(false);
			}
		});
		
		header_next_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				GoBackForward(true);
			}
		});

		
		setevent();
		
		// Read once here; the play button passes it to the audio player.
		isCardPresent = sManager.isSdAvailable();
		
	}
	/**
	 * All seven bottom-bar views route to onTouch, which branches on the view id.
	 */
	private void setevent()
	{
		lesson_tab_btn.setOnTouchListener(this);
		fav_tab_btn.setOnTouchListener(this);
		search_tab_btn.setOnTouchListener(this);
		more_tab_btn.setOnTouchListener(this);
		fb_like_btn.setOnTouchListener(this);
		Rateus_btn.setOnTouchListener(this);
		setting_btn.setOnTouchListener(this);
	}
	/**
	 * Rebuilds the header text and a fresh adapter from the current mList, trans_list and
	 * header_text, so callers must set those first.
	 */
	private void ManageList()
	{
		// For these four languages the header text is shown unchanged. For the rest it is passed
		// through removeExtension and removeNum first, because after navigation header_text holds
		// a file path.
		if(user_lang.equalsIgnoreCase("Urdu/") || user_lang.equalsIgnoreCase("Arabic/") || user_lang.equalsIgnoreCase("Russian/")|| user_lang.equalsIgnoreCase("Chinese/"))
		{
			header_text_view.setText(header_text);
		}
		else
		{
			
			String rmText = DManager.removeExtension(header_text);
			header_text_view.setText( DManager.removeNum(rmText));
		}
		adapter = new MyExpndListAdapter(ShowDataActivity.this,mList, trans_list);
		mListView.setAdapter(adapter);
		
		mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition)
			{
				// keep only one group expanded at a time
				int len = adapter.getGroupCount();
				for (int i = 0; i < len; i++) 
				{
					if (i != groupPosition) 
					{
						mListView.collapseGroup(i);
					}
				}
			}
		});
		
	}
	
	/**
	 * Moves one file forward or back, wrapping across headings, then reloads both language files
	 * and the list. Example: heading 0 has 3 files and the child is 2; forward sets child 0 and
	 * heading 1. At the last file of the last heading, forward keeps the child at its last index,
	 * shows a toast and returns without reloading. Back at heading 0, child 0 does the same.
	 */
	private void GoBackForward(boolean forword)
	{
		int total_dataSize = User_heading_List.size();
		
		// Child lists of the current heading in both languages. The same child position indexes
		// both, so the translation folder needs at least as many entries as the user one.
		List<String> fileNames = UserchildList.get(User_heading_List.get(Main_heading_position));
		List<String> transNames = transchildList.get(trans_heading_list.get(Main_heading_position));
		if(forword)
		{
			
			if(Main_child_position < fileNames.size()-1)
			{ 
				Main_child_position++;
			}
			else
			{
				Main_child_position =0;
				
				if(Main_heading_position < total_dataSize -1)
				{
					Main_heading_position++;
					
					 fileNames = UserchildList.get(User_heading_List.get(Main_heading_position));
					 transNames = transchildList.get(trans_heading_list.get(Main_heading_position));
				}
				else
				{
					Main_child_position =  fileNames.size()-1;
					Main_heading_position = total_dataSize -1;
					DManager.showToast("Please go backward.");
					return;
				}
			}
			String  file_name ; 
			if(user_lang.equalsIgnoreCase("Urdu/") || user_lang.equalsIgnoreCase("Arabic/") || user_lang.equalsIgnoreCase("Russian/")|| user_lang.equalsIgnoreCase("Chinese/"))
			{
				// For these languages files are named by position: heading 3, child 5 gives
				// user_lang + data_folderName + "3/5.txt". For the rest, the listed asset name at
				// that child index is used.
				file_name = user_lang+DataManager.data_folderName + Main_heading_position + "/"+Main_child_position +".txt";
			}
			else
			{
				file_name = user_lang+DataManager.data_folderName + Main_heading_position + "/" + fileNames.get(Main_child_position);
			}
			
			String  tran_name ;
			if(trans_lang.equalsIgnoreCase("Urdu/") || trans_lang.equalsIgnoreCase("Arabic/") || trans_lang.equalsIgnoreCase("Russian/")|| trans_lang.equalsIgnoreCase("Chinese/"))
			{
				tran_name = trans_lang+DataManager.data_folderName + Main_heading_position + "/"+Main_child_position +".txt";
			}
			else
			{
				tran_name = trans_lang+DataManager.data_folderName + Main_heading_position + "/" + transNames.get(Main_child_position)  ;
			}
			 
			 mList = DManager.ReadFromfile(file_name,ShowDataActivity.this );
			trans_list = DManager.ReadFromfile(tran_name, ShowDataActivity.this);
			// The list is rebuilt only when the translation file was read; the positions have
			// already moved either way.
			if(trans_list !=null)
			{
				if(user_lang.equalsIgnoreCase("Urdu/") || user_lang.equalsIgnoreCase("Arabic/") || user_lang.equalsIgnoreCase("Russian/")|| user_lang.equalsIgnoreCase("Chinese/"))
				{
					// These languages show the child's Heading.txt entry as the header; the others
					// show the file path, which ManageList trims.
					header_text = fileNames.get(Main_child_position);
				}
				else
				{
					header_text  = file_name;
				}
				ManageList();
			}
		}
		else
		{
			if(Main_child_position >0)
			{
				Main_child_position--;
			}
			else
			{
				if(Main_heading_position >0)
				{
					Main_heading_position--;
					
					// Going backward into the previous heading lands on its last file.
					List<String> fileNames2 = UserchildList.get(User_heading_List.get(Main_heading_position));
					List<String> transNames2 = transchildList.get(trans_heading_list.get(Main_heading_position));
					
					Main_child_position = fileNames2.size()-1;
					 fileNames = UserchildList.get(User_heading_List.get(Main_heading_position));
					 transNames = transchildList.get(trans_heading_list.get(Main_heading_position));
					
				}
				else
				{
					Main_child_position = 0;
					Main_heading_position = 0 ;
					DManager.showToast("Please go forward.");
					return ;
				}
			}
			String  file_name ;
			if(user_lang.equalsIgnoreCase("Urdu/") || user_lang.equalsIgnoreCase("Arabic/") || user_lang.equalsIgnoreCase("Russian/")|| user_lang.equalsIgnoreCase("Chinese/"))
			{
				file_name = user_lang+DataManager.data_folderName + Main_heading_position + "/"+Main_child_position +".txt";
			}
			else
			{
				file_name = user_lang+DataManager.data_folderName + Main_heading_position + "/" + fileNames.get(Main_child_position);
			}
			
			 String  tran_name ;
			if(trans_lang.equalsIgnoreCase("Urdu/") || trans_lang.equalsIgnoreCase("Arabic/") || trans_lang.equalsIgnoreCase("Russian/")|| trans_lang.equalsIgnoreCase("Chinese/"))
			{
				tran_name = trans_lang+DataManager.data_folderName + Main_heading_position + "/"+Main_child_position +".txt";
			}
			else
			{
				tran_name = trans_lang +DataManager.data_folderName + Main_heading_position + "/" + transNames.get(Main_child_position);
			}
			mList = DManager.ReadFromfile(file_name,ShowDataActivity.this );
			trans_list = DManager.ReadFromfile(tran_name, ShowDataActivity.this);
			if(trans_list !=null)
			{
				if(user_lang.equalsIgnoreCase("Urdu/") || user_lang.equalsIgnoreCase("Arabic/") || user_lang.equalsIgnoreCase("Russian/")|| user_lang.equalsIgnoreCase("Chinese/"))
			{
					header_text = fileNames.get(Main_child_position);
				}
				else
				{
					header_text  = file_name;
				}
				ManageList();
			}
		}
	}

	
	
	/**
	 * Closes the drop-down so it is not open on return, then saves the in-memory favorites through
	 * DataManager.
	 */
	@Override
	protected void onPause()
	{
		if(main_drop_list.getVisibility() == View.VISIBLE)
		{
			main_drop_list.setVisibility(View.GONE);
			more_tab_btn.setBackgroundResource(R.drawable.tab_bg_slice);
		}
		
		DManager.storfavList(favList);
		
	
		
		super.onPause();
	}

	@Override
	protected void onRestart()
	{
		
		// The Settings button sets this static flag before leaving. It is cleared here so the
		// settings are re-applied once per visit.
		if(DataManager.showactivity.equalsIgnoreCase("Settings"))
		{
			DataManager.showactivity ="none";
			applySettings();
		}
		
		
		super.onRestart();
	}

	/**
	 * Actions fire only on ACTION_DOWN, while changBGonClick gets every event so the button
	 * background can follow press and release. Returning false leaves the event to the view's own
	 * handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		
		switch (v.getId())
		{
		
		case R.id.Second_btn:
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				Intent intent = new Intent(ShowDataActivity.this,FblikeActivity.class);
				// CLEAR_TOP removes the activities above an existing instance of the target. The
				// search tab does not set it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			DManager.changBGonClick(event, v);
			break;
			
		case R.id.Third_btn:
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				DManager.goToMarket();
			}
			DManager.changBGonClick(event, v);
			break;
			
			
		case R.id.forth_btn:
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				DataManager.showactivity = "Settings";  
				DataManager.mainactivity = "Settings";
				Intent intent = new Intent(ShowDataActivity.this,SettingsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			DManager.changBGonClick(event, v);
			break;
			
			
		case R.id.lesson_tab:
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				
				Intent intent = new Intent(ShowDataActivity.this,MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
				
			break;
		case R.id.fav_tab:
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				// Favorites open only when the session list is non-empty; otherwise a toast is
				// shown.
				if(sessionManager.getFavList() !=null && sessionManager.getFavList().size() >0)
				{
					Intent intent = new Intent(ShowDataActivity.this,FavoriteActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.hold);
				}
				else
				{
					DManager.showToast("Favorite List is empty.");
				}
			}
			DManager.changBGonClick(event, fav_tab_btn);
			break;
		case R.id.search_tab:
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				Intent intent = new Intent(ShowDataActivity.this,SearchActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			DManager.changBGonClick(event, search_tab_btn);
			
			break;
		case R.id.More_tab:
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				// changVisibilty returns whether the drop-down is now visible, and the More tab's
				// background follows that state. The MENU key repeats this.
				boolean isVibile = DManager.changVisibilty(main_drop_list);
            	if(isVibile)
            	{
            	more_tab_btn.setBackgroundResource(R.drawable.tab_highlighting_slice);	
            	}
            	else
            	{
            	more_tab_btn.setBackgroundResource(R.drawable.tab_bg_slice);	
            	}
			}
			break;
			
		default:
			break;
		}
		return false;
	}

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// BACK saves favorites as onPause does before finishing. Volume keys always
		// change the music stream and show the system volume UI. MENU toggles the drop-down like
		// the More tab. Any other key reports not handled.
		boolean handled = true;
		
		switch (keyCode) 
		{
			case KeyEvent.KEYCODE_BACK:
				
				// Same save as onPause, done before finish().
				DManager.storfavList(favList);
				finish();
				
				break;
			
				case KeyEvent.KEYCODE_VOLUME_UP:
			
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
				break;
				
				case KeyEvent.KEYCODE_VOLUME_DOWN:
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI);
				break;
				
				case KeyEvent.KEYCODE_MENU:
					boolean isVibile = DManager.changVisibilty(main_drop_list);
	            	if(isVibile)
	            	{
	            	more_tab_btn.setBackgroundResource(R.drawable.tab_highlighting_slice);	
	            	}
	            	else
	            	{
	            	more_tab_btn.setBackgroundResource(R.drawable.tab_bg_slice);	
	            	}
				break;
	
			default:
				handled = false;
				break;
		}
		
		return handled;
	}

	/**
	 * Runs after the Settings screen. It reloads both languages, both heading lists and both child
	 * maps, then reads the file at the unchanged heading and child positions in the new languages
	 * and replaces the adapter. The header text is left as it was.
	 */
	private void applySettings()
	{
		
		user_lang = DManager.getUserLanguage();
		trans_lang = DManager.gettransLanguage();
		
		User_heading_List = DManager.ReadFromfile(user_lang+ DataManager.headingFileName, getApplicationContext());
		trans_heading_list = DManager.ReadFromfile(trans_lang+ DataManager.headingFileName, getApplicationContext());
		
		 UserchildList = getChildList(user_lang, User_heading_List);
		 transchildList = getChildList(trans_lang, trans_heading_list);
		 String  fileName;
		 if(user_lang.equalsIgnoreCase("Urdu/") || user_lang.equalsIgnoreCase("Arabic/") || user_lang.equalsIgnoreCase("Russian/")|| user_lang.equalsIgnoreCase("Chinese/"))
			{
			 fileName = user_lang+DataManager.data_folderName + Main_heading_position + "/"+Main_child_position +".txt";
			}
			else
			{
				fileName = user_lang+DataManager.data_folderName + Main_heading_position + "/" + UserchildList.get(User_heading_List.get(Main_heading_position)).get(Main_child_position);
			}
			 String trans_fileName;
			 if(trans_lang.equalsIgnoreCase("Urdu/") || trans_lang.equalsIgnoreCase("Arabic/") || trans_lang.equalsIgnoreCase("Russian/")|| trans_lang.equalsIgnoreCase("Chinese/"))
			 {
				 trans_fileName = trans_lang+DataManager.data_folderName + Main_heading_position + "/"+Main_child_position +".txt";
			 }
			 else
			 {
				 trans_fileName = trans_lang+DataManager.data_folderName + Main_heading_position + "/" + transchildList.get(trans_heading_list.get(Main_heading_position)).get(Main_child_position);
			 }
				
		 mList = DManager.ReadFromfile(fileName, this);
		 trans_list = DManager.ReadFromfile(trans_fileName, this);
		 native_font = DManager.getFont(DataManager.font_keys[0]);
		 trans_font = DManager.getFont(DataManager.font_keys[1]);
		 header_text_view.setTextSize(native_font);
		 adapter = new MyExpndListAdapter(this, mList, trans_list);
		 mListView.setAdapter(adapter);
		 
	}
	
	/**
	 * Builds a map from heading text to file list for one language, where heading i uses folder i.
	 * For the four position-named languages the list is that folder's Heading.txt; for the rest it
	 * is the names listed in that asset folder. An IOException on one heading is printed and that
	 * heading gets no entry. Duplicate heading texts keep the last list.
	 */
	private HashMap<String, List<String>> getChildList(String lang, ArrayList<String> mainHeadingList) 
	{
		HashMap<String, List<String>>  tempHash = new HashMap<String, List<String>>();
		AssetManager assetManager = getAssets();

		for (int i = 0; i < mainHeadingList.size(); i++)
		{

			try
			{
				if(lang.equalsIgnoreCase("Urdu/") || lang.equalsIgnoreCase("Arabic/") || lang.equalsIgnoreCase("Russian/")|| lang.equalsIgnoreCase("Chinese/"))
				{
					String  fileName = lang+DataManager.data_folderName+i+"/Heading.txt";
					ArrayList<String> headinglist = DManager.ReadFromfile(fileName, this);
					tempHash.put(mainHeadingList.get(i), headinglist);
				}
				else
				{
					String[] file = assetManager.list(lang+DataManager.data_folderName + i);
					ArrayList<String> tempname = new ArrayList<String>();
					for (int x = 0; x < file.length; x++) {
					
						tempname.add(file[x]);
					}
					tempHash.put(mainHeadingList.get(i), tempname);
				}
				
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return tempHash;
	}
	
	/**
	 * Each group is one phrase and has exactly one child, the translation at the same index.
	 * chld_List is indexed by group position, and the child position is ignored.
	 */
	private class MyExpndListAdapter extends BaseExpandableListAdapter
	{
		private List<String> pList, chld_List;
		private LayoutInflater inflater;
		private String headerText,trans_text;
		
		public MyExpndListAdapter(Context context, List<String> headingList, List<String> chldList)
		{
			pList = headingList;
			chld_List = chldList ;
			inflater =  LayoutInflater.from(context);
		}

		
		/**
		 * Reuses recycled rows through VHolder. The click listeners are set again on each bind so
		 * they capture the current group position.
		 */
		public View getChildView(final int GrpPosition,final int chldPosition, boolean isLastchld, View convertview,ViewGroup parent) 
		{
			trans_text = (String) getChild(GrpPosition, chldPosition);
			VHolder viewHolder;
			if (convertview == null)
			{
				viewHolder = new VHolder();
				convertview = inflater.inflate(R.layout.expndlistchld_row, null);
				
				viewHolder.childtext = (TextView) convertview
						.findViewById(R.id.translation_textview);
				viewHolder.fav_btn = (Button) convertview
						.findViewById(R.id.add_to_fav);
				viewHolder.play_btn = (Button) convertview
						.findViewById(R.id.listen_translation);
				viewHolder.share_btn = (Button) convertview
						.findViewById(R.id.share_btn);
				convertview.setTag(viewHolder);
			}
			else
			{
				viewHolder = (VHolder) convertview.getTag();
			}

			// A row shows the favorited state only when both its heading and its translation text
			// are found in favList.
			if (DManager.isFavoriteHeading(pList.get(GrpPosition),favList) && DManager.isFavoriteTrans(trans_text, favList) )
			{
				viewHolder.fav_btn.setBackgroundResource(R.drawable.unfav);
			}
			else
			{
				viewHolder.fav_btn.setBackgroundResource(R.drawable.fav);
			}
			
			// Only Arabic and Urdu translations get the custom typeface.
			if(trans_lang.equalsIgnoreCase("Arabic/") || trans_lang.equalsIgnoreCase("Urdu/"))
			{
				viewHolder.childtext.setTypeface(tf);
			}
			
			viewHolder.childtext.setText(trans_text);
			viewHolder.childtext.setTextSize(trans_font);
			viewHolder.fav_btn.setOnClickListener(new View.OnClickListener() {

				// Toggles this phrase in favList and writes the list back to SessionManager;
				// saving to storage happens on pause or Back. The audio name comes from the
				// current file positions plus the group index.
				public void onClick(View v) {
					String head_txt = pList.get(GrpPosition);
					String tran_txt = chld_List.get(GrpPosition);
					Audioname = DManager.getAudioName(Main_heading_position, Main_child_position, GrpPosition, trans_lang);
					
					// A null list is created with this phrase as its only entry.
					if(favList ==null)
					{
						favList = new ArrayList<Favorite_object>();
						Favorite_object favobj  = new Favorite_object();
						
						favobj.setFav_heading_text(head_txt);
						favobj.setFav_trans_text(tran_txt);
						favobj.setFav_audio_name(Audioname);
						favobj.setFav_user_lang(user_lang);
						favobj.setFav_tran_lang(trans_lang);
						favList.add(favobj);
						sessionManager.setFavList(favList);
						DManager.showToast("Added to favorite.");
						v.setBackgroundResource(R.drawable.unfav);
					}
					else
					{
						if (DManager.isFavoriteHeading(head_txt,favList) && DManager.isFavoriteTrans(trans_text, favList) )
						{
							// Removes only the first entry that matches both heading and
							// translation, ignoring case.
							for(int i=0;i<favList.size();i++){
								if(favList.get(i).getFav_heading_text().equalsIgnoreCase(head_txt) && favList.get(i).getFav_trans_text().equalsIgnoreCase(tran_txt)){
									favList.remove(i);
									break;
								}
							}
							sessionManager.setFavList(favList);
							v.setBackgroundResource(R.drawable.fav);
							DManager.showToast("Removed from favorite.");
						}
						else
						{
							Favorite_object favobj  = new Favorite_object();
							favobj.setFav_heading_text(head_txt);
							favobj.setFav_trans_text(tran_txt);
							favobj.setFav_audio_name(Audioname);
							favobj.setFav_user_lang(user_lang);
							favobj.setFav_tran_lang(trans_lang);
							favList.add(favList.size(), favobj);
							sessionManager.setFavList(favList);
							DManager.showToast("Added to favorite.");
							v.setBackgroundResource(R.drawable.unfav);
						}
					}
				}
			});

			//listen translation
			viewHolder.play_btn.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
                 // Plays from local storage when the audio file exists; otherwise it starts
                 // downloading audio for the translation language instead of playing.
                 Audioname = DManager.getAudioName(Main_heading_position, Main_child_position, GrpPosition,trans_lang );
                 
					if(sManager.isAudioPresent(trans_lang, Audioname))
					{
                    	DManager.audioPlayer(isCardPresent, trans_lang, Audioname );
					}
					else
					{
						downLoader.startDownload(trans_lang);
					}
				}
			});

			viewHolder.share_btn.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Shares the phrase and its translation together with both language values.
					String nativ = pList.get(GrpPosition);
					String trans = chld_List.get(GrpPosition);
					DManager.shareData(user_lang, nativ, trans_lang, trans);
				}
			});
			return convertview;
		}

		
		/**
		 * Header rows reuse the inflated view without a holder. Text size is applied on every
		 * bind, and for Urdu and Arabic so are right gravity and the custom typeface.
		 */
		@Override
		public View getGroupView(int GrpPosition, boolean isExpanded, View convertview,ViewGroup parent)
		{

			headerText = (String) getGroup(GrpPosition);
			if (convertview == null)
			{
				convertview = inflater.inflate(R.layout.expnlistheader_row,null);
			}
			TextView headerTextview = (TextView) convertview.findViewById(R.id.expnd_list_headerview);
			headerTextview.setTextSize(native_font);
			
			if(user_lang.equalsIgnoreCase("Urdu/") || user_lang.equalsIgnoreCase("Arabic/"))
			{
				headerTextview.setGravity(Gravity.RIGHT);
				headerTextview.setTypeface(tf);
			}

			// An expanded header is marked selected with MARQUEE ellipsizing on a single line so
			// long text scrolls. Collapsed headers use the darker colour and are unselected.
			if (isExpanded)
			{
				headerTextview.setTextColor(Color.parseColor("#059eff"));
				headerTextview.setSelected(true);
				headerTextview.setEllipsize(TextUtils.TruncateAt.MARQUEE); 
				headerTextview.setSingleLine(true);
			}
			else
			{
				headerTextview.setTextColor(Color.parseColor("#252525"));
				headerTextview.setSelected(false);
			}
			headerTextview.setText(headerText);
			
			return convertview;
		}

		@Override
		public int getGroupCount() 
		{
			return pList.size();
		}
		/**
		 * Always 1, because each phrase has one translation row.
		 */
		@Override
		public int getChildrenCount(int GrpPosition) 
		{
			return 1;
		}
		@Override
		public Object getGroup(int GrpPosition)
		{
			return pList.get(GrpPosition);
		}
		@Override
		public Object getChild(int GrpPosition, int chldPosition) 
		{
			return chld_List.get(GrpPosition);
		}
		@Override
		public long getGroupId(int GrpPosition) 
		{
			return GrpPosition;
		}
		@Override
		public long getChildId(int GrpPosition, int chldPosition) 
		{

			return chldPosition;
		}
		/**
		 * The ids are plain positions, which change whenever the adapter is replaced.
		 */
		@Override
		public boolean hasStableIds()
		{
			return false;
		}
		@Override
		public boolean isChildSelectable(int arg0, int arg1) 
		{
			return true;
		}
	}

	/**
	 * Holds the child row's views so findViewById runs only when a row is first inflated.
	 */
	private class VHolder 
	{  
		TextView childtext;
		Button fav_btn , play_btn ,share_btn;
	}
}
