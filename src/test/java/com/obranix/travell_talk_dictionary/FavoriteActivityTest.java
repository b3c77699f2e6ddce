/*
 * Tests of the favourites screen. The favourites are stored through DataManager before
 * MainActivity starts, and then the favourites tab opens FavoriteActivity over it. Rows are taken
 * straight from the screen's adapter, so their buttons can be clicked without the list laying
 * anything out.
 */
package com.obranix.travell_talk_dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

	/**
	 * Two English-to-Urdu favourites, stored before the screen first reads the list.
	 */
	static ActivityController<FavoriteActivity> openFavorites() {
		ArrayList<Favorite_object> saved = new ArrayList<Favorite_object>();
		saved.add(ShowDataActivityTest.favorite("Goodbye.", "خدا حافظ۔"));
		saved.add(ShowDataActivityTest.favorite("Keep the change.", "باقی پیسے رکھ لیں۔"));
		new DataManager(RuntimeEnvironment.getApplication()).storfavList(saved);
		return TestSupport.open(TestSupport.startMain("English", "Urdu"), R.id.fav_tab, FavoriteActivity.class);
	}

	static View childButton(FavoriteActivity favorites, int group, int button) {
		ExpandableListView list = (ExpandableListView) favorites.findViewById(R.id.fav_lsitview);
		// Child 0 of the given group. Each favourite is its own group, as the group counts below
		// show, and its child row holds the buttons.
		return list.getExpandableListAdapter().getChildView(group, 0, true, null, list).findViewById(button);
	}

	@Test
	public void removingFavouritesUpdatesTheListAndTheStoredOnes() {
		ActivityController<FavoriteActivity> controller = openFavorites();
		FavoriteActivity favorites = controller.get();
		ExpandableListAdapter adapter = ((ExpandableListView) favorites.findViewById(R.id.fav_lsitview)).getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());

		// The favourite button removes group 0, "Goodbye.", from the list at once.
		childButton(favorites, 0, R.id.add_to_fav).performClick();
		assertEquals(1, adapter.getGroupCount());
		// The stored list is read after pause, which is where the screen is expected to have
		// written it back.
		controller.pause();
		ArrayList<Favorite_object> stored = new DataManager(favorites).getFavList();
		assertEquals(1, stored.size());
		assertEquals("Keep the change.", stored.get(0).getFav_heading_text());

		controller.resume();
		// Removing the last favourite gives a toast and finishes the screen, and the stored list
		// is left empty.
		childButton(favorites, 0, R.id.add_to_fav).performClick();
		assertEquals("You have deleted all favorite list.", TestSupport.toastText());
		assertTrue(favorites.isFinishing());
		assertEquals(0, new DataManager(favorites).getFavList().size());
	}

	@Test
	public void favouritesTabToastsWhenTheListIsEmpty() {
		MainActivity main = TestSupport.startMain("English", "Urdu");
		// A touch-down alone is what the tab reacts to.
		TestSupport.touch(main.findViewById(R.id.fav_tab), MotionEvent.ACTION_DOWN);
		assertEquals("Your favorite list is empty.", TestSupport.toastText());
		// With nothing stored, no activity is started.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void shareSendsTheFavouriteInItsLanguages() {
		FavoriteActivity favorites = openFavorites().get();
		// Group 1 is "Keep the change.". The text joins each stored language name, slash included,
		// with its line.
		childButton(favorites, 1, R.id.share_btn).performClick();
		// The share goes out inside a chooser, so the send intent is read from its EXTRA_INTENT.
		Intent share = shadowOf(favorites).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("English/: Keep the change.\nUrdu/: باقی پیسے رکھ لیں۔", share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
