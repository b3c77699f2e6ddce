/*
 * Checks the splash screen under Robolectric by advancing the main looper's clock by hand, so
 * timed work runs without real waiting. One test pins down when the screen hands off to
 * MainActivity and that it then finishes. Another shows the hand-off is held while the screen is
 * stopped and happens after it resumes. A third checks that DataManager's toast puts its message
 * in a custom layout.
 */
package com.obranix.travell_talk_dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void splashOpensMainActivityAfterTwoSeconds() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// 1900 ms falls just short of the two-second mark, so nothing may have started yet; the
		// next 100 ms brings the total to exactly 2000.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());

		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.unitListView);
		// The adapter is set by work off the main thread, so waitFor keeps idling the looper and
		// fails if it never appears.
		TestSupport.waitFor(() -> list.getExpandableListAdapter() != null);
	}

	@Test
	public void leavingTheSplashHoldsMainActivityUntilItIsBack() {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		controller.pause().stop();
		// Although 3000 ms passes the two-second mark, a stopped splash must start nothing.
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(controller.get()).getNextStartedActivity());

		controller.restart().resume();
		// A full 2000 ms after resuming is enough for MainActivity to start.
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void showToastShowsItsMessageThroughToastLayout() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		new DataManager(splash).showToast("Added to favorite.");
		Toast toast = ShadowToast.getLatestToast();
		// The message is found by Toast_textview, so the toast must carry that layout as its view.
		TextView text = (TextView) toast.getView().findViewById(R.id.Toast_textview);
		assertEquals("Added to favorite.", text.getText().toString());
	}
}
