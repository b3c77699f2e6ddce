package com.obranix.travell_talk_dictionary;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ExpandableListView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
}
