/*
 * Searches phrases loaded from language asset folders and shows the matches as an expandable list:
 * each native-language heading opens to one translation row with favorite, play and share buttons.
 * A background runnable fills three parallel lists (native text, translated text, audio names)
 * while a progress dialog shows. The text watcher filters those lists by index, so the three
 * result lists stay aligned. Favorites live in a static list held by SessionManager and are
 * written out through DataManager on pause and on back. A tab bar and a drop-down menu send
 * touches to other activities, and returning from Settings reloads the data in the chosen
 * languages.
 */
package com.obranix.travell_talk_dictionary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnTouchListener so that one onTouch switch handles all seven tab and menu views,
 * chosen by view id.
 */
public class SearchActivity extends Activity implements View.OnTouchListener {
	private View lession_tab_btn, fav_tab_btn, search_tab_btn, more_tab_btn,
			drop_down_list;
	private View fb_like_btn, Rateus_btn, setting_btn;
	private DownLoader downLoader;
	private DataManager DManager;
	private SessionManager sessionManager;
	private StorageManager sManager;
	private EditText srch_input;
	private ExpandableListView listview;
	/**
	 * Parallel lists: index i in native_list, trans_list and audio_List refers to the same phrase,
	 * and the three result lists keep that pairing after filtering.
	 */
	private ArrayList<String> native_list, trans_list, native_resultList,
			trans_resultlist, audio_List, audio_resultList;
	/**
	 * This is the same object SessionManager returns, so additions and removals here change the
	 * shared static favorites.
	 */
	private ArrayList<Favorite_object> favlist;

