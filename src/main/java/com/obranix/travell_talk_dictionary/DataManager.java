/*
 * Provides shared helpers for the app's activities: it reads asset text files line by line, maps
 * saved language names to folder prefixes, builds audio file names and plays them, and stores
 * preferences, favorites and font sizes in SharedPreferences. It also builds slide animations,
 * toasts, a progress dialog and share or store intents. Each instance wraps the Context it was
 * built with, plus one MediaPlayer and one ProgressDialog that later calls reuse. The language
 * getters return a folder prefix such as "English/", and audioPlayer and asset paths expect that
 * trailing slash.
 */
package com.obranix.travell_talk_dictionary;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class DataManager {
	public static String server_base_url="http://travel-dictionary.example/downloads/AndTalkingDic/";
	public static String[] fav_key={"Heading_list","Trans_list"};
	public static String headingFileName="Unit_headings.txt";
	public static String data_folderName="subUnits/";
	public static String[] font_keys={"Native","Translation"};
	public static String mainactivity="";
	public static String showactivity="";
	public static String searchactivity="";
	
	/**
	 * Used for every resource, preference, toast, dialog and intent call, so it must be an
	 * Activity context when dialogs or toasts are shown.
	 */
	private Context mContext;
	private ProgressDialog progressDialog;
    /**
     * Holds the player started by the last audioPlayer call so the next call can stop and release
     * it before creating a new one.
     */
    MediaPlayer mediaPlayer = null;
    /**
	 * Constructor to get context from Activity
	 */
	public DataManager(Context con) {
		this.mContext = con;
		}

	/**
	 * read all the rows from the opened file; returns null if the file cannot be opened
	 */
	public ArrayList<String> ReadFromfile(String name,Context con)
	{
		// Stays null until the asset opens, so a missing file returns null while a failure partway
		// through reading returns the lines read so far.
		ArrayList<String> lines = null;
		InputStream inputStream=null;
		BufferedReader reader=null ;
		InputStreamReader isr = null;
		try {
			inputStream =con.getResources().getAssets().open(name);
			// Names containing Arabic, Urdu, Chinese or Russian are decoded as UTF-8; every other
			// file is read as windows-1252.
			if(name.contains("Arabic")||name.contains("Urdu")||name.contains("Chinese")
					||name.contains("Russian")){
				isr = new InputStreamReader(inputStream,"UTF-8");
			}
			else
			isr = new InputStreamReader(inputStream,"windows-1252");
			 reader = new BufferedReader(isr);
			lines = new ArrayList<String>();
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
			return lines;
		} catch (Exception e) {
			e.getMessage();
			return lines;
		}
	     finally {
	         // Each stream is closed only if it was created; an error while closing is swallowed,
	         // so the result already chosen is still returned.
	         try {
				 if (isr != null) {
						isr.close();
					}
				 if (inputStream != null) {
						inputStream.close();
					}
	        	 if (reader != null) {
	                 reader.close();
					}
	        	
	         } catch (Exception e2) {
	             e2.getMessage();            
	         }
	       
	     }
	}

	/**
	 * removes the extension from filename
	 */
	public String removeExtension(String filename) {

		String separator = System.getProperty("file.separator");
		String filename_without_path;
		// Strips the directory first so a dot in a folder name is not taken as the extension; with
		// "/" as separator, "sub/Unit_headings.txt" gives "Unit_headings" and "a.tar.gz" gives
		// "a.tar".
		int lastSeparatorIndex = filename.lastIndexOf(separator);

		if (lastSeparatorIndex == -1) {
			filename_without_path = filename;
		} else {
			filename_without_path = filename.substring(lastSeparatorIndex + 1);
		}
		int extensionIndex = filename_without_path.lastIndexOf(".");
		if (extensionIndex == -1)
			return filename_without_path;

		return filename_without_path.substring(0, extensionIndex);

	}
	
	/**
	 * plays audio files 
	 */
	public void audioPlayer(boolean is_onSdCard,String user_lang,String file_name) {
		
		String filepath="";
		// user_lang is expected to end in a slash, as returned by getUserLanguage, so "English/"
		// and "E12_03.mp3" give ".../TTD/English/E12_03.mp3" on external storage or the same
		// relative path under the app's files directory.
		if(is_onSdCard){
			File externalPath = Environment.getExternalStorageDirectory();
			String fullPath = externalPath.getAbsolutePath();
			filepath=fullPath+"/TTD/"+user_lang+file_name;
			}
		else
		filepath=mContext.getFilesDir().getAbsolutePath()+"/"+user_lang+file_name;
		
		//stops the previous media player if it is still playing, and releases it
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
		}
		// A fresh player is created on every call; if setDataSource fails, prepare then throws and
		// the sound is skipped.
		mediaPlayer = new MediaPlayer();

		// Errors from setDataSource and prepare are only printed; start() runs only once prepare
		// has succeeded.
		try {
			mediaPlayer.setDataSource(filepath);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * shows the custom toast message
	 */
	public void showToast(String message){
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// The toast uses its own layout, and the message goes into the TextView with id
		// Toast_textview inside it.
		View layout = inflater.inflate(R.layout.toastlayout, null,true);
		TextView text=(TextView)layout.findViewById(R.id.Toast_textview);
		text.setText(message);
		Toast toast = new Toast(mContext);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}
	
	/**
	 * Saves the name of the user language
	 * */
	public void saveUserlanguage(String lang_name){
		SharedPreferences pref;
		SharedPreferences.Editor editor;
		pref = mContext.getSharedPreferences("User_lang", Context.MODE_PRIVATE);
		editor = pref.edit();
		// Clearing first leaves only the single user_lang entry in this preferences file.
		editor.clear();
		editor.putString("user_lang",lang_name);
		editor.commit(); // commit changes
	}
	
	/**
	 * gets the name of the user language
	 * */
	public String getUserLanguage(){
		SharedPreferences pref;
		String saved_lang = null;
		pref = mContext.getSharedPreferences("User_lang", Context.MODE_PRIVATE);
		// With nothing saved, the default "English" is used and maps to "English/".
		saved_lang = pref.getString("user_lang","English");
		String selected_lang=selectLangRes(saved_lang);
		return selected_lang;
	}
	/**
	 * converts the language name into file directory name
	 */
	private String selectLangRes(String lang){
		String res="";
		// Matching ignores case, and any name not listed, including "none", falls back to
		// "English/".
		if(lang.equalsIgnoreCase("English"))res="English/";
		else if(lang.equalsIgnoreCase("Malay"))res="Malay/";
		else if(lang.equalsIgnoreCase("Urdu"))res="Urdu/";
		else if(lang.equalsIgnoreCase("Arabic"))res="Arabic/";
		else if(lang.equalsIgnoreCase("Russian"))res="Russian/";
		else if(lang.equalsIgnoreCase("Chinese"))res="Chinese/";
		else
			res="English/";
		return res;
	}
	
	/**
	 * Saves the name of the translation language
	 * */
	public void savetranslanguage(String lang_name){
		SharedPreferences pref;
		SharedPreferences.Editor editor;
		pref = mContext.getSharedPreferences("Trans_lang", Context.MODE_PRIVATE);
		editor = pref.edit();
		editor.clear();
		// Stored under the same key name as the user language but in the separate Trans_lang file,
		// so the two values do not overwrite each other.
		editor.putString("user_lang",lang_name);
		editor.commit(); // commit changes
	}
	
	/**
	 * gets the name of the translation language
	 * */
	public String gettransLanguage(){
		SharedPreferences pref;
		String saved_lang = null;
		pref = mContext.getSharedPreferences("Trans_lang", Context.MODE_PRIVATE);
		// The default "none" is not in the selectLangRes table, so an unset translation language
		// also resolves to "English/".
		saved_lang = pref.getString("user_lang","none");
		String selected_lang=selectLangRes(saved_lang);
		return selected_lang;
	}
	
	/**
	 * drops the first two characters of strings longer than three characters
	 * */
	public String removeNum(String str){
		String newString = str;
		// "12Hello" becomes "Hello", while strings of three or fewer characters, such as "abc",
		// are returned as is.
		if(str.length()>3){
			newString = str.substring(2);
		}
		return newString;
	}
	
	/**
	 * slides a view in from the right
	 */
	public Animation inFromRightAnimation() {

		// X runs from one parent width to the right back to 0 over 500 ms, while Y stays fixed.
		Animation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	/**
	 * slides a view out to the left
	 */
	public Animation outToLeftAnimation() {

		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}
	
	/**
	 * show up animation 
	 */
	public Animation upAnimation(){
		// Moves in absolute pixels from -5 to -100 on Y, the reverse of downAnimation, so the view
		// slides up as it is hidden.
		Animation upAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -5f, Animation.ABSOLUTE, -100f);

		upAnimation.setDuration(500);
		upAnimation.setInterpolator(new AccelerateInterpolator());

		return upAnimation;
	}
	
	/**
	 * show down animation 
	 */
	public Animation downAnimation(){
		Animation downAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -100f, Animation.ABSOLUTE, -5f);

		downAnimation.setDuration(500);
		downAnimation.setInterpolator(new AccelerateInterpolator());

		return downAnimation;
	}

	/**
	 * change background immage on click
	 * */
	public void changBGonClick(MotionEvent event,View v){
    	//when button is pressed down
        if(event.getAction()==MotionEvent.ACTION_DOWN){
	        	v.setBackgroundResource(R.drawable.tab_highlighting_slice);
        	}
        //when button released
        else if(event.getAction()==MotionEvent.ACTION_UP){
        	v.setBackgroundResource(R.drawable.tab_bg_slice);
	        }
    }
	
	/**
	 * Saves the favorite list
	 * */
	public void storfavList(ArrayList<Favorite_object> list){
		SharedPreferences pref;
		SharedPreferences.Editor editor;
		pref = mContext.getSharedPreferences("fav_list", Context.MODE_PRIVATE);
		editor = pref.edit();
		// Clearing removes entries left over from a longer earlier list, and "Size" records how
		// many indexed entries follow.
		editor.clear();
		for(int i=0;i<list.size();i++){
			// Each favorite is split into five keys that share the index suffix, such as "audio0"
			// and "usertext0", and getFavList reads them back by the same names.
			editor.putString("audio"+i,list.get(i).getFav_audio_name());
			editor.putString("usertext"+i,list.get(i).getFav_heading_text());
			editor.putString("transtext"+i,list.get(i).getFav_trans_text());
			editor.putString("userlang"+i,list.get(i).getFav_user_lang());
			editor.putString("tranlang"+i,list.get(i).getFav_tran_lang());
			
		}
		editor.putInt("Size", list.size());
		editor.commit(); // commit changes
		
	}
	
	/**
	 * gets the favorite list
	 * */
	public ArrayList<Favorite_object> getFavList(){
		ArrayList<Favorite_object> fav_list=new ArrayList<Favorite_object>();
		SharedPreferences pref;
		int size=0;
		pref = mContext.getSharedPreferences("fav_list", Context.MODE_PRIVATE);
		// With nothing saved, Size is 0 and an empty list is returned, and any missing key reads
		// as an empty string.
		size = pref.getInt("Size",0);
		for(int i=0;i<size;i++){
			Favorite_object object=new Favorite_object();
			object.setFav_audio_name(pref.getString("audio"+i,""));
			object.setFav_heading_text(pref.getString("usertext"+i,""));
			object.setFav_trans_text(pref.getString("transtext"+i,""));
			object.setFav_user_lang(pref.getString("userlang"+i,""));
			object.setFav_tran_lang(pref.getString("tranlang"+i,""));
			fav_list.add(object);
		}
		return fav_list;
		
	}
	
	/**
	 * used to compare with the current user heading
	 * */
	public boolean isFavoriteHeading(String text,ArrayList<Favorite_object> list){
		boolean is_fav=false;
		// A null list counts as not a favorite; text must be non-null, and matching stops at the
		// first heading that equals it, ignoring case.
		if(list!=null){
		for(int i=0;i<list.size();i++){
			String fav_item=list.get(i).getFav_heading_text();
			if(text.equalsIgnoreCase(fav_item)){
				is_fav=true;
				break;
			}
		}
		}
		return is_fav;
	}
	
	/**
	 * used to compare with the current trans text
	 * */
	public boolean isFavoriteTrans(String text,ArrayList<Favorite_object> list){
		boolean is_fav=false;
		// Works like isFavoriteHeading, but compares against the translated text of each favorite.
		if(list!=null){
		for(int i=0;i<list.size();i++){
			String fav_item=list.get(i).getFav_trans_text();
			if(text.equalsIgnoreCase(fav_item)){
				is_fav=true;
				break;
			}
		}
		}
		return is_fav;
	}
	
	/**
	 * get zip file name for each of the language
	 * */
	public String getZipName(){
		SharedPreferences pref;
		String zip_name = "";
		pref = mContext.getSharedPreferences("Trans_lang", Context.MODE_PRIVATE);
		// Uses the raw saved translation name, not the folder prefix, and defaults to "English",
		// giving "English.zip".
		zip_name = pref.getString("user_lang","English");
		zip_name=zip_name+".zip";
		return zip_name;
	}
	
	/**
	 * get audio file name for each of the language
	 * */
	public String getAudioName(int heading_pos,int sub_pos,int trans_pos,String lang){
		String filename="";
		String ext=".mp3";
		// Uses the first letter of lang, so lang must be non-empty; "English" with positions 1, 2
		// and 3 gives "E12_03.mp3", and trans_pos 12 gives "E12_12.mp3".
		String lang_ext=lang.substring(0,1);
		if(trans_pos<10)
		filename=lang_ext+heading_pos+sub_pos+"_0"+trans_pos;
		if(trans_pos>=10)
			filename=lang_ext+heading_pos+sub_pos+"_"+trans_pos;
		filename=filename+ext;
		return filename;
		}
	
	/**
	 * change the linear layout visibility with animation
	 * */
	public boolean changVisibilty(View v){
		boolean is_visible = true;
		// Any state other than VISIBLE, including INVISIBLE, is treated as hidden and made
		// VISIBLE; the returned value is the new visibility.
		if(v.getVisibility()==View.VISIBLE){
			v.setVisibility(View.GONE);
			v.setAnimation(upAnimation());
			is_visible = false;
		}
		else{
			v.setVisibility(View.VISIBLE);
			v.setAnimation(downAnimation());
			is_visible = true;
		}
		return is_visible;
	}
	
	/**
	 * shows the progress dialog
	 * */
	public void showProgressDialog(){
        // A new non-cancelable spinner replaces the field each time, so cancelProgressDialog only
        // reaches the most recently shown one.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait.");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
	}
	
	/**
	 * cancels the progress dialog
	 * */
	public void cancelProgressDialog(){
		 // Requires showProgressDialog to have run first, since progressDialog is null before
		 // that.
		 progressDialog.cancel();
		 progressDialog.dismiss();
	}
	
	/**
	 * store the font size
	 * */
	public void  saveFonts(String user_lang,int font_size){
		SharedPreferences pref;
		SharedPreferences.Editor editor;
		// Each language gets its own preferences file named after it, so clearing it removes only
		// that language's font size.
		pref = mContext.getSharedPreferences(user_lang+"font", Context.MODE_PRIVATE);
		editor = pref.edit();
		editor.clear();
		editor.putInt(user_lang,font_size);
		editor.commit(); // commit changes
	}
	
	/**
	 * gets the font size
	 * */
	public  int getFont(String user_lang){
		SharedPreferences pref;
		int font_size=16;
		pref = mContext.getSharedPreferences(user_lang+"font", Context.MODE_PRIVATE);
		// Returns 16 when no size has been saved for this language.
		font_size = pref.getInt(user_lang,16);
		return font_size;
	}
	
	
	/**
	 * go to the market activity
	 * */
	public void goToMarket(){
		// Points the store app at this package; if no app can handle the market scheme, the
		// exception is caught and nothing happens.
		Uri uri = Uri.parse("market://details?id="+mContext.getPackageName());
		Intent goToMarket=new Intent(Intent.ACTION_VIEW, uri );
		try {
			mContext.startActivity(goToMarket);
		} 
		catch (ActivityNotFoundException e) {

		}
	}
	
	
	/**
	 * shares the native and translated text through a chooser
	 */
	public void shareData(String user_lang, String native_title,String trans_lang, String trans_title) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		// The text reads as two lines, for example "English/: Hello" and "Malay/: Halo", when the
		// language prefixes are passed in unchanged.
		sharingIntent.putExtra(Intent.EXTRA_TEXT , user_lang+": "+native_title+"\n"+trans_lang+": "+trans_title);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Travel Talking Dictionary");
		mContext.startActivity(Intent.createChooser(sharingIntent, "Share"));

	}
}
