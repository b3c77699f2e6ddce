/*
 * Tests of the bottom tabs shared by the screens: the More drop-down, the back and menu keys, the
 * web-page screen and rate-us. Each test starts MainActivity with a stored pair and opens the
 * other screens from it through TestSupport.
 */
package com.obranix.travell_talk_dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {

	/**
	 * Gives the resource id that a view's background was created from, to tell a highlighted tab
	 * from a plain one.
	 */
	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void moreTabAndMenuKeyToggleTheDropDownAndPauseClosesIt() {
		MainActivity main = TestSupport.startMain("English", "Urdu");
		View dropDown = main.findViewById(R.id.drop_down_list);
		View more = main.findViewById(R.id.More_tab);
		assertEquals(View.GONE, dropDown.getVisibility());
		// Touch-down on More shows the drop-down and switches the tab to the highlight background.
		TestSupport.touch(more, MotionEvent.ACTION_DOWN);
		assertEquals(View.VISIBLE, dropDown.getVisibility());
		assertEquals(R.drawable.tab_highlighting_slice, background(more));
		// The event passed is null, so these key codes are handled without reading the event. Menu
		// hides the drop-down and puts back the plain background.
		main.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertEquals(View.GONE, dropDown.getVisibility());
		assertEquals(R.drawable.tab_bg_slice, background(more));

		ActivityController<SearchActivity> search = TestSupport.open(main, R.id.search_tab, SearchActivity.class);
		// Waits until the search screen's dialog has closed before the tabs are touched.
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		View searchDropDown = search.get().findViewById(R.id.drop_down_list);
		TestSupport.touch(search.get().findViewById(R.id.More_tab), MotionEvent.ACTION_DOWN);
		assertEquals(View.VISIBLE, searchDropDown.getVisibility());
		// Pausing hides an open drop-down and resets the tab, so it is not left open on return.
		search.pause();
		assertEquals(View.GONE, searchDropDown.getVisibility());
		assertEquals(R.drawable.tab_bg_slice, background(search.get().findViewById(R.id.More_tab)));

		// Back on the main screen finishes it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(main.isFinishing());
	}

	@Test
	public void facebookScreenLoadsThePageAndBackWalksItsHistory() {
		FblikeActivity facebook = TestSupport.open(TestSupport.startMain("English", "Urdu"), R.id.Second_btn, FblikeActivity.class).get();
		WebView web = (WebView) facebook.findViewById(R.id.myWebview);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://www.facebook.com/"));
		assertTrue(shadowOf(web).getWebViewClient() instanceof FblikeActivity.myWebClient);

		// Two history entries give the page somewhere to go back to.
		shadowOf(web).pushEntryToHistory("https://www.facebook.com/a");
		shadowOf(web).pushEntryToHistory("https://www.facebook.com/b");
		// Back returns true and calls goBack once instead of finishing the screen.
		assertTrue(facebook.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(facebook.isFinishing());

		// The lesson tab opens MainActivity from this screen as well.
		TestSupport.open(facebook, R.id.lesson_tab, MainActivity.class);
	}

	@Test
	public void rateUsWithoutAMarketAppDoesNothing() {
		MainActivity main = TestSupport.startMain("English", "Urdu");
		// With checkActivities on, startActivity throws when no app can take the intent. The touch
		// must cope with that and start nothing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		TestSupport.touch(main.findViewById(R.id.Third_btn), MotionEvent.ACTION_DOWN);
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