	private String user_lang, trans_lang;
	private boolean isCardPresent;
	private Handler mHandler;
	/**
	 * Text sizes read from DataManager font keys: index 0 for native headings, index 1 for
	 * translations.
	 */
	private int native_font, trans_font;
	private MyExpndListAdapter listAdapter;
	private AudioManager audio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchscreen);

		initMain();
		setListener();

	}

	/**
	 * Builds the managers, then reads languages, fonts and favorites, then starts background
	 * loading behind a progress dialog, and last wires the list and the search box.
	 */
	private void initMain() {
		sessionManager = new SessionManager();
		DManager = new DataManager(this);
		sManager = new StorageManager(this);
		downLoader = new DownLoader(this);
		audio=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
		user_lang = DManager.getUserLanguage();
		trans_lang = DManager.gettransLanguage();
		isCardPresent = sManager.isSdAvailable();
		favlist = sessionManager.getFavList();
		native_font = DManager.getFont(DataManager.font_keys[0]);
		trans_font = DManager.getFont(DataManager.font_keys[1]);

		lession_tab_btn = findViewById(R.id.lesson_tab);
		fav_tab_btn = findViewById(R.id.fav_tab);
		search_tab_btn = findViewById(R.id.search_tab);
		more_tab_btn = findViewById(R.id.More_tab);
		drop_down_list = findViewById(R.id.drop_down_list);
		// The drop-down menu starts hidden; the More tab and the menu key toggle it.
		drop_down_list.setVisibility(View.GONE);
		fb_like_btn = findViewById(R.id.Second_btn);
		Rateus_btn = findViewById(R.id.Third_btn);
		setting_btn = findViewById(R.id.forth_btn);

		// Shows the search tab as the highlighted one and the lesson tab as plain.
		lession_tab_btn.setBackgroundResource(R.drawable.tab_bg_slice);
		search_tab_btn.setBackgroundResource(R.drawable.tab_highlighting_slice);

		mHandler = new Handler();

		DManager.showProgressDialog();
		// Loads the phrase lists off the UI thread; mRuner dismisses the dialog through mHandler
		// when it finishes.
		new Thread(mRuner).start();

		srch_input = (EditText) findViewById(R.id.sreach_txt);
		listview = (ExpandableListView) findViewById(R.id.srchExpndListview);
		// Keeps at most one group open: expanding a group collapses every other group.
		listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				int len = listAdapter.getGroupCount();
				for (int i = 0; i < len; i++) {
					if (i != groupPosition) {
						listview.collapseGroup(i);
					}

				}
			}
		});
		// The result lists are created once and reused: each edit clears and refills them, and
		// every adapter built below holds references to these same lists.
		native_resultList = new ArrayList<String>();
		trans_resultlist = new ArrayList<String>();
		audio_resultList = new ArrayList<String>();
		srch_input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int start, int before,
					int count) {
				// Rebuilds the results from scratch on every edit with a linear scan over
				// native_list. Example: input " hel " trims to "hel" (length 3), so "Hello there"
				// matches, while "Hi" is skipped because it is shorter than 3.
				int length = srch_input.getText().toString().trim().length();
				native_resultList.clear();
				trans_resultlist.clear();
				audio_resultList.clear();
				for (int i = 0; i < native_list.size(); i++) {
					// The length check and the match both use the trimmed input.
					if (length <= native_list.get(i).length()
							&& native_list
									.get(i)
									.toLowerCase()
									.contains(
											srch_input.getText().toString()
													.toLowerCase().trim())) {
						// Adds index i to all three result lists together so that result positions
						// stay aligned for the adapter and for the play and favorite handlers.
						native_resultList.add(native_list.get(i));
						trans_resultlist.add(trans_list.get(i));
						audio_resultList.add(audio_List.get(i));

					}
				}
				// A new adapter over the same result lists is set on every change.
				listAdapter = new MyExpndListAdapter(SearchActivity.this,
						native_resultList, trans_resultlist);
				listview.setAdapter(listAdapter);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable edtxt) {
				// An empty box is contained in every entry, so onTextChanged has just matched
				// everything; this step clears the results again so that empty input shows an
				// empty list.
				if (srch_input.getText().length() == 0) {
					native_resultList.clear();
					trans_resultlist.clear();
					audio_resultList.clear();
					listAdapter = new MyExpndListAdapter(SearchActivity.this,
							native_resultList, trans_resultlist);
					listview.setAdapter(listAdapter);
				}

			}
		});
	}

	/**
	 * Sends all seven tab and menu views to onTouch.
	 */
	private void setListener() {
		lession_tab_btn.setOnTouchListener(this);
		fav_tab_btn.setOnTouchListener(this);
		search_tab_btn.setOnTouchListener(this);
		more_tab_btn.setOnTouchListener(this);
		fb_like_btn.setOnTouchListener(this);
		Rateus_btn.setOnTouchListener(this);
		setting_btn.setOnTouchListener(this);
	}

	@Override
	protected void onRestart() {
		// The Settings button sets this flag before opening Settings. On return the flags are
		// reset and the lists are reloaded in the languages now stored.
		if (DataManager.searchactivity.equalsIgnoreCase("Settings")) {
			DataManager.searchactivity = "none";
			DataManager.mainactivity = "none";
			user_lang = DManager.getUserLanguage();
			trans_lang = DManager.gettransLanguage();

			DManager.showProgressDialog();
			new Thread(mRuner).start();

		}
		// Only the stored sizes are refreshed here; getGroupView and getChildView apply them the
		// next time rows are bound.
		if (DManager.getFont(DataManager.font_keys[0]) != native_font
				|| DManager.getFont(DataManager.font_keys[1]) != trans_font) {

			native_font = DManager.getFont(DataManager.font_keys[0]);
			trans_font = DManager.getFont(DataManager.font_keys[1]);

		}

		super.onRestart();
	}

	@Override
	protected void onPause() {
		// Hides an open drop-down and removes the More highlight before leaving, then saves
		// favorites.
		if (drop_down_list.getVisibility() == View.VISIBLE) {
			drop_down_list.setVisibility(View.GONE);
			more_tab_btn.setBackgroundResource(R.drawable.tab_bg_slice);
		}
		DManager.storfavList(favlist);
		super.onPause();
	}

	/**
	 * Navigation acts only on ACTION_DOWN, while changBGonClick sees every event so the button
	 * background can follow press and release. It returns false, so the touch is not consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (v.getId()) {
		case R.id.lesson_tab:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				Intent home_intent = new Intent(this, MainActivity.class);
				home_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home_intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			DManager.changBGonClick(event, v);
			break;

		case R.id.fav_tab:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				// Opens the favorites screen only when the shared list exists and has at least one
				// entry; otherwise it shows a toast.
				if (sessionManager.getFavList() != null
						&& sessionManager.getFavList().size() > 0) {
					Intent fav_intent = new Intent(this,
							FavoriteActivity.class);
					fav_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(fav_intent);
					overridePendingTransition(R.anim.fade, R.anim.hold);
				} else {
					DManager.showToast("Your favorite list is empty.");
				}

			}
			DManager.changBGonClick(event, v);
			break;

		// The search tab is the current screen, so touching it does nothing.
		case R.id.search_tab:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

			}

			break;

		case R.id.More_tab:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				// changVisibilty toggles the drop-down and returns whether it is now visible; the
				// More tab highlight follows that result.
				boolean isVibile = DManager.changVisibilty(drop_down_list);
				if (isVibile) {
					more_tab_btn
							.setBackgroundResource(R.drawable.tab_highlighting_slice);
				} else {
					more_tab_btn.setBackgroundResource(R.drawable.tab_bg_slice);
				}

			}

			break;

		case R.id.Second_btn:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Intent fblike = new Intent(this, FblikeActivity.class);
				fblike.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(fblike);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			DManager.changBGonClick(event, v);
			break;

		case R.id.Third_btn:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				DManager.goToMarket();
			}
			DManager.changBGonClick(event, v);
			break;

		case R.id.forth_btn:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				// Sets flags for the main, show and search screens; this activity's onRestart
				// checks searchactivity to decide whether to reload.
				DataManager.mainactivity = "Settings";
				DataManager.showactivity = "Settings";
				DataManager.searchactivity = "Settings";

				Intent settings = new Intent(this, SettingsActivity.class);
				settings.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(settings);
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			DManager.changBGonClick(event, v);
			break;
		}
		return false;
	}

	/**
	 * Runs on a worker thread. It fills the native, translated and audio lists, then posts the
	 * dialog dismissal through mHandler, which was created on the UI thread in initMain.
	 */
	private Runnable mRuner = new Runnable() {

		public void run() {
			native_list = getdataList(user_lang);
			trans_list = getdataList(trans_lang);
			audio_List = getAudioArray(trans_lang);

			mHandler.post(new Runnable() {

				@Override
				public void run() {
					DManager.cancelProgressDialog();
				}
			});

		}

	};

	/**
	 * Collects every line from the asset folders name + 0 through name + 5. Each listed file is
	 * read with ReadFromfile and appended in folder-then-file order. Search pairs entries by
	 * index, so it relies on both languages yielding lists in the same order.
	 */
	public ArrayList<String> getdataList(String lang) {
		String name = lang + DataManager.data_folderName;
		AssetManager assetManager = getAssets();
		int size;
		ArrayList<String> tempList;
		ArrayList<String> totaldataList = new ArrayList<String>();
		try {
			for (int i = 0; i < 6; i++) {

				// An IOException on any folder ends the scan, and the lines gathered so far are
				// returned.
				String[] file = assetManager.list(name + i);
				tempList = new ArrayList<String>();
				// for these languages the last listed file is skipped
				if (lang.equalsIgnoreCase("Urdu/")
						|| lang.equalsIgnoreCase("Arabic/")
						|| lang.equalsIgnoreCase("Russian/")
						|| lang.equalsIgnoreCase("Chinese/")) {
					// A folder listing 5 files reads only the first 4. An empty folder gives -1,
					// so the loop below does not run.
					size = file.length - 1;
				} else {
					size = file.length;
				}

				for (int x = 0; x < size; x++) {
					String fileName = name + i + "/" + file[x];
					tempList = DManager.ReadFromfile(fileName, this);
					totaldataList.addAll(tempList);
				}
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
		return totaldataList;
	}

	/**
	 * Builds audio names by putting the first character of the translation language in front of
	 * every line of Common/aname.txt. Example: language "Urdu/" and line "abc" give "Uabc". Its
	 * index matches the phrase lists.
	 */
	private ArrayList<String> getAudioArray(String Trans_lang) {
		ArrayList<String> audioName = DManager.ReadFromfile(
				"Common/aname.txt", this);
		ArrayList<String> templist = new ArrayList<String>();
		String frstchr = Trans_lang.substring(0, 1);

		for (int i = 0; i < audioName.size(); i++) {
			templist.add(frstchr + audioName.get(i));
		}
		return templist;

	}

	/**
	 * Back saves favorites and finishes. Menu toggles the drop-down the same way the More tab
	 * does. The volume keys change the music stream and show the system volume UI. Any other key
	 * returns false.
	 */
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		boolean isHandled = false;
		switch (KeyCode) {

		case KeyEvent.KEYCODE_BACK:
			DManager.storfavList(favlist);		
			finish();
			isHandled = true;
			break;
			
		case KeyEvent.KEYCODE_MENU:
			boolean isVibile = DManager.changVisibilty(drop_down_list);
			if (isVibile) {
				more_tab_btn
						.setBackgroundResource(R.drawable.tab_highlighting_slice);
			} else {
				more_tab_btn.setBackgroundResource(R.drawable.tab_bg_slice);
			}

			isHandled = true;
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI);
			isHandled = true;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI);
			isHandled = true;
			break;
			
		}
		return isHandled;
	}

	/**
	 * Caches a child row's views in the row's tag, so a recycled row skips findViewById.
	 */
	private class VHolder {
		TextView childtext;
		Button fav_btn;
		Button play_btn;
		Button share_btn;
	}

	/**
	 * Each search result is one group with exactly one child, the translation at the same index.
	 */
	private class MyExpndListAdapter extends BaseExpandableListAdapter {
		private List<String> pList;
		private List<String> chld_List;
		private LayoutInflater inflater;
		private String audioName, trans_text, headerText;

		public MyExpndListAdapter(Context context, List<String> headingList,
				List<String> chldList) {
			pList = headingList;
			chld_List = chldList;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public Object getChild(int GrpPosition, int chldPosition) {
			// chldPosition is ignored because each group has a single child, and the translation
			// shares the group's index.
			return chld_List.get(GrpPosition);
		}

		@Override
		public long getChildId(int GrpPosition, int chldPosition) {
			return chldPosition;
		}

		@Override
		public View getChildView(final int GrpPosition, int chldPosition,
				boolean isLastchld, View convertview, ViewGroup parent) {

			// trans_text is an adapter field that each call overwrites; the click handlers below
			// read the lists again by GrpPosition instead of using it.
			trans_text = (String) getChild(GrpPosition, chldPosition);
			final VHolder viewHolder;
			if (convertview == null) {
				viewHolder = new VHolder();
				convertview = inflater.inflate(R.layout.expndlistchld_row,
						null);
				viewHolder.childtext = (TextView) convertview
						.findViewById(R.id.translation_textview);
				viewHolder.fav_btn = (Button) convertview
						.findViewById(R.id.add_to_fav);
				viewHolder.play_btn = (Button) convertview
						.findViewById(R.id.listen_translation);
				viewHolder.share_btn = (Button) convertview
						.findViewById(R.id.share_btn);
				convertview.setTag(viewHolder);
			} else {
				viewHolder = (VHolder) convertview.getTag();
			}

			// Two separate DataManager checks decide the icon: unfav (already saved) when both the
			// heading and the translation are found in favlist, fav otherwise.
			if (DManager.isFavoriteHeading(pList.get(GrpPosition), favlist)
					&& DManager.isFavoriteTrans(trans_text, favlist)) {
				viewHolder.fav_btn.setBackgroundResource(R.drawable.unfav);
			} else {
				viewHolder.fav_btn.setBackgroundResource(R.drawable.fav);
			}
			viewHolder.childtext.setTextSize(trans_font);
			viewHolder.childtext.setText(trans_text);
			// Listeners are attached again on every bind, so a recycled row acts on its current
			// GrpPosition.
			viewHolder.fav_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String head_txt = pList.get(GrpPosition);
					String tran_txt = chld_List.get(GrpPosition);
					String audio_name = audio_resultList.get(GrpPosition);
					// With no list yet, a new list is created, the entry added, and the list
					// handed to SessionManager so other screens see it.
					if (favlist == null) {

						favlist = new ArrayList<Favorite_object>();
						Favorite_object favobj = new Favorite_object();
						favobj.setFav_heading_text(head_txt);
						favobj.setFav_trans_text(tran_txt);
						favobj.setFav_audio_name(audio_name);
						favobj.setFav_user_lang(user_lang);
						favobj.setFav_tran_lang(trans_lang);
						favlist.add(favobj);

						sessionManager.setFavList(favlist);
						viewHolder.fav_btn
								.setBackgroundResource(R.drawable.unfav);
						DManager.showToast("Added to favorite.");
					} else {

						// Toggle: when the item is already present, the first entry whose heading
						// and translation match (ignoring case) is removed; otherwise a new entry
						// is appended at the end.
						if (DManager.isFavoriteHeading(head_txt, favlist)
								&& DManager.isFavoriteTrans(tran_txt, favlist)) {
							for (int i = 0; i < favlist.size(); i++) {
								if (favlist.get(i).getFav_heading_text().equalsIgnoreCase(head_txt)
										&& favlist.get(i).getFav_trans_text().equalsIgnoreCase(tran_txt)) {
									favlist.remove(i);
									break;
								}
							}
							sessionManager.setFavList(favlist);
							viewHolder.fav_btn
									.setBackgroundResource(R.drawable.fav);
							DManager.showToast("Removed from favorite.");
						} else {
							Favorite_object favobj = new Favorite_object();
							favobj.setFav_heading_text(head_txt);
							favobj.setFav_trans_text(tran_txt);
							favobj.setFav_audio_name(audio_name);
							favobj.setFav_user_lang(user_lang);
							favobj.setFav_tran_lang(trans_lang);
							favlist.add(favlist.size(), favobj);
							sessionManager.setFavList(favlist);
							viewHolder.fav_btn
									.setBackgroundResource(R.drawable.unfav);
							DManager.showToast("Added to favorite.");
						}

					}

				}
			});
			viewHolder.play_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Plays the clip if it is stored for the translation language; otherwise
					// starts downloading that language's audio.
					audioName = audio_resultList.get(GrpPosition);
					if (sManager.isAudioPresent(trans_lang, audioName)) {
						DManager.audioPlayer(isCardPresent, trans_lang,
								audioName);
					} else {
						downLoader.startDownload(trans_lang);
					}

				}

			});
			viewHolder.share_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Shares the heading and translation together with both language names.
					String nativ = pList.get(GrpPosition);
					String trans = chld_List.get(GrpPosition);
					DManager.shareData(user_lang, nativ, trans_lang, trans);
				}
			});
			return convertview;
		}

		@Override
		public int getChildrenCount(int GrpPosition) {

			// Exactly one child per group, which is why getChild can ignore the child position.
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
		public View getGroupView(int GrpPosition, boolean isExpanded,
				View convertview, ViewGroup parent) {
			// An expanded heading gets the highlight color and a single-line marquee;
			// setSelected(true) is what lets the marquee scroll.
			headerText = (String) getGroup(GrpPosition);
			if (convertview == null) {
				convertview = inflater.inflate(R.layout.expnlistheader_row,
						null);
			}
			TextView headerTextview = (TextView) convertview
					.findViewById(R.id.expnd_list_headerview);
			headerTextview.setTextSize(native_font);
			if (isExpanded) {
				headerTextview.setTextColor(Color.parseColor("#059eff"));
				headerTextview.setSelected(true);
				headerTextview.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				headerTextview.setSingleLine(true);
			} else {
				headerTextview.setTextColor(Color.parseColor("#252525"));
				headerTextview.setSelected(false);
			}

			headerTextview.setText(headerText);
			return convertview;
		}

		@Override
		public boolean hasStableIds() {

			// Ids are positions that change after every filter, so they are not stable.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			return true;
		}

		@Override
		public void notifyDataSetInvalidated() {

			super.notifyDataSetInvalidated();
		}

	}

}
