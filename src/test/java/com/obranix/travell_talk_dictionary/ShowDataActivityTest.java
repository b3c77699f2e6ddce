/*
 * Tests of ShowDataActivity, which shows one lesson's phrases as groups with a single child row
 * each. The helpers open a lesson through TestSupport, build a phrase's row straight from the
 * adapter, and make English-to-Urdu favourites to store ahead. The tests cover the header,
 * stepping between lessons, favourites and sharing.
 */
package com.obranix.travell_talk_dictionary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowDataActivityTest {

	static String header(ShowDataActivity show) {
		return ((TextView) show.findViewById(R.id.list_header_text)).getText().toString();
	}

	/**
	 * Expands the phrase and builds its group view, then child 0. That row holds the translation
	 * and the listen, favourite and share buttons.
	 */
	static View row(ShowDataActivity show, int phrase) {
		ExpandableListView list = (ExpandableListView) show.findViewById(R.id.detail_listview);
		list.expandGroup(phrase);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		adapter.getGroupView(phrase, true, null, list);
		return adapter.getChildView(phrase, 0, true, null, list);
	}

	/**
	 * The fixed clip U00_00.mp3 is the same one lesson 0,0 gives its phrase 0, as the favourite
	 * test checks.
	 */
	static Favorite_object favorite(String phrase, String translation) {
		Favorite_object favorite = new Favorite_object();
		favorite.setFav_heading_text(phrase);
		favorite.setFav_trans_text(translation);
		favorite.setFav_user_lang("English/");
		favorite.setFav_tran_lang("Urdu/");
		favorite.setFav_audio_name("U00_00.mp3");
		return favorite;
	}

	@Test
	public void lessonShowsPhrasesWithTheirTranslationsUnderItsTitle() {
		ShowDataActivity show = TestSupport.openLesson(TestSupport.startMain("English", "Urdu"), 0, 1).get();
		// For English the header is the lesson file name with its number and extension trimmed.
		assertEquals("Introductions", header(show));
		ExpandableListAdapter adapter = ((ExpandableListView) show.findViewById(R.id.detail_listview)).getExpandableListAdapter();
		assertEquals(3, adapter.getGroupCount());
		assertEquals("Nice to meet you.", adapter.getGroup(1));
		assertEquals("آپ سے مل کر خوشی ہوئی۔", ((TextView) row(show, 1).findViewById(R.id.translation_textview)).getText().toString());

		show = TestSupport.openLesson(TestSupport.startMain("Chinese", "English"), 0, 1).get();
		// For Chinese the header is shown as stored.
		assertEquals("自我介绍", header(show));
	}

	@Test
	public void nextAndPrevStepThroughLessonsAndUnitsAndStopAtBothEnds() {
		ShowDataActivity show = TestSupport.openLesson(TestSupport.startMain("English", "Arabic"), 0, 0).get();
		// Prev on the first lesson toasts and stays on "Hello".
		show.findViewById(R.id.pre_btn).performClick();
		assertEquals("Please go forward.", TestSupport.toastText());
		assertEquals("Hello", header(show));
		show.findViewById(R.id.next_btn).performClick();
		assertEquals("Introductions", header(show));
		// Next goes from unit 0's second lesson into unit 1's first, so stepping crosses units.
		show.findViewById(R.id.next_btn).performClick();
		assertEquals("Reception", header(show));
		// The adapter is fetched after stepping, because it belongs to the lesson now shown.
		ExpandableListAdapter adapter = ((ExpandableListView) show.findViewById(R.id.detail_listview)).getExpandableListAdapter();
		assertEquals("I have a reservation.", adapter.getGroup(0));
		assertEquals("لدي حجز.", adapter.getChild(0, 0));
		show.findViewById(R.id.pre_btn).performClick();
		assertEquals("Introductions", header(show));

		// Unit 5, lesson 1 is the last lesson, so next toasts and stays.
		show = TestSupport.openLesson(TestSupport.startMain("Arabic", "English"), 5, 1).get();
		show.findViewById(R.id.next_btn).performClick();
		assertEquals("Please go backward.", TestSupport.toastText());
		assertEquals("المتحف", header(show));
	}

	@Test
	public void favouriteIsAddedAndRemovedKeepingTheOthers() {
		ArrayList<Favorite_object> saved = new ArrayList<Favorite_object>();
		saved.add(favorite("Goodbye.", "خدا حافظ۔"));
		saved.add(favorite("Keep the change.", "باقی پیسے رکھ لیں۔"));
		new DataManager(RuntimeEnvironment.getApplication()).storfavList(saved);
		ShowDataActivity show = TestSupport.openLesson(TestSupport.startMain("English", "Urdu"), 0, 0).get();
		View fav = row(show, 0).findViewById(R.id.add_to_fav);

		// Adding swaps the button to the unfav drawable and appends the phrase after the two
		// stored favourites.
		fav.performClick();
		assertEquals("Added to favorite.", TestSupport.toastText());
		assertEquals(R.drawable.unfav, shadowOf(fav.getBackground()).getCreatedFromResId());
		assertEquals(3, new SessionManager().getFavList().size());
		assertEquals("Hello.", new SessionManager().getFavList().get(2).getFav_heading_text());
		assertEquals("U00_00.mp3", new SessionManager().getFavList().get(2).getFav_audio_name());

		// Removing the same phrase puts back the fav drawable and leaves the other two in their
		// order.
		fav.performClick();
		assertEquals("Removed from favorite.", TestSupport.toastText());
		assertEquals(R.drawable.fav, shadowOf(fav.getBackground()).getCreatedFromResId());
		ArrayList<Favorite_object> left = new SessionManager().getFavList();
		assertEquals(2, left.size());
		assertEquals("Goodbye.", left.get(0).getFav_heading_text());
		assertEquals("Keep the change.", left.get(1).getFav_heading_text());
	}

	@Test
	public void favouriteAddedHereIsThereWhenMainActivityStartsAfresh() {
		ShowDataActivity show = TestSupport.openLesson(TestSupport.startMain("English", "Urdu"), 2, 1).get();
		row(show, 1).findViewById(R.id.add_to_fav).performClick();
		// Leaving the lesson by the back key, with a null event.
		show.onKeyDown(KeyEvent.KEYCODE_BACK, null);

		// A fresh MainActivity still has the favourite, so it was stored on the way out.
		TestSupport.startMain("English", "Urdu");
		ArrayList<Favorite_object> favorites = new SessionManager().getFavList();
		assertEquals(1, favorites.size());
		assertEquals("Can I pay by card?", favorites.get(0).getFav_heading_text());
		// Unit 2, lesson 1, phrase 1 gives the clip U21_01.mp3.
		assertEquals("U21_01.mp3", favorites.get(0).getFav_audio_name());
	}

	@Test
	public void shareSendsThePhraseAndItsTranslation() {
		ShowDataActivity show = TestSupport.openLesson(TestSupport.startMain("English", "Russian"), 4, 0).get();
		// Unit 4, lesson 0, phrase 2. The text carries each language's stored name and slash.
		row(show, 2).findViewById(R.id.share_btn).performClick();
		Intent chooser = shadowOf(show).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("English/: Stop here, please.\nRussian/: Остановите здесь, пожалуйста.", share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
