package com.obranix.travell_talk_dictionary;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageManager {
private Context context;
	
	public StorageManager(Context context){
		this.context = context;
	}
	
	
	/**
	 * The result starts true and becomes false when the file is missing or any exception occurs.
	 * On external storage the path is TTD/<language>/<filename>. Internally, language and filename
	 * are joined with no separator, so language must end with one to name a folder.
	 */
	public boolean isAudioPresent(String langauge,String filename){
		boolean flag=true;
		try {
			if(isSdAvailable()){
				File SD_CARD  = Environment.getExternalStorageDirectory();
				File SD_CARD_PATH = new File(SD_CARD.getAbsolutePath()+"/TTD/"+ langauge);
				File file;
				file = new File(SD_CARD_PATH+"/"+filename);
				if (!file.exists()){
					flag = false;
				}else{
					flag = true;
				}	
			}else{
				String Path = context.getFilesDir().getAbsolutePath();
				final File file = new File(Path+"/"+langauge+filename);
				 if (!file.exists()){
					flag = false;
				 }
			}
		} catch (Exception e) {
			flag = false;
			
		}
		return flag;
		
	}
	
	
	/**
	 * listFiles returns null when the folder does not exist or is not a directory, so callers must
	 * handle null as well as an empty array.
	 */
	public File[] getAudioList(String language){
		
		File[] sdlist;
		if(isSdAvailable()){
			File SD_CARD  = Environment.getExternalStorageDirectory();
			 File SD_CARD_PATH = new File(SD_CARD.getAbsolutePath()+"/TTD/"+language);
			 sdlist = SD_CARD_PATH.listFiles();
		}else{
			 String Path = context.getFilesDir().getAbsolutePath();
			 final File file = new File(Path+"/"+language);
			 sdlist = file.listFiles();
		}
		
		 return sdlist;
	}
	
	
	
	/* Checks if external storage is available, at least for reading */
	public boolean isSdAvailable() {
		// Read-only media also counts as available, so a true result does not mean writes will
		// succeed.
		String state = Environment.getExternalStorageState();
		boolean mExternalStorageAvailable;
		if (Environment.MEDIA_MOUNTED.equals(state)) {
		    // We can read and write the media
			mExternalStorageAvailable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
		    // We can only read the media
			mExternalStorageAvailable = true;
		} else {
		    // Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
			mExternalStorageAvailable = false;
		}
		return mExternalStorageAvailable;
	}


}
