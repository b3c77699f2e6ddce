/*
 * Tests of MainActivity's language dialog and lesson list. The first test launches with nothing
 * stored, works the dialog's two spinners and checks the stored pair and the rebuilt list. The
 * others start through TestSupport with a pair already chosen. Titles are read from child views
 * that the adapter builds on demand.
 */
package com.obranix.travell_talk_dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Builds a fresh child view with no recycled row, so the text is what the adapter itself sets.
	 */
	private static String childTitle(ExpandableListView list, int group, int child) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		return ((TextView) adapter.getChildView(group, child, false, null, list).findViewById(R.id.lblListItem)).getText().toString();
	}

	private static List<String> items(Adapter adapter) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			items.add(adapter.getItem(i).toString());
		return items;
	}

	/**
	 * indexOf gives -1 for an item that is not listed. Idling the main looper lets a selection
	 * listener that runs after layout see the change.
	 */
	private static void select(Spinner spinner, String item) {
		spinner.setSelection(items(spinner.getAdapter()).indexOf(item));
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Picks the language dialog out of every shown dialog by its OK button, and returns null when
	 * none is showing.
	 */
	private static Dialog languageDialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.findViewById(R.id.Ok_btn) != null)
				return dialog;
		return null;
	}

	@Test
	public void firstRunSavesTheChosenPairAndLaterLaunchesSkipTheDialog() {
		// The first launch has no stored pair, so setup shows the dialog.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.unitListView);
		// The adapter is not in place straight after setup, so the test polls for it.
		TestSupport.waitFor(() -> list.getExpandableListAdapter() != null);
		Dialog dialog = languageDialog();
		assertTrue(dialog.isShowing());
		Spinner user = (Spinner) dialog.findViewById(R.id.user_language_spinner);
		Spinner trans = (Spinner) dialog.findViewById(R.id.trans_language_spinner);
		assertEquals("English", user.getSelectedItem());

		select(user, "Urdu");
		// The translation list is every language except the chosen user language: five of the six.
		assertEquals(Arrays.asList("Arabic", "Chinese", "English", "Malay", "Russian"), items(trans.getAdapter()));
		select(trans, "Malay");
		// Kept so the wait below can tell when the adapter has been replaced.
		ExpandableListAdapter before = list.getExpandableListAdapter();
		View ok = dialog.findViewById(R.id.Ok_btn);
		// OK is driven by raw touch events, down and then up, not by performClick.
		TestSupport.touch(ok, MotionEvent.ACTION_DOWN);
		TestSupport.touch(ok, MotionEvent.ACTION_UP);
		TestSupport.waitFor(() -> list.getExpandableListAdapter() != before);

		assertFalse(dialog.isShowing());
		DataManager dataManager = new DataManager(main);
		// Both languages are stored as folder names with a trailing slash.
		assertEquals("Urdu/", dataManager.getUserLanguage());
		assertEquals("Malay/", dataManager.gettransLanguage());
		// The unit headings now come in Urdu, the new user language.
		assertEquals("سلام و دعا", list.getExpandableListAdapter().getGroup(0));

		// Dialogs are cleared so that any dialog found afterwards belongs to the second launch.
		ShadowDialog.reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(null, languageDialog());
	}

	@Test
	public void fileNamedNativeLanguageListsCleanLessonTitlesOneUnitOpenAtATime() {
		MainActivity main = TestSupport.startMain("English", "Urdu");
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.unitListView);
		// Six units. Unit 5's lesson 1 shows its title with the number and extension trimmed.
		assertEquals(6, list.getExpandableListAdapter().getGroupCount());
		assertEquals("Greetings", list.getExpandableListAdapter().getGroup(0));
		assertEquals("Hello", childTitle(list, 0, 0));
		assertEquals("Museum", childTitle(list, 5, 1));

		list.expandGroup(0);
		list.expandGroup(3);
		// Expanding unit 3 collapsed unit 0, so one unit is open at a time.
		assertFalse(list.isGroupExpanded(0));
		assertTrue(list.isGroupExpanded(3));
	}

	@Test
	public void numberedNativeLanguageListsTitlesAsGiven() {
		// Chinese is one of the four languages whose titles are left as stored, so nothing is
		// trimmed.
		MainActivity main = TestSupport.startMain("Chinese", "English");
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.unitListView);
		assertEquals("问候", list.getExpandableListAdapter().getGroup(0));
		assertEquals("问候用语", childTitle(list, 0, 0));
		assertEquals("参观博物馆", childTitle(list, 5, 1));
	}

	@Test
	public void tappingALessonOpensItInBothLanguages() {
		MainActivity main = TestSupport.startMain("Malay", "Russian");
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.unitListView);
		list.expandGroup(1);
		// flat positions: unit 0, unit 1, then unit 1's lessons
		list.performItemClick(null, 3, 0);

		// "Heading" carries the raw file name. detailArray holds the user-language phrases and
		// trans_array their translations, indexed alike, so index 1 is phrase 1 in both.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ShowDataActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("02Bilik.txt", intent.getStringExtra("Heading"));
		assertEquals("Tolong bawa lebih banyak tuala.", intent.getStringArrayListExtra("detailArray").get(1));
		assertEquals("Принесите, пожалуйста, ещё полотенца.", intent.getStringArrayListExtra("trans_array").get(1));
	}
}
