/*
 * Lists phrase lessons for a chosen pair of languages and opens the lesson the user picks. On
 * first launch a modal dialog asks for the user and translation languages; these are saved through
 * DataManager, and a preference flag stops the dialog from showing again. ManageExpendableList
 * reads the heading and lesson lists for both languages on a worker thread, then builds the
 * expandable list on the main thread through mHandler. Tapping a lesson reads the same group and
 * child position from both language folders and passes both texts to ShowDataActivity. A bottom
 * tab bar and a drop-down menu share one touch handler that opens the other screens.
 */
package com.obranix.travell_talk_dictionary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.Spinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the OnTouchListener for all seven tab and menu buttons, so onTouch tells them apart by
 * view id.
 */
public class MainActivity extends Activity implements OnTouchListener{

	/**
	 * main_drop_list is the drop-down menu that holds the last three buttons; it starts hidden and
	 * is toggled by the More tab or the menu key.
	 */
	private View lesson_tab_btn,fav_tab_btn,search_tab_btn,more_tab_btn,main_drop_list,fb_like_btn, Rateus_btn,setting_btn;
	
	/**
	 * Created on the main thread in initMain, so runnables posted to it from worker threads run on
	 * the UI thread.
	 */
	private Handler mHandler;
	private DataManager DManager;
	private ExpandableListView listVeiw;
	private ExpandableListAdapter adapter;
	/**
	 * All three names point at the same sorted list, so sorting it once orders both spinners.
	 */
	private List<String> Language_array,User_language_array,Translation_array;
	private Spinner User_lang_spinner,trans_lang_spiiner; 
	private ArrayList<String> User_heading_List;
	private ArrayList<String> trans_heading_list;
	/**
	 * Maps each translation heading title to the lesson entries of that heading, built by
	 * getChildList.
	 */
	private HashMap<String, List<String>> transchildList; 
	private HashMap<String, List<String>> UserchildList; 
	/**
	 * Language folder prefixes with a trailing slash, such as "Urdu/", used to start every asset
	 * path.
	 */
	private String UserLanguage,transLanguage;
	private SessionManager sessionManager;
	private AudioManager audio;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initMain();
	}

	private void initMain() {
		initAllButtonsViews();
		DManager = new DataManager(MainActivity.this);
		sessionManager = new SessionManager();
		mHandler = new Handler();
		// Loaded into the session here so the favorites tab can check for an empty list without
		// reading it again.
		sessionManager.setFavList(DManager.getFavList());
		audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		
		String [] Res_array = getResources().getStringArray(R.array.language_arrays);
		Language_array = Arrays.asList(Res_array);	
		Collections.sort(Language_array);
		User_language_array =Language_array;
		Translation_array = Language_array;
		// The flag defaults to false, so the dialog shows only until runFirstTime(true) has stored
		// true.
		if(!isDialogRun()){
			runFirstTime(true);
			showLanguageSettingDialog();
		}
		
		// Read here so the fields are set at once; ManageExpendableList reads them again on its
		// worker thread.
		UserLanguage = DManager.getUserLanguage();
		transLanguage = DManager.gettransLanguage();		
		ManageExpendableList();
		listVeiw = (ExpandableListView) findViewById(R.id.unitListView);
		// Collapses every other group, so at most one group is open at a time.
		listVeiw.setOnGroupExpandListener(new OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				int len = adapter.getGroupCount();
				for(int i=0;i<len;i++){
					if(i != groupPosition)
						listVeiw.collapseGroup(i);					
				}
			}
		}); 
		listVeiw.setOnGroupCollapseListener(new OnGroupCollapseListener() {					
			@Override
			public void onGroupCollapse(int groupPosition) {
			}
		});
		
		listVeiw.setOnChildClickListener(new OnChildClickListener() {			
			// Kept as fields of the listener and overwritten on every click.
			String fileName,trans_fileName;
			@Override
			public boolean onChildClick(ExpandableListView perent, View v, int GrpPosition,
					int chldPosition, long id) {
			
				// These four languages name lesson files by position, for example group 2, child 5
				// gives "Urdu/" + data_folderName + "2/5.txt".
				if(UserLanguage.equalsIgnoreCase("Urdu/") || UserLanguage.equalsIgnoreCase("Arabic/") ||
						UserLanguage.equalsIgnoreCase("Russian/") || UserLanguage.equalsIgnoreCase("Chinese/")){
					fileName = UserLanguage + DataManager.data_folderName+GrpPosition+"/"+chldPosition+".txt";
					
				}else{						
					// Other languages take the file name that getChildList listed from the asset
					// folder for this group and child.
					fileName = UserLanguage +DataManager.data_folderName+GrpPosition+"/"+UserchildList.get(User_heading_List.get(GrpPosition)).get(chldPosition);					
				}
				
				// The translation path is built the same way, so both files share one group and
				// child position.
				if(transLanguage.equalsIgnoreCase("Urdu/") || transLanguage.equalsIgnoreCase("Arabic/") ||
						transLanguage.equalsIgnoreCase("Russian/") || transLanguage.equalsIgnoreCase("Chinese/")){					
					trans_fileName = transLanguage + DataManager.data_folderName+GrpPosition+"/"+chldPosition+".txt";
				}else{
					trans_fileName = transLanguage + DataManager.data_folderName+GrpPosition+"/"+transchildList.get(trans_heading_list.get(GrpPosition)).get(chldPosition);
				}
				
				ArrayList<String> dataList = DManager.ReadFromfile(fileName,MainActivity.this);									
				ArrayList<String> transList = DManager.ReadFromfile(trans_fileName,MainActivity.this);
				
				// If either file reads as null, nothing opens and the click is silently ignored.
				if(dataList != null && transList != null){
					sessionManager.setUser_childList(UserchildList);
					sessionManager.setUser_HeadingList(User_heading_List);
					sessionManager.setTrans_headinglist(trans_heading_list);
					sessionManager.setTrans_childlist(transchildList);
					// The positions are stored together with the lists, so the session records
					// which lesson was opened.
					sessionManager.setHeading_position(GrpPosition);
					sessionManager.setChild_position(chldPosition);
					Intent intent = new Intent(MainActivity.this,ShowDataActivity.class);
					intent.putStringArrayListExtra("detailArray", dataList);
					intent.putStringArrayListExtra("trans_array", transList);
					// The title is the user-language entry, a line of Heading.txt for the four
					// position-named languages and a file name for the rest.
					intent.putExtra("Heading", UserchildList.get(User_heading_List.get(GrpPosition)).get(chldPosition));
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.hold);
				}
				// Returning false leaves the click unconsumed, so default list handling still
				// runs.
				return false;	
			 }					
		  });
	}
	
	private void initAllButtonsViews() {		
		lesson_tab_btn = findViewById(R.id.lesson_tab);
		fav_tab_btn = findViewById(R.id.fav_tab);
		search_tab_btn = findViewById(R.id.search_tab);
		more_tab_btn = findViewById(R.id.More_tab);
		
		main_drop_list = findViewById(R.id.drop_down_list);		
		// Hidden at start; onPause hides it again so it never stays open behind another screen.
		main_drop_list.setVisibility(View.GONE);
		
		fb_like_btn= findViewById(R.id.Second_btn);
		Rateus_btn = findViewById(R.id.Third_btn);
		setting_btn = findViewById(R.id.forth_btn);
		
		settingClicksToButton();		
	}
	private void settingClicksToButton() {
		lesson_tab_btn.setOnTouchListener(this);
		fav_tab_btn.setOnTouchListener(this);
		search_tab_btn.setOnTouchListener(this);
		more_tab_btn.setOnTouchListener(this);
		
		fb_like_btn.setOnTouchListener(this);
		Rateus_btn.setOnTouchListener(this);
		setting_btn.setOnTouchListener(this);
	}
	
	/**
	 * Builds a map from each heading title to its lesson titles for one language folder. A group
	 * whose folder cannot be listed throws IOException, which is only printed, and that heading
	 * gets no key. Duplicate heading titles overwrite each other. A null mainHeadingList gives an
	 * empty map.
	 */
	private HashMap<String, List<String>> getChildList(String lang,ArrayList<String> mainHeadingList)
	{	
		HashMap<String, List<String>> tempHash = new HashMap<String, List<String>>();
		AssetManager assetManager = getAssets();
		// The null check sits in the loop condition, so a null list skips the loop instead of
		// throwing.
		for(int i = 0; mainHeadingList != null && i < mainHeadingList.size(); i++)	
		{
			try
			{
				// these languages keep their lesson titles in a Heading.txt file instead of the file names
				if(lang.equalsIgnoreCase("Urdu/") || lang.equalsIgnoreCase("Arabic/") || lang.equalsIgnoreCase("Russian/") 
						||lang.equalsIgnoreCase("Chinese/")){
					// Each group folder holds a Heading.txt listing its lesson titles in child
					// order, which matches the position-named files.
					String fileName = lang+ DataManager.data_folderName+i+"/Heading.txt";
					ArrayList<String > headinglist = DManager.ReadFromfile(fileName,this);
					tempHash.put(mainHeadingList.get(i), headinglist);	
				
				}else{
					// Lists the group folder itself, so lesson order and names follow what
					// AssetManager.list returns.
					String file[] =  assetManager.list(lang+ DataManager.data_folderName+i);
					ArrayList<String > tempname = new ArrayList<String>();	
					for(int x = 0; x < file.length;x++)
						tempname.add(file[x]);	
					tempHash.put(mainHeadingList.get(i), tempname);	
				}
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return tempHash;
	}

		
	@Override
	protected  void onRestart() {
		// The flag is set to "Settings" by the settings button; it is reset before reloading so
		// later restarts do not reload again.
		if(DataManager.mainactivity.equalsIgnoreCase("Settings")){
			  DataManager.mainactivity = "none";
			  ManageExpendableList();
		}
		super.onRestart();
	}
	
	@Override
	protected void onPause() {
	 // Also resets the More tab to its plain background, keeping the tab and menu in step.
	 if(main_drop_list.getVisibility()== View.VISIBLE){
		 main_drop_list.setVisibility(View.GONE);
	  more_tab_btn.setBackgroundResource(R.drawable.tab_bg_slice);	    	
	}
	 super.onPause();
	} 
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each branch acts only on ACTION_DOWN, while changBGonClick gets every event so the
		// button background can follow the whole press.
		switch (v.getId()) {
		case R.id.lesson_tab:
			break;
		case R.id.fav_tab:
			if(event.getAction() == MotionEvent.ACTION_DOWN){	
				// A null or empty favorites list shows a toast instead of opening the favorites
				// screen.
				if(sessionManager.getFavList() != null && sessionManager.getFavList().size() >0){
					Intent intent = new Intent(this,FavoriteActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.hold);
				}else{
					DManager.showToast("Your favorite list is empty.");
				}
			}
			DManager.changBGonClick(event, fav_tab_btn);
			break;
		case R.id.search_tab:
			if(event.getAction() == MotionEvent.ACTION_DOWN){					
					Intent intent = new Intent(this,SearchActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			DManager.changBGonClick(event, search_tab_btn);
			break;
		case R.id.More_tab:
			if(event.getAction() == MotionEvent.ACTION_DOWN){						
				// The returned flag picks the drawable, so the More tab is highlighted exactly
				// while the menu shows.
				boolean isVibile = DManager.changVisibilty(main_drop_list);
				if(isVibile)
				   more_tab_btn.setBackgroundResource(R.drawable.tab_highlighting_slice);	    	
				else
				 more_tab_btn.setBackgroundResource(R.drawable.tab_bg_slice);	    	
			}
			break;
		case R.id.Second_btn:
			if(event.getAction() == MotionEvent.ACTION_DOWN){	
				  Intent intent = new Intent(this,FblikeActivity.class);
                  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  startActivity(intent);
                  overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			DManager.changBGonClick(event, v);
			break;
		case R.id.Third_btn:
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				DManager.goToMarket();
			}
			DManager.changBGonClick(event, v);
			break;
		case R.id.forth_btn:
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				// Marks the trip to settings so onRestart rebuilds the lists when the user comes
				// back.
				DataManager.mainactivity = "Settings";
			    Intent intent = new Intent(this,SettingsActivity.class);
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    startActivity(intent);
			    overridePendingTransition(R.anim.fade, R.anim.hold);			    
			}
			DManager.changBGonClick(event, v);
			break;
		default:
			break;
		}
		// Returning false leaves every touch unconsumed for the views.
		return false;
	}
	
	private void showLanguageSettingDialog(){

		// Not cancelable by back or outside touch, so the only way out is the OK button.
		final Dialog mDialog = new Dialog(this,R.style.CustomStyle);
		mDialog.setContentView(R.layout.languagedialog);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(false);
		User_lang_spinner = (Spinner) mDialog.findViewById(R.id.user_language_spinner);
		trans_lang_spiiner = (Spinner) mDialog.findViewById(R.id.trans_language_spinner);
		final Button ok_btn= (Button) mDialog.findViewById(R.id.Ok_btn);
		
		ArrayAdapter<String> User_Adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,User_language_array);
		 User_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 User_lang_spinner.setAdapter(User_Adapter);
		 // Starts the user spinner on English, or on the first entry if English is absent.
		 User_lang_spinner.setSelection(getEngPosition());
		 // Each user-language pick rebuilds the translation spinner without that language, so the
		 // two cannot match.
		 User_lang_spinner.setOnItemSelectedListener(new CustomOnItemSelectedListener());
			
		 ArrayAdapter<String> Trans_Adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,Translation_array);
		 Trans_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 trans_lang_spiiner.setAdapter(Trans_Adapter);
		
		// Pressing shows a progress dialog; releasing saves the choices on a worker thread and
		// then posts the list rebuild and dialog cancel to the main thread.
		ok_btn.setOnTouchListener(new OnTouchListener(){ 
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                	ok_btn.setBackgroundResource(R.drawable.ok_btn_selection);
                	DManager.showProgressDialog();
            		break;
                case MotionEvent.ACTION_UP:
                	ok_btn.setBackgroundResource(R.drawable.ok_btn);
                	
           		    new Thread(new Runnable() {											
						@Override
						public void run() {
							onDialogOKclick(mDialog);							
							mHandler.post(new Runnable() {									
								@Override
								public void run() {
									DManager.cancelProgressDialog();									
									ManageExpendableList();
								}
							});
						}
					}).start();
           		    break;
                }
                return false;
            }            
        });
		mDialog.show();
		}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			isHandled=true;
			finish();
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			isHandled=true;
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
         break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			isHandled=true;
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
         break;
		case KeyEvent.KEYCODE_MENU:
			isHandled=true;
			boolean isVibile = DManager.changVisibilty(main_drop_list);
			if(isVibile)
			   more_tab_btn.setBackgroundResource(R.drawable.tab_highlighting_slice);	    	
			else
			 more_tab_btn.setBackgroundResource(R.drawable.tab_bg_slice);	    
			
			break;
		}
		return isHandled;
	}
	
	public void runFirstTime(boolean isRun) {
		// clear() removes every key in "lang_dialog" before writing run_first, and commit writes
		// synchronously.
		SharedPreferences pref = getSharedPreferences("lang_dialog",Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.clear();
		editor.putBoolean("run_first",isRun);
		editor.commit();
	}
	
	public boolean isDialogRun(){
		SharedPreferences pref = getSharedPreferences("lang_dialog",Context.MODE_PRIVATE);		
		boolean value = pref.getBoolean("run_first", false);
		return value;		
	}
	
	private void ManageExpendableList() {
		// The worker thread reads the files off the main thread; only adapter creation and dialog
		// cancel are posted back to it.
		DManager.showProgressDialog();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				UserLanguage = DManager.getUserLanguage();
				transLanguage = DManager.gettransLanguage();	
				
				User_heading_List = DManager.ReadFromfile(UserLanguage+DataManager.headingFileName,getApplicationContext());
				trans_heading_list = DManager.ReadFromfile(transLanguage+DataManager.headingFileName,getApplicationContext());
				
				UserchildList = getChildList(UserLanguage,User_heading_List);
				transchildList = getChildList(transLanguage,trans_heading_list);
				
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						// A null heading list keeps the old adapter, but the progress dialog is
						// still cancelled.
						if(User_heading_List != null){
							adapter = new ExpandableListAdapter(MainActivity.this,User_heading_List,UserchildList);
							listVeiw.setAdapter(adapter);
						}
						// Posted as a further message, so the cancel runs after the adapter has
						// been set.
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								DManager.cancelProgressDialog();								
							}
						});
					}
				});
				
			}
		}).start();		
	}

	/**
	 * Searches the sorted list case-insensitively, for example "English" at index 3 gives 3; no
	 * match returns 0.
	 */
	private int getEngPosition() {
		int pos = 0;
		for(int i=0; i < Language_array.size(); i++){
			if(Language_array.get(i).equalsIgnoreCase("English")){
				pos = i;
				break;
			}			
		}
		return pos;
	}
	
	public class CustomOnItemSelectedListener implements OnItemSelectedListener {	 
		  /**
		   * Filters by the selected text, not by pos; for example picking "English" from [Arabic,
		   * English, Urdu] leaves [Arabic, Urdu].
		   */
		  public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
			  List<String> tempArray = new ArrayList<String>();
			  for(int i=0;i< Translation_array.size();i++){
				  if(!(Translation_array.get(i).equalsIgnoreCase(parent.getSelectedItem().toString()))){
					   tempArray.add(Translation_array.get(i));
				  }
			  }
			  // A fresh adapter resets the translation spinner's selection on every user-language
			  // change.
			  ArrayAdapter<String> Trans_Adapter = new ArrayAdapter<String>(MainActivity.this,android.R.layout.simple_spinner_item,tempArray);
				 Trans_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				 trans_lang_spiiner.setAdapter(Trans_Adapter);
		  }
		 
		  public void onNothingSelected(AdapterView<?> arg0) { } 
		}
	
	/**
	 * Runs on the worker thread started by the OK button; it reads both spinner selections, saves
	 * them through DManager, then reloads the fields from DManager before closing the dialog.
	 */
	private void onDialogOKclick(Dialog dlg) {
		String userlang = User_lang_spinner.getSelectedItem().toString();
		String tranlang = trans_lang_spiiner.getSelectedItem().toString();
		
		DManager.saveUserlanguage(userlang);
		DManager.savetranslanguage(tranlang); 
		UserLanguage = DManager.getUserLanguage();
		transLanguage = DManager.gettransLanguage();
		dlg.cancel();
		dlg.dismiss();
	}
}
