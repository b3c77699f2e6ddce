/*
 * Tests of SearchActivity. Each opens it from MainActivity with a pair and waits for its dialog to
 * close. A query is set as text in the search box, and the results adapter is read back at once.
 * Results are groups of user-language phrases, each with the translation as child 0.
 */
package com.obranix.travell_talk_dictionary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/**
	 * Searching before the dialog closes could see no phrases, so the helper waits for it.
	 */
	static SearchActivity openSearch(String userLang, String transLang) {
		SearchActivity search = TestSupport.open(TestSupport.startMain(userLang, transLang), R.id.search_tab, SearchActivity.class).get();
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return search;
	}

	static ExpandableListAdapter find(SearchActivity search, String query) {
		((EditText) search.findViewById(R.id.sreach_txt)).setText(query);
		// The adapter is read straight after setText, so the text change must update the results
		// synchronously.
		return ((ExpandableListView) search.findViewById(R.id.srchExpndListview)).getExpandableListAdapter();
	}

	@Test
	public void searchMatchesPhrasesWithoutRegardToCase() {
		SearchActivity search = openSearch("English", "Arabic");
		// "WHERE" in capitals finds the two phrases containing "where", so the match ignores case.
		assertEquals(2, find(search, "WHERE").getGroupCount());
		ExpandableListAdapter results = find(search, "please");
		assertEquals(7, results.getGroupCount());
		assertEquals("The bill, please.", results.getGroup(2));
		assertEquals("الحساب من فضلك.", results.getChild(2, 0));
		// An empty query gives no results rather than every phrase.
		assertEquals(0, find(search, "").getGroupCount());

		search = openSearch("Russian", "Malay");
		// Case is also ignored for Cyrillic text.
		assertEquals(2, find(search, "где").getGroupCount());
		results = find(search, "пожалуйста");
		assertEquals(8, results.getGroupCount());
		assertEquals("Счёт, пожалуйста.", results.getGroup(2));
		assertEquals("Bil, tolong.", results.getChild(2, 0));
	}

	@Test
	public void favouriteFromAResultIsAddedAndRemovedKeepingTheOthers() {
		ArrayList<Favorite_object> saved = new ArrayList<Favorite_object>();
		saved.add(ShowDataActivityTest.favorite("Goodbye.", "خدا حافظ۔"));
		TestSupport.choose("English", "Urdu");
		new DataManager(RuntimeEnvironment.getApplication()).storfavList(saved);
		SearchActivity search = openSearch("English", "Urdu");
		ExpandableListView list = (ExpandableListView) search.findViewById(R.id.srchExpndListview);
		ExpandableListAdapter results = find(search, "train");
		assertEquals(2, results.getGroupCount());

		list.expandGroup(0);
		// The group view is built before its child, in the order a shown list would build them.
		results.getGroupView(0, true, null, list);
		View fav = results.getChildView(0, 0, true, null, list).findViewById(R.id.add_to_fav);
		fav.performClick();
		assertEquals("Added to favorite.", TestSupport.toastText());
		// The same list object is checked again after the removal, so SessionManager returns the
		// list that the button edits.
		ArrayList<Favorite_object> favorites = new SessionManager().getFavList();
		assertEquals(2, favorites.size());
		// The new favourite is appended after the stored one and keeps the phrase's clip name:
		// unit 4, lesson 1, phrase 0.
		assertEquals("Where is the train station?", favorites.get(1).getFav_heading_text());
		assertEquals("U41_00.mp3", favorites.get(1).getFav_audio_name());

		fav.performClick();
		assertEquals("Removed from favorite.", TestSupport.toastText());
		assertEquals(1, favorites.size());
		assertEquals("Goodbye.", favorites.get(0).getFav_heading_text());
	}

	@Test
	public void rateUsSendsTheMarketIntent() {
		SearchActivity search = openSearch("Malay", "English");
		TestSupport.touch(search.findViewById(R.id.Third_btn), MotionEvent.ACTION_DOWN);
		Intent market = shadowOf(search).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The rate-us intent views the store page for this app's package.
		assertEquals(Uri.parse("market://details?id=com.obranix.travell_talk_dictionary"), market.getData());
	}
}
