/*
 * Robolectric tests of the audio download path. Before each test an HttpServer on a loopback port
 * answers every path by reading the same path under the stubs directory.
 * DataManager.server_base_url is then pointed at that server. Each test opens a lesson or the
 * favourites screen through TestSupport, taps a listen button and accepts the dialog. It then
 * polls for the closing toast and checks files under TTD on external storage. The server is
 * stopped after each test, so the URL set here is good for one test at a time.
 */
package com.obranix.travell_talk_dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DownLoaderTest {

	private HttpServer server;

	/** Serves stubs/ on loopback, as the README's stand-in server does. */
	@Before
	public void serveAudioPacks() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the base URL.
		// Backlog 0 asks for the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The request path is appended to "stubs", so /downloads/AndTalkingDic/X is read from
			// stubs/downloads/AndTalkingDic/X relative to the working directory. A missing file
			// throws here, before any 200 header goes out.
			byte[] body = Files.readAllBytes(new File("stubs" + exchange.getRequestURI().getPath()).toPath());
			// The length sent is the whole body's, because the file is read fully into memory
			// first.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// A static field, overwritten by every test. The path must end in a slash because file
		// names are appended to it.
		DataManager.server_base_url = "http://127.0.0.1:" + server.getAddress().getPort() + "/downloads/AndTalkingDic/";
		// Lets the tests run with external storage reported as available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void stopServer() {
		// A delay of 0 stops the server at once, without waiting for open exchanges.
		server.stop(0);
	}

	static View playButton(ShowDataActivity show, int phrase) {
		// The listen button sits in the child row of the given phrase.
		return ShowDataActivityTest.row(show, phrase).findViewById(R.id.listen_translation);
	}

	@Test
	public void missingClipDownloadsTheLanguagePackThenPlays() {
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Records the shadow of each MediaPlayer created from here on, in order, so players.get(0)
		// is the first clip's player.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Unit 3, lesson 1 of English with Urdu. The clip for phrase 2 is named U31_02.mp3: U,
		// unit, lesson, an underscore and the two-digit phrase.
		ShowDataActivity show = TestSupport.openLesson(TestSupport.startMain("English", "Urdu"), 3, 1).get();
		playButton(show, 2).performClick();

		AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Downlaod Urdu Audio Pack (4.5 KB)?", shadowOf(question).getMessage().toString());
		question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Polls rather than asserting at once, since the download has not finished when the click
		// returns.
		TestSupport.waitFor(() -> "Now play sound.".equals(TestSupport.toastText()));

		File ttd = new File(Environment.getExternalStorageDirectory(), "TTD");
		File clip = new File(ttd, "Urdu/U31_02.mp3");
		assertTrue(clip.isFile());
		// The clip must now exist, and no Urdu.zip may be left beside the Urdu folder.
		assertFalse(new File(ttd, "Urdu.zip").exists());

		// The media player shadow needs media info registered for a data source before it can play
		// it: 260 ms long, with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(260, 0));
		playButton(show, 2).performClick();
		assertEquals(DataSource.toDataSource(clip.getAbsolutePath()), players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		// the next clip releases the player of one that played to its end
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		// Phrase 1's clip came with the same pack, so no second download is asked for. It still
		// needs its own media info.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(ttd, "Urdu/U31_01.mp3").getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(260, 0));
		playButton(show, 1).performClick();
		// END means the first player was released, which the 300 ms idle above made possible by
		// running past its 260 ms length.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
	}

	@Test
	public void failedDownloadIsToldAsAFailure() {
		// Sends requests under stubs/missing/, where nothing is served, so the handler throws.
		DataManager.server_base_url = DataManager.server_base_url.replace("downloads", "missing");
		ShowDataActivity show = TestSupport.openLesson(TestSupport.startMain("English", "Arabic"), 0, 0).get();
		playButton(show, 0).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> TestSupport.toastText() != null);
		assertEquals("Download failed.", TestSupport.toastText());
	}

	@Test
	public void favouriteDownloadsThePackOfItsOwnLanguage() {
		ArrayList<Favorite_object> saved = new ArrayList<Favorite_object>();
		// This favourite carries Urdu as its translation language, while MainActivity is started
		// below with Malay.
		saved.add(ShowDataActivityTest.favorite("Goodbye.", "خدا حافظ۔"));
		new DataManager(RuntimeEnvironment.getApplication()).storfavList(saved);
		// The pack fetched is the favourite's Urdu, not the screen's Malay, as the TTD/Urdu check
		// shows.
		FavoriteActivity favorites = TestSupport.open(TestSupport.startMain("English", "Malay"), R.id.fav_tab, FavoriteActivity.class).get();
		FavoriteActivityTest.childButton(favorites, 0, R.id.listen_translation).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> "Now play sound.".equals(TestSupport.toastText()));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "TTD/Urdu/U00_00.mp3").isFile());
	}

	@Test
	public void withoutANetworkTheSettingsAreOffered() {
		ShowDataActivity show = TestSupport.openLesson(TestSupport.startMain("Russian", "Malay"), 0, 0).get();
		ConnectivityManager connectivity = (ConnectivityManager) show.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network the shadow knows about is replaced by a disconnected one, so no listed
		// network is connected.
		for (NetworkInfo info : connectivity.getAllNetworkInfo())
			shadowOf(connectivity).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
		playButton(show, 0).performClick();

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("No Connection", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs any work the dialog click posted to the main looper before the started activity is
		// read.
		ShadowLooper.idleMainLooper();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(show).getNextStartedActivity().getAction());
	}
}
