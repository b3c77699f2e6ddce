/*
 * Downloads a language audio pack as a zip and unpacks it on the device. startDownload checks
 * connectivity, builds the URL and a size label, then asks the user to confirm. On "Yes" a
 * DownloadFileAsync task runs. It chooses external storage under TTD/ or the app's internal files
 * folder, streams the zip there, extracts it into the same folder, and always deletes the zip
 * afterwards. A two-phase progress dialog first shows the download percentage, then counts
 * extracted files. The dialog's Cancel button reaches the running task through the shared
 * downloadTask field.
 */
package com.obranix.travell_talk_dictionary;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class DownLoader {
	private Context mContext;
	private ProgressDialog mProgressDialog;
	/**
	 * Set only when the user confirms a download; the progress dialog's Cancel button calls cancel
	 * on it.
	 */
	private DownloadFileAsync downloadTask = null;
	/**
	 * Read once when this object is created, not each time a download starts.
	 */
	private File SD_CARD = Environment.getExternalStorageDirectory();
	private File SD_CARD_PATH;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	@SuppressLint("SdCardPath")
	private static final String INTERNAL_MEMORY_PATH = "/data/data/com.obranix.travell_talk_dictionary/files/";
	/**
	 * Written in onPreExecute and read by doInBackground and deleteZipFile; until a task has run
	 * it stays false, so deleteZipFile targets the internal path.
	 */
	private boolean isCardPresent;
	StorageManager sManager;
	private DataManager DManager;
	private String ZIP_FILE_NAME;

	public DownLoader(Context context) {
		mContext = context;
		sManager = new StorageManager(mContext);
		DManager = new DataManager(context);
		ZIP_FILE_NAME = DManager.getZipName();
	}

	/**
	 * Only DIALOG_DOWNLOAD_PROGRESS builds a dialog; any other id returns null. Characters 0 to 19
	 * of the message cover the "1.Downloading Files" line, which is coloured green to mark the
	 * active phase. The dialog ignores the back key, so its Cancel button is the only way to stop
	 * the task.
	 */
	protected Dialog showdialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS: //this id is used when start download.
			mProgressDialog = new ProgressDialog(mContext);
			String message = "1.Downloading Files \n2.Decompressing Files";
			SpannableStringBuilder sb = new SpannableStringBuilder(message);     
			//for first loop text color.
			ForegroundColorSpan fcs = new ForegroundColorSpan(Color.GREEN);
			ForegroundColorSpan bss = new ForegroundColorSpan(Color.WHITE);
			sb.setSpan(fcs, 0, 19, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			sb.setSpan(bss, 19, message.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			mProgressDialog.setMessage(sb);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Resets the bar before cancelling; the task's onCancelled then deletes the
					// partial zip and closes this dialog.
					mProgressDialog.setProgress(0);
					downloadTask.cancel(true);
				}
			   }); 
			mProgressDialog.show();
			dialog = mProgressDialog;
			break;
		default:
			break;
		}
		return dialog;
	}

	public void startDownload(String lang) {
		String size = "";
		// Drops the last character of lang to get the pack name, so "ab" gives "a"; lang must be
		// at least one character long.
		String langname = lang.substring(0,lang.length()-1);
		if (isNetworkConnected() == true) {
			//Fetch the size from array according to first character.
			String frstchr = lang.substring(0,1);
			String url;
			String[] sizeArray = mContext.getResources().getStringArray(R.array.folder_sizes);
			// Every entry containing the first character anywhere matches, and the last match
			// wins. For example, an entry "X5" yields size "5". If no entry matches, the label
			// shows "()" with an empty size.
			for(int i=0;i<sizeArray.length;i++){
				if(sizeArray[i].contains(frstchr)){
					size = sizeArray[i].substring(1);
				}
			}
			url = DataManager.server_base_url + langname + ".zip";		
			ConformDownloadDialog("Download", "Downlaod " + langname + " Audio Pack ("+size+")?",url);
		}
		else
		{
			showInternetDialog("No Connection","Internet is not available");
		}
	}

	public void deleteZipFile() {
		if (isCardPresent == true) {		
			File file = new File(SD_CARD_PATH.getAbsolutePath() + "/" + ZIP_FILE_NAME);
			file.delete();
		} else {
			File file = new File(INTERNAL_MEMORY_PATH + ZIP_FILE_NAME);
			file.delete();
		}
	}

	/**
	 * Returns true as soon as any network reports CONNECTED; a missing ConnectivityManager or
	 * network list counts as offline.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager connectivity = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

			}

		}
		return false;
	}

	public void showInternetDialog(String Title,String Message) {
		AlertDialog alertDialog = new AlertDialog.Builder( mContext).create();
		alertDialog.setTitle(Title);
		alertDialog.setMessage(Message);
		alertDialog.setIcon(R.drawable.no_access);
		// The positive button opens the system wireless settings so the user can turn on a
		// connection.
		alertDialog.setButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//code for Wireless Settings
				Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS); 
				mContext.startActivity(intent);  
			}
		});
		alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// do nothing Code for Cancel
				return;
			}
		});
		alertDialog.show();
	}

	public void ConformDownloadDialog(String Title,String Message,String url){
		final AlertDialog alertDialog = new AlertDialog.Builder( mContext).create();
		alertDialog.setTitle(Title);
		alertDialog.setMessage(Message);
		alertDialog.setIcon(R.drawable.download);
		alertDialog.setCancelable(true);
		//if yes then call download class
		alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// download task //
				// code for download. 
				downloadTask = new DownloadFileAsync();
				downloadTask.execute(url);
				alertDialog.dismiss();
			}
		});
		//if No then close dialog
		alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// code for No
				alertDialog.dismiss();
				return;
			}
		});
		alertDialog.show();
	}

	/**
	 * asynchronous zip file download and decompress.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {
		private String _zipFile;
		private String _location;
		/**
		 * per counts extracted file entries and drives the bar during the second phase. loop is 1
		 * while downloading and 2 once the dialog has switched to decompressing.
		 */
		private int per=0;
		private int loop =1;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//open download progress dialog... i.e download dialog. 
			showdialog(DIALOG_DOWNLOAD_PROGRESS);
			//ZIP_FILE_NAME will be change according the language.
			ZIP_FILE_NAME = DManager.getZipName();
			if(sManager.isSdAvailable()){
				SD_CARD_PATH = new File(SD_CARD.getAbsolutePath() + "/TTD/");
				File file = new File(SD_CARD_PATH.getAbsolutePath() + "/" + ZIP_FILE_NAME);
				SD_CARD_PATH.mkdirs();
				try {		
					// Creates the empty target file up front; a failure is only printed, and the
					// later FileOutputStream creates the file anyway.
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				isCardPresent = true;
			}else{
				isCardPresent = false;
			}
			if (isCardPresent == true){
				_zipFile = SD_CARD_PATH.getAbsolutePath() + "/" + ZIP_FILE_NAME;
				_location = SD_CARD_PATH.getAbsolutePath() + "/";
			}else{
				_zipFile = INTERNAL_MEMORY_PATH + ZIP_FILE_NAME;
				_location = INTERNAL_MEMORY_PATH; 
			}

		}

		@Override
		protected String doInBackground(String... aurl) {
			int count;
			try {
				URL url = new URL(aurl[0]);
				URLConnection conexion = url.openConnection();
				conexion.connect();
				// this will be useful so that you can show a tipical 0-100% progress bar
				int lenghtOfFile = conexion.getContentLength();
				InputStream input = new BufferedInputStream(url.openStream());
				byte[] data1 = new byte[1024];
				if (isCardPresent == true) {
					File file = new File(SD_CARD_PATH, ZIP_FILE_NAME);
					OutputStream output = new FileOutputStream(file);	 
					long total = 0;
					while ((count = input.read(data1)) != -1) {
						total += count;
						// publishing the progress....
						publishProgress(""+(int)((total*100)/lenghtOfFile));
						output.write(data1, 0, count);
						// Checked after each 1024-byte chunk is written, so cancelling stops the
						// copy within one buffer and leaves a partial file.
						if(isCancelled())
							break;
					}
					output.flush();
					output.close();
				} else {
					// Writes into the app's private files area through the base context, so
					// mContext must be a ContextWrapper such as an Activity.
					FileOutputStream fos = ((ContextWrapper)mContext).getBaseContext().openFileOutput(ZIP_FILE_NAME, Context.MODE_PRIVATE);
					long total = 0;
					while ((count = input.read(data1)) != -1) {
						total += count;
						// publishing the progress....
						publishProgress(""+(int)((total*100)/lenghtOfFile));
						fos.write(data1, 0, count);
						if(isCancelled())
							break;
					}
					fos.close();
				}
				input.close();
				try {
					// A cancelled run returns before extraction, so a partial zip is never opened.
					if(isCancelled())
						return null;
					ZipFile zipF = new ZipFile(_zipFile);
					// The bar's maximum becomes the number of zip entries, directories included,
					// while per counts only the files written.
					mProgressDialog.setMax(zipF.size());
					zipF.close();
					FileInputStream fin = new FileInputStream(_zipFile);
					ZipInputStream zin = new ZipInputStream(new BufferedInputStream(fin));
					ZipEntry ze = null;
					// The canonical folder with a trailing separator. Each file entry's resolved
					// path must start with it, so names such as "../x" that point outside the
					// folder are skipped.
					String baseDir = new File(_location).getCanonicalPath() + File.separator;
					while ((ze = zin.getNextEntry()) != null) {
						if(ze.isDirectory()) {
							_dirChecker(ze.getName());
						} else { 
							// skip entries that would be written outside the target folder
							if (!new File(_location + ze.getName()).getCanonicalPath().startsWith(baseDir)) {
								zin.closeEntry();
								continue;
							}
							per++;
							publishProgress(""+per);
							FileOutputStream fout = new FileOutputStream(_location + ze.getName());
							byte[] buffer = new byte[1024];
							int mcount = 0;
							while ((mcount = zin.read(buffer)) != -1)
								fout.write(buffer, 0, mcount);
							zin.closeEntry();
							fout.close();
						}
					}
					zin.close();
				} catch(Exception e) {
					Log.e("Decompress", "unzip", e);
					return e.toString();
				}

			} catch (Exception e) {
				// download failed; nothing to decompress
				return e.toString();
			}
			// A null result means success; any exception above is turned into its text so
			// onPostExecute can report failure.
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
			// The first time 100 arrives, downloading has finished. The dialog disables its Cancel
			// button, which was registered as the positive button, then highlights the decompress
			// line in green and restarts the bar at 0. loop then becomes 2, so later values of 100
			// from the file counter change nothing.
			if(Integer.parseInt(progress[0])==100 && loop == 1){
				mProgressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
				//for second loop text color.
				String message = "1.Downloading Files \n2.Decompressing Files";
				SpannableStringBuilder sb2 = new SpannableStringBuilder(message);     
				ForegroundColorSpan fcs = new ForegroundColorSpan(Color.WHITE);
				ForegroundColorSpan bss = new ForegroundColorSpan(Color.GREEN);
				sb2.setSpan(fcs, 0, 19, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				sb2.setSpan(bss, 19, message.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				mProgressDialog.setMessage(sb2);
				mProgressDialog.setProgress(0);
				loop++;
			}
		}

		//cleaning up if cancel.
		@Override
		protected void onCancelled(){
			super.onCancelled();
			try{
				deleteZipFile();
				closeDialog();
			}
			catch (Exception e){
				Log.e("Download Cancle", "No zip file downloaded; delete cancle");
			}
		}

		@Override
		protected void onPostExecute(String error) {
			// The zip is deleted on success and on failure alike; the extracted files stay in
			// place.
			deleteZipFile();
			closeDialog();
			DManager.showToast(error == null ? "Now play sound." : "Download failed.");
		}

		/**
		 * Creates the folder for a directory entry, including any missing parent folders, relative
		 * to _location.
		 */
		private void _dirChecker(String dir) {
			File f = new File(_location + dir);
			if(!f.isDirectory()) {
				f.mkdirs();
			}
		}

	}

	/**
	 * Does nothing if the progress dialog was never built.
	 */
	private void closeDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.cancel();
			mProgressDialog.dismiss();
		}
	}
}
