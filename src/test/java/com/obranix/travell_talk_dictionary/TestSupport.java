package com.obranix.travell_talk_dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts screens as the app does and waits for the work that the app hands to its own threads.
 */
final class TestSupport {

	private TestSupport() {
	}

	/** Runs the main looper until the app's worker threads have posted what the condition awaits. */
	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		ShadowLooper.idleMainLooper();
		assertTrue(done.getAsBoolean());
	}

	/** Saves a language pair as the first-run dialog does, past that dialog. */
	static void choose(String userLang, String transLang) {
		Context app = RuntimeEnvironment.getApplication();
		DataManager dataManager = new DataManager(app);
		dataManager.saveUserlanguage(userLang);
		dataManager.savetranslanguage(transLang);
		app.getSharedPreferences("lang_dialog", 0).edit().putBoolean("run_first", true).commit();
	}

	/** Launches MainActivity with a chosen pair and waits until its lesson list is loaded. */
	static MainActivity startMain(String userLang, String transLang) {
		choose(userLang, transLang);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.unitListView);
		waitFor(() -> list.getExpandableListAdapter() != null);
		return main;
	}

	/** Taps a lesson in MainActivity's list and opens the screen that the tap starts. */
	static ActivityController<ShowDataActivity> openLesson(MainActivity main, int unit, int lesson) {
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.unitListView);
		list.expandGroup(unit);
		list.performItemClick(null, unit + 1 + lesson, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(ShowDataActivity.class, intent).setup();
	}

	static void touch(View view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
	}

	/** Touches a tab or menu button as a finger does and opens the screen that it starts. */
	static <T extends Activity> ActivityController<T> open(Activity from, int button, Class<T> screen) {
		touch(from.findViewById(button), MotionEvent.ACTION_DOWN);
		touch(from.findViewById(button), MotionEvent.ACTION_UP);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	static String toastText() {
		if (ShadowToast.getLatestToast() == null)
			return null;
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.Toast_textview)).getText().toString();
	}
}
