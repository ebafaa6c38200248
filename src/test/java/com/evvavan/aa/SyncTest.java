/*
 * Drives SplashActivity and the JSON retrievers against a DataApiServer built from TestChannel
 * data, then checks the playlist and movie tables and the intent handed to EvvaVan. setUp makes
 * each AsyncTask run inside execute on the calling thread, so one main-looper idle completes the
 * splash's work. Tests that start a server keep it in the field so that tearDown stops it.
 */
package com.evvavan.aa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.evvavan.aa.Json.RetrieveMovies;
import com.evvavan.aa.Json.RetrievePlayLists;
import com.evvavan.aa.db.MovieDataSrc;
import com.evvavan.aa.db.PlayListDataSrc;
import com.evvavan.aa.db.Table_Movie;
import com.evvavan.aa.util.Movie;
import com.evvavan.aa.util.PlayList;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import ytdata.DataApiServer;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Stays null in tests that start no server.
	 */
	private DataApiServer server;

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Returns the intent the splash started once the looper is drained, or null if it started
	 * none.
	 */
	private Intent runSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void splashStoresPlaylistsAndTheMoviesOfTheFirstTwoThenOpensTheMenu() throws Exception {
		// Playlists of 51, 2 and 4 movies; 51 is over the 50-item page limit, so PL0's movies take
		// two pages.
		server = TestChannel.serve(TestChannel.channel(51, 2, 4));
		MovieDataSrc movies = new MovieDataSrc(context);
		movies.open();
		Movie stale = new Movie();
		stale.setID("stale");
		// Stored before the sync; the checkVideoId assertion shows that the sync drops it.
		movies.Add(stale);
		movies.close();

		Intent next = runSplash();

		PlayListDataSrc playLists = new PlayListDataSrc(context);
		playLists.open();
		assertEquals(3, playLists.getPlaylists().size());
		assertEquals("About 0", playLists.getPlaylists("PL0").getDescription());
		playLists.close();
		movies.open();
		// 53 = 51 + 2: only the first two playlists' movies are stored, and the stale row is gone.
		assertEquals(53, movies.getItemsCount());
		assertEquals(51, movies.getMovies(Table_Movie.Misc, "PL0").size());
		// PL0v50, the 51st movie, comes only from the second page.
		assertEquals("Movie 0.50", movies.getMovies(Table_Movie.ID, "PL0v50").get(0).getName());
		assertFalse(movies.checkVideoId("stale"));
		movies.close();

		assertEquals(EvvaVan.class.getName(), next.getComponent().getClassName());
		// Compare 0 with no connection and 1 with no playlists, in the tests below.
		assertEquals(2, next.getIntExtra("MessageType", -1));
		Robolectric.buildActivity(EvvaVan.class, next).setup();
		assertEquals("Playlists and Movies Retrieved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutAConnectionNothingIsDownloaded() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, nothing needs a server, so none is started.
		shadowOf(cm).setActiveNetworkInfo(null);

		Intent next = runSplash();

		assertEquals(EvvaVan.class.getName(), next.getComponent().getClassName());
		assertEquals("Nothing Downloaded", next.getStringExtra("Message"));
		assertEquals(0, next.getIntExtra("MessageType", -1));
	}

	@Test
	public void aChannelWithoutPlaylistsLeavesTheSplash() throws Exception {
		server = TestChannel.serve(TestChannel.channel());

		Intent next = runSplash();

		assertEquals(EvvaVan.class.getName(), next.getComponent().getClassName());
		assertEquals("Nothing Downloaded", next.getStringExtra("Message"));
		assertEquals(1, next.getIntExtra("MessageType", -1));
	}

	@Test
	public void itemsWithAMalformedThumbnailAreSkipped() throws Exception {
		// PL0 holds three movies and PL1 holds one.
		JSONObject data = TestChannel.channel(3, 1);
		JSONObject firstPlaylist = data.getJSONArray("channels").getJSONObject(0)
				.getJSONArray("playlists").getJSONObject(0);
		// Breaks the thumbnail of movie PL0v1, then the thumbnail of the whole playlist PL1.
		firstPlaylist.getJSONArray("videos").getJSONObject(1).put("thumbnail", "not a url");
		data.getJSONArray("channels").getJSONObject(0).getJSONArray("playlists")
				.getJSONObject(1).put("thumbnail", "not a url");
		server = TestChannel.serve(data);

		ArrayList<PlayList> playLists = new RetrievePlayLists().getAllPlaylists();
		// The broken playlist PL1 is dropped, leaving PL0.
		assertEquals(1, playLists.size());
		assertEquals("PL0", playLists.get(0).getID());
		ArrayList<Movie> movies = new RetrieveMovies().getAllMovies(playLists.get(0));
		// PL0v1 is skipped, and the other two keep their order.
		assertEquals(2, movies.size());
		assertEquals("PL0v0", movies.get(0).getID());
		assertEquals("PL0v2", movies.get(1).getID());
	}
}
