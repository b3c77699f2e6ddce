/*
 * Holds app-wide session state in static fields, so every instance reads and writes the same
 * favorites, heading and child lists, and selected positions. Setters store the given reference
 * directly, so later changes to that list are seen by every reader.
 */
package com.obranix.travell_talk_dictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SessionManager {
	/**
	 * Null until some caller sets it; SearchActivity checks for null before adding the first
	 * favorite.
	 */
	public static ArrayList<Favorite_object> favList;
	public static ArrayList<String> User_HeadingList;
	public static ArrayList<String> Trans_headinglist;

	public static HashMap<String, List<String>> User_childList;
	public static HashMap<String, List<String>> Trans_childlist;

	/**
	 * Static positions shared across screens through the instance accessors below.
	 */
	public static int heading_position;
	public static int child_position;

	public SessionManager() {

		super();

	}

	public ArrayList<Favorite_object> getFavList() {
		return favList;
	}

	public void setFavList(ArrayList<Favorite_object> favList) {
		SessionManager.favList = favList;
	}

	public int getHeading_position() {
		return heading_position;
	}

	public void setHeading_position(int heading_position) {
		SessionManager.heading_position = heading_position;
	}

	public int getChild_position() {
		return child_position;
	}

	public void setChild_position(int child_position) {
		SessionManager.child_position = child_position;
	}

	public HashMap<String, List<String>> getUser_childList() {
		return User_childList;
	}

	public void setUser_childList(HashMap<String, List<String>> user_childList) {
		User_childList = user_childList;
	}

	public HashMap<String, List<String>> getTrans_childlist() {
		return Trans_childlist;
	}

	public void setTrans_childlist(HashMap<String, List<String>> trans_childlist) {
		Trans_childlist = trans_childlist;
	}

	public ArrayList<String> getUser_HeadingList() {
		return User_HeadingList;
	}

	public void setUser_HeadingList(ArrayList<String> user_HeadingList) {
		User_HeadingList = user_HeadingList;
	}

	public ArrayList<String> getTrans_headinglist() {
		return Trans_headinglist;
	}

	public void setTrans_headinglist(ArrayList<String> trans_headinglist) {
		Trans_headinglist = trans_headinglist;
	}

}
