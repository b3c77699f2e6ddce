/*
 * Lets the user choose a native language, a translation language and a text size for each, and
 * previews them in two sample text views before saving them through DataManager. intiMain builds
 * the views and listeners from the stored values. The native spinner's listener then fills the
 * translation spinner without the native choice, and both spinner listeners refresh the samples.
 * The seek bar listeners keep the chosen sizes in fields, and saveLanguageSettings writes those
 * fields when the screen pauses, on back, or through Finish. Touches on the tab bar and the
 * drop-down buttons move to other screens.
 */
package com.obranix.travell_talk_dictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Registered in setEvents as the touch listener for every tab and drop-down button, so onTouch
 * dispatches by view id.
 */
public class SettingsActivity extends Activity implements View.OnTouchListener{

	private View lession_tab_btn,fav_tab_btn, search_tab_btn, more_tab_btn,
			main_drop_list, fb_like_btn, Rateus_btn,setting_btn;
	private Spinner User_lang_spinner, trans_lang_spiiner;
	/**
	 * All three names point to one sorted list built in intiMain; the translation spinner shows a
	 * filtered copy rather than this list.
	 */
	private List<String> User_language_array,Translation_array,Language_array;
	/**
	 * Stored language values, expected to end in "/" like the sample-text keys.
	 */
	private String UserLanguage, transLanguage;
	private TextView native_sample, tran_sample;
	private SeekBar native_seekbar, trans_seekbar;
	/**
	 * Font sizes from 16 to 30, each equal to seek bar progress plus 16; written to storage only
	 * by saveLanguageSettings.
	 */
	private int native_Progress, trans_progress;
	DataManager DManager;
	private SessionManager sessionManager;
	/**
	 * Sample sentence per language, keyed by language name plus "/" as built in getSampleText.
	 */
	private HashMap<String, String> sampleTextarray;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingscreen);
		intiMain();
		setEvents();
	}

	private void intiMain() {
		DManager = new DataManager(SettingsActivity.this);
		sessionManager = new SessionManager();
		AdView adView = (AdView) this.findViewById(R.id.adlayout);
		adView.loadAd(new AdRequest());
		User_lang_spinner = (Spinner) findViewById(R.id.native_spinner);
		trans_lang_spiiner = (Spinner) findViewById(R.id.trans_spinner);
		String [] Res_array = getResources().getStringArray(R.array.language_arrays);
		Language_array = Arrays.asList(Res_array);
		// Arrays.asList gives a fixed-size list backed by Res_array; sorting it in place is
		// allowed because only element positions change.
		Collections.sort(Language_array);
		User_language_array = Language_array;
		Translation_array = Language_array;
		UserLanguage = DManager.getUserLanguage();
		transLanguage = DManager.gettransLanguage();
		sampleTextarray= getSampleText();
		lession_tab_btn = findViewById(R.id.lesson_tab);
		lession_tab_btn.setBackgroundResource(R.drawable.tab_bg_slice);
		fav_tab_btn = findViewById(R.id.fav_tab);
		search_tab_btn = findViewById(R.id.search_tab);
		more_tab_btn = findViewById(R.id.More_tab);
		more_tab_btn.setBackgroundResource(R.drawable.tab_highlighting_slice);
		main_drop_list = findViewById(R.id.drop_down_list);
		// The drop-down starts hidden; the More tab toggles it through DManager.changVisibilty.
		main_drop_list.setVisibility(View.GONE);
		fb_like_btn = findViewById(R.id.Second_btn);
		Rateus_btn = findViewById(R.id.Third_btn);
		setting_btn = findViewById(R.id.forth_btn);

		ArrayAdapter<String> User_Adapter = new ArrayAdapter<String>(
				SettingsActivity.this, android.R.layout.simple_spinner_item,
				User_language_array);
		// The translation spinner gets no adapter here; the native listener fills it once the
		// native spinner has a selection.
		User_lang_spinner.setOnItemSelectedListener(new CustomUserSpinnerListener());
		trans_lang_spiiner.setOnItemSelectedListener(new CustomTransSpinnerListener());
		User_Adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		User_lang_spinner.setAdapter(User_Adapter);
		// Selects the stored native language; loadSpinnerFroFirst cuts its trailing character
		// before matching.
		User_lang_spinner.setSelection(loadSpinnerFroFirst(Language_array, UserLanguage));

		native_sample = (TextView) findViewById(R.id.nativ_sampletextview);
		tran_sample = (TextView) findViewById(R.id.trans_sampletextview);
		native_seekbar = (SeekBar) findViewById(R.id.native_seekbar);
		trans_seekbar = (SeekBar) findViewById(R.id.trans_seekbar);
		native_Progress = DManager.getFont(DataManager.font_keys[0]);
		trans_progress = DManager.getFont(DataManager.font_keys[1]);

		// setTextSize takes scaled pixels, so a stored size of 20 shows 20sp text.
		native_sample.setTextSize( native_Progress);
		tran_sample.setTextSize(trans_progress);

		// Stored values already carry the "/", so they index sampleTextarray directly; an unknown
		// language gives null.
		String nat_text = sampleTextarray.get(UserLanguage);
		String tran_text = sampleTextarray.get(transLanguage);


		native_sample.setText(nat_text);
		tran_sample.setText(tran_text);

		// Progress 0..14 maps to sizes 16..30: a stored size of 20 sets progress 4, and progress
		// 14 reads back as 30.
		native_seekbar.setMax(14);
		native_seekbar.setProgress(native_Progress-16);
		native_seekbar.incrementProgressBy(1);
		trans_seekbar.setMax(14);
		trans_seekbar.setProgress(trans_progress-16);
		trans_seekbar.incrementProgressBy(1);

		native_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekbar) {
				// The preview is resized only when the drag ends; values in between just update
				// native_Progress.
				native_sample.setTextSize(native_Progress);
				
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekbar) {
				
			}

			@Override
			public void onProgressChanged(SeekBar seekbar,
										  int progress, boolean fromUser) {
				native_Progress = progress+16;
			}
		});

		trans_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				 // As with the native bar, the sample is resized only when tracking stops.
				 tran_sample.setTextSize(trans_progress);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar,
					int progress, boolean fromUser) {
				trans_progress = progress+16;
			}
		});
		
	}
	
	
	private void setEvents(){
		
		lession_tab_btn.setOnTouchListener(this);
		fav_tab_btn.setOnTouchListener(this);
		search_tab_btn.setOnTouchListener(this);
		more_tab_btn.setOnTouchListener(this);
		fb_like_btn.setOnTouchListener(this);
		Rateus_btn.setOnTouchListener(this);
		setting_btn.setOnTouchListener(this);
		
	}
	
	
	/**
	 * Returns the index of lang in array, comparing without lang's last character and ignoring
	 * case, e.g. "French/" matches "french". With duplicates the last match wins, and no match
	 * returns 0. lang needs at least one character, since the last one is cut off.
	 */
	private int loadSpinnerFroFirst(List<String> array, String lang) {
		int pos = 0;
		lang=lang.substring(0, lang.length()-1);
		for (int i = 0; i < array.size(); i++) {
			if (array.get(i).equalsIgnoreCase(lang)) {
				pos = i;
			}
		}
		return pos;
	}
	

	@Override
	protected void onPause() {

		// Hides the drop-down so it is closed when the screen comes back.
		if (main_drop_list.getVisibility() == View.VISIBLE) {
			main_drop_list.setVisibility(View.GONE);
		}
		// Saving here covers leaving by any route, including the tab buttons and the home key.
		saveLanguageSettings();

		super.onPause();
	}
	


	@Override
	 public void onBackPressed() {
		// When DataManager.searchactivity is "Settings", back goes to MainActivity with CLEAR_TOP
		// and Finish saves; otherwise only the settings are saved. super.onBackPressed runs in
		// both cases.
		if(DataManager.searchactivity.equalsIgnoreCase("Settings")){
			Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
			Finish();		
		}else{
			saveLanguageSettings();
		}
		super.onBackPressed();
	}
	


	/**
	 * The tab handlers call this instead of finish so the choices are saved before closing.
	 */
	public void Finish() {
		saveLanguageSettings();
		super.finish();

	}
	
	
	
	/**
	 * Fonts are always stored. Languages are stored, and MainActivity is restarted with CLEAR_TOP,
	 * only when either selection differs from the stored value. The "/" is appended because stored
	 * values keep it. This also runs from onPause, so it can run more than once per exit.
	 */
	private void saveLanguageSettings(){
		 // getSelectedItem needs both spinners to have an adapter and a selection; the translation
		 // spinner gets its adapter only from CustomUserSpinnerListener.
		 String userlang = User_lang_spinner.getSelectedItem().toString();
		 String tranlang = trans_lang_spiiner.getSelectedItem().toString();
		 if(UserLanguage.equalsIgnoreCase(userlang+"/")
		 &&transLanguage.equalsIgnoreCase(tranlang+"/")){
			 DManager.saveFonts(DataManager.font_keys[0], native_Progress);
			 DManager.saveFonts(DataManager.font_keys[1], trans_progress);	 
		 }else{
		 DManager.saveUserlanguage(userlang);
		 DManager.savetranslanguage(tranlang);
		 // Updating the fields makes a later call during the same exit see no change and skip
		 // restarting MainActivity.
		 UserLanguage = userlang+"/";
		 transLanguage = tranlang+"/";
		 DManager.saveFonts(DataManager.font_keys[0], native_Progress);
		 DManager.saveFonts(DataManager.font_keys[1], trans_progress);
		 
		 	Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);			
		 }

	}



	
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Runs for every event of a touch. Navigation happens only on ACTION_DOWN, while
		// changBGonClick sees each action. Returning false leaves the event unconsumed.
		switch (v.getId()) {
		case R.id.lesson_tab:
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				Finish();
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			
			DManager.changBGonClick(event, v);
			break;
		case R.id.fav_tab:

			if( event.getAction() == MotionEvent.ACTION_DOWN){
				// The favorites screen opens only if SessionManager has a non-empty list;
				// otherwise a toast is shown and this screen stays.
				if(sessionManager.getFavList()!=null && sessionManager.getFavList().size()>0){
					Intent intent = new Intent(SettingsActivity.this, FavoriteActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					Finish();	
					overridePendingTransition(R.anim.fade, R.anim.hold);
			  }else{
				  DManager.showToast("Favorite list is empty.");
			  }		
			}
			
			break;
		case R.id.search_tab:
			if(event.getAction()== MotionEvent.ACTION_DOWN){
				Intent intent = new Intent(SettingsActivity.this, SearchActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				Finish();
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			
			DManager.changBGonClick(event, v);
			
			break;
		case R.id.More_tab:
			if( event.getAction() == MotionEvent.ACTION_DOWN){
				// Toggles the drop-down list's visibility on each press.
				DManager.changVisibilty(main_drop_list);	
			}
			break;
		case R.id.Second_btn:
			if( event.getAction() == MotionEvent.ACTION_DOWN){
				Intent intent = new Intent(SettingsActivity.this, FblikeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);	
				Finish();
				overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			
			DManager.changBGonClick(event, v);
			break;
		case R.id.Third_btn:
			if( event.getAction() == MotionEvent.ACTION_DOWN){
				// Only goToMarket runs; this screen is not finished.
				DManager.goToMarket();
			}
			DManager.changBGonClick(event, v);	
			break;


		// Other ids, including forth_btn registered in setEvents, do nothing here.
		default:
			break;
		}

		return false;
	}
	
	
	
	/**
	 * Fires when the native selection changes, including the first selection after the adapter is
	 * set. Rebuilds the translation list without the native language, so both spinners can't show
	 * the same one.
	 */
	public class CustomUserSpinnerListener implements AdapterView.OnItemSelectedListener{

		@Override
	    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			
			// Filters against the native spinner's current text, ignoring case; native "German"
			// keeps every other language in sorted order.
			List<String> tempArray= new ArrayList<String>();
			for(int i=0;i<Translation_array.size();i++){
				if(!Translation_array.get(i).equalsIgnoreCase(parent.getSelectedItem().toString())){
					tempArray.add(Translation_array.get(i));
				}
			}
			
			ArrayAdapter<String> Trans_Adapter = new ArrayAdapter<String>(
					SettingsActivity.this, android.R.layout.simple_spinner_item,
					tempArray);
			Trans_Adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// A new adapter makes the translation spinner select again and fire its own listener,
			// which refreshes the samples too.
			trans_lang_spiiner.setAdapter(Trans_Adapter);
			// transLanguage holds the stored value, so each native change reselects that stored
			// language. If it was just removed from the list, index 0 is used.
			trans_lang_spiiner.setSelection(loadSpinnerFroFirst(tempArray, transLanguage));
			
			// Spinner text gets "/" appended to match the sampleTextarray keys.
			String nat_text = sampleTextarray.get(parent.getSelectedItem().toString()+"/");
			String tra_text = sampleTextarray.get(trans_lang_spiiner.getSelectedItem().toString()+"/");

			native_sample.setText(nat_text);
			tran_sample.setText(tra_text);
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
		
	}
	
	/**
	 * Refreshes both previews from the two spinners' current texts when the translation language
	 * changes; font sizes are not touched.
	 */
	public class CustomTransSpinnerListener implements AdapterView.OnItemSelectedListener{
		@Override
	    public void onItemSelected(AdapterView<?> parent, View arg1, int arg2,
	            long arg3) {
			
			String nat_text = sampleTextarray.get(User_lang_spinner.getSelectedItem().toString()+"/");
			String tra_text = sampleTextarray.get(parent.getSelectedItem().toString()+"/");
			native_sample.setText(nat_text);
			tran_sample.setText(tra_text);
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
		

	}
	
	
	/**
	 * Pairs language names and sample texts by index from two resource arrays, so both must share
	 * the same unsorted order, e.g. the third name maps to the third sentence. sampleText_array
	 * needs at least as many items as language_arrays.
	 */
	private HashMap<String, String> getSampleText() {

		HashMap<String, String> temp = new HashMap<String, String>();
		String[] langArray= getResources().getStringArray(R.array.language_arrays);
		String[] sampleText= getResources().getStringArray(R.array.sampleText_array);
	
		for (int i=0;i<langArray.length;i++) {		
			temp.put(langArray[i]+"/",sampleText[i]);
		}

		return temp;
	}
	
}
