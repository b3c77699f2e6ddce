/*
 * Tests of SettingsActivity. The spinners and seekbars are driven by hand, and pause is where the
 * result is checked. A changed pair is stored and MainActivity is restarted. Sizes alone are
 * stored without a restart. Screens that opened settings reload in the new pair when they come
 * back.
 */
package com.obranix.travell_talk_dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * Selects the item equal to the language, or nothing if it is not listed. Idling then lets the
	 * selection listener run.
	 */
	static void select(SettingsActivity settings, int spinner, String language) {
		Spinner view = (Spinner) settings.findViewById(spinner);
		for (int i = 0; i < view.getCount(); i++)
			if (view.getItemAtPosition(i).equals(language))
				view.setSelection(i);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * setProgress does not end a drag, so the stop-tracking callback the screen reacts to is
	 * called by hand.
	 */
	static void drag(SettingsActivity settings, int seekbar, int progress) {
		SeekBar view = (SeekBar) settings.findViewById(seekbar);
		view.setProgress(progress);
		shadowOf(view).getOnSeekBarChangeListener().onStopTrackingTouch(view);
	}

	static String text(SettingsActivity settings, int id) {
		return ((TextView) settings.findViewById(id)).getText().toString();
	}

	/** Changes the pair to Malay and Russian with sizes 22 and 30, then leaves the screen. */
	static void changeAndLeave(ActivityController<SettingsActivity> controller) {
		SettingsActivity settings = controller.get();
		select(settings, R.id.native_spinner, "Malay");
		select(settings, R.id.trans_spinner, "Russian");
		// Progress maps to a size of 16 plus progress: 6 gives 22, 14 gives 30, and 2 gives 18 in
		// the test below.
		drag(settings, R.id.native_seekbar, 6);
		drag(settings, R.id.trans_seekbar, 14);
		// Pause is where the new pair and sizes are stored.
		controller.pause();
	}

	@Test
	public void changedPairAndSizesAreStoredAndMainActivityRestarted() {
		MainActivity main = TestSupport.startMain("English", "Urdu");
		ActivityController<SettingsActivity> controller = TestSupport.open(main, R.id.forth_btn, SettingsActivity.class);
		SettingsActivity settings = controller.get();
		Spinner trans = (Spinner) settings.findViewById(R.id.trans_spinner);
		assertEquals("English", ((Spinner) settings.findViewById(R.id.native_spinner)).getSelectedItem());
		assertEquals("Urdu", trans.getSelectedItem());
		// Five translation languages: all but the native one.
		assertEquals(5, trans.getCount());
		assertEquals("Hello, how are you?", text(settings, R.id.nativ_sampletextview));

		changeAndLeave(controller);
		// The sample lines follow the new pair.
		assertEquals("Helo, apa khabar?", text(settings, R.id.nativ_sampletextview));
		assertEquals("Здравствуйте, как дела?", text(settings, R.id.trans_sampletextview));
		// getTextSize is in pixels, so 22 matches at the test's default density.
		assertEquals(22f, ((TextView) settings.findViewById(R.id.nativ_sampletextview)).getTextSize(), 0f);
		DataManager dataManager = new DataManager(settings);
		assertEquals("Malay/", dataManager.getUserLanguage());
		assertEquals("Russian/", dataManager.gettransLanguage());
		// font_keys[0] holds the native size and font_keys[1] the translation size.
		assertEquals(22, dataManager.getFont(DataManager.font_keys[0]));
		assertEquals(30, dataManager.getFont(DataManager.font_keys[1]));
		Intent restart = shadowOf(settings).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		// The flags must be exactly CLEAR_TOP, with no others set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
	}

	@Test
	public void unchangedPairStoresTheSizesWithoutARestart() {
		ActivityController<SettingsActivity> controller = TestSupport.open(TestSupport.startMain("Chinese", "Arabic"), R.id.forth_btn, SettingsActivity.class);
		SettingsActivity settings = controller.get();
		drag(settings, R.id.native_seekbar, 2);
		controller.pause();
		// Progress 2 gives 18. The pair is still Chinese, and no restart is asked for.
		assertEquals(18, new DataManager(settings).getFont(DataManager.font_keys[0]));
		assertEquals("Chinese/", new DataManager(settings).getUserLanguage());
		assertNull(shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void lessonScreenThatOpenedSettingsReloadsInTheNewPair() {
		ActivityController<ShowDataActivity> lesson = TestSupport.openLesson(TestSupport.startMain("English", "Urdu"), 2, 1);
		changeAndLeave(TestSupport.open(lesson.get(), R.id.forth_btn, SettingsActivity.class));
		// The lesson screen goes through pause, stop, restart and resume, as when returning from
		// settings.
		lesson.pause().stop().restart().resume();

		ExpandableListView list = (ExpandableListView) lesson.get().findViewById(R.id.detail_listview);
		// Phrase 1 of the same lesson now shows in Malay, with its translation in Russian.
		assertEquals("Boleh saya bayar dengan kad?", list.getExpandableListAdapter().getGroup(1));
		assertEquals("Можно оплатить картой?", list.getExpandableListAdapter().getChild(1, 0));
		// The lesson header takes the new native size of 22.
		assertEquals(22f, ((TextView) lesson.get().findViewById(R.id.list_header_text)).getTextSize(), 0f);
	}

	@Test
	public void searchScreenThatOpenedSettingsReloadsInTheNewPair() {
		ActivityController<SearchActivity> search = TestSupport.open(TestSupport.startMain("English", "Arabic"), R.id.search_tab, SearchActivity.class);
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		changeAndLeave(TestSupport.open(search.get(), R.id.forth_btn, SettingsActivity.class));
		search.pause().stop().restart().resume();
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		// After the reload, "tolong" matches Malay user phrases, seven of them, with Russian
		// children.
		ExpandableListAdapter results = SearchActivityTest.find(search.get(), "tolong");
		assertEquals(7, results.getGroupCount());
		assertEquals("Tolong bawa lebih banyak tuala.", results.getGroup(0));
		assertEquals("Принесите, пожалуйста, ещё полотенца.", results.getChild(0, 0));
	}
}
