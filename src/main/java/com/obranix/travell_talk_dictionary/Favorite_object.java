/*
 * Plain holder for one saved favorite: the native phrase, its translation, the user and
 * translation language codes, and the audio clip name, all as strings with getters and setters.
 */
package com.obranix.travell_talk_dictionary;

public class Favorite_object {
    private String fav_heading_text;
    private String fav_trans_text;
    private String fav_user_lang;
    /**
     * Compared against codes such as "Urdu/" and "Arabic/" when choosing a typeface, and used as
     * the folder key for audio lookup and download.
     */
    private String fav_tran_lang;
    private String fav_audio_name;
    
	public String getFav_audio_name() {
		return fav_audio_name;
	}
	public void setFav_audio_name(String fav_audio_name) {
		this.fav_audio_name = fav_audio_name;
	}
	
	public String getFav_heading_text() {
		return fav_heading_text;
	}
	public void setFav_heading_text(String fav_heading_text) {
		this.fav_heading_text = fav_heading_text;
	}
	public String getFav_trans_text() {
		return fav_trans_text;
	}
	public void setFav_trans_text(String fav_trans_text) {
		this.fav_trans_text = fav_trans_text;
	}
	public String getFav_user_lang() {
		return fav_user_lang;
	}
	public void setFav_user_lang(String fav_user_lang) {
		this.fav_user_lang = fav_user_lang;
	}
	public String getFav_tran_lang() {
		return fav_tran_lang;
	}
	public void setFav_tran_lang(String fav_tran_lang) {
		this.fav_tran_lang = fav_tran_lang;
	}
}
