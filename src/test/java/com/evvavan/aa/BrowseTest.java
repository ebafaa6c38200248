/*
 * Robolectric tests of browsing: the playlist list, playlist details in portrait and landscape,
 * movies read from the database or downloaded, and the movie details screen. Each test stores its
 * rows through the app's data sources and serves a test channel from a local DataApiServer. After
 * starting an activity the main looper is idled, so work the screens post has run before anything
 * is asserted.
 */
package com.evvavan.aa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evvavan.aa.db.MovieDataSrc;
import com.evvavan.aa.db.PlayListDataSrc;
import com.evvavan.aa.db.Table_Movie;
import com.evvavan.aa.util.Movie;
import com.evvavan.aa.util.PlayList;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ytdata.DataApiServer;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	/**
	 * The application context, so rows stored here are in the same database the activities read.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * A fresh server per test, started in setUp and stopped in tearDown.
	 */
	private DataApiServer server;

	@Before
	public void setUp() throws Exception {
		// Runs every AsyncTask's background work inline on the calling thread, so a download has
		// finished by the time the test idles the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The served channel is what PL1's details download when nothing is cached; the download
		// test expects three movies from it.
		server = TestChannel.serve(TestChannel.channel(2, 3));
	}

	@After
	public void tearDown() {
		// In @After, so the server stops even when a test fails.
		server.stop();
	}

	/** Stores playlists PL0, PL1 and, cached for PL0, the movies PL0v0 and PL0v1. */
	private void storeChannel() {
		ArrayList<PlayList> playLists = new ArrayList<PlayList>();
		ArrayList<Movie> movies = new ArrayList<Movie>();
		// Each round adds a playlist, but both movies get Misc "PL0", so PL1 has no cached movies
		// and its details must download them.
		for (int i = 0; i < 2; i++) {
			PlayList pl = new PlayList();
			pl.setID("PL" + i);
			pl.setName("Playlist " + i);
			pl.setDescription("About " + i);
			pl.setImageURL("http://img.test/PL" + i + ".jpg");
			playLists.add(pl);
			Movie movie = new Movie();
			movie.setID("PL0v" + i);
			movie.setName("Movie 0." + i);
			movie.setDescription("About 0");
			movie.setImageURL("http://img.test/PL0v" + i + ".jpg");
			movie.setMisc("PL0");
			movies.add(movie);
		}
		// Each data source is opened before use and closed after, as the app's code expects.
		PlayListDataSrc plSrc = new PlayListDataSrc(context);
		plSrc.open();
		plSrc.Add(playLists);
		plSrc.close();
		MovieDataSrc mSrc = new MovieDataSrc(context);
		mSrc.open();
		mSrc.Add(movies);
		mSrc.close();
	}

	private static String rowText(ListView list, int position, int textId) {
		// getView with a null convertView builds a fresh row, so its text can be read without
		// laying out the list.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId))
				.getText().toString();
	}

	private ListView playlistList(MoviesListMain main) {
		// Idling runs the list fragment's posted loading before the ListView is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ((ListFragment) main.getSupportFragmentManager()
				.findFragmentById(R.id.moviesListFragment)).getListView();
	}

	@Test
	public void playlistsAreListedAndATapOpensTheirDetails() {
		storeChannel();
		MoviesListMain main = Robolectric.buildActivity(MoviesListMain.class).setup().get();
		ListView list = playlistList(main);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Playlist 1", rowText(list, 1, R.id.tvName));

		// Position 1 is PL1; without the land qualifier the tap starts DetailsActivity.
		list.performItemClick(null, 1, 1);
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("PL1", details.getStringExtra("id"));

		// Rebinding the loaded list, as when the fragment is attached again, starts nothing.
		FragmentManager fm = main.getSupportFragmentManager();
		Fragment listFragment = fm.findFragmentById(R.id.moviesListFragment);
		// commitNow applies each transaction at once, so the detach removes the view before the
		// attach builds it again.
		fm.beginTransaction().detach(listFragment).commitNow();
		fm.beginTransaction().attach(listFragment).commitNow();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "land")
	public void inLandscapeTheDetailsShowBesideTheList() {
		storeChannel();
		MoviesListMain main = Robolectric.buildActivity(MoviesListMain.class).setup().get();
		ListView list = playlistList(main);
		list.performItemClick(null, 1, 1);
		// A second idle lets the details fragment's transaction and loading finish before its
		// views are read.
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(shadowOf(main).getNextStartedActivity());
		PlaylistDetailsFragment details = (PlaylistDetailsFragment) main
				.getSupportFragmentManager().findFragmentById(R.id.detailsFragment);
		assertEquals("PL1", details.getPlaylistId());
		// textView2 shows the playlist description, "About 1" as stored for PL1.
		assertEquals("About 1", ((TextView) main.findViewById(R.id.textView2)).getText().toString());
	}

	@Test
	public void withNoStoredPlaylistsTheListCloses() {
		// No storeChannel call here: with an empty playlist table the screen shows a dialog and
		// finishes.
		MoviesListMain main = Robolectric.buildActivity(MoviesListMain.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Connection Problem",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertTrue(main.isFinishing());
	}

	private DetailsActivity openDetails(String id) {
		// Only the "id" extra is given, which DetailsActivity hands to the fragment.
		DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class,
				new Intent().putExtra("id", id)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void playlistDetailsShowCachedMoviesAndATapOpensAMovie() {
		storeChannel();
		// PL0 has two cached movies, so the list is filled from the database.
		DetailsActivity activity = openDetails("PL0");
		assertEquals("About 0", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
		ListView movies = (ListView) activity.findViewById(R.id.lvMovies);
		assertEquals(2, movies.getAdapter().getCount());
		assertEquals("Movie 0.1", rowText(movies, 1, R.id.tvName));

		movies.performItemClick(null, 1, 1);
		Intent movie = shadowOf(activity).getNextStartedActivity();
		assertEquals(MoviesDetailsActvity.class.getName(), movie.getComponent().getClassName());
		// The tapped movie's fields travel as extras keyed by Table_Movie column names; Misc
		// carries its playlist id.
		assertEquals("PL0v1", movie.getStringExtra(Table_Movie.ID));
		assertEquals("Movie 0.1", movie.getStringExtra(Table_Movie.Name));
		assertEquals("PL0", movie.getStringExtra(Table_Movie.Misc));
	}

	@Test
	public void playlistDetailsDownloadAndStoreMoviesWhenNoneAreCached() {
		storeChannel();
		// PL1 has nothing cached, so its movies come from the served channel.
		DetailsActivity activity = openDetails("PL1");
		ListView movies = (ListView) activity.findViewById(R.id.lvMovies);
		assertEquals(3, movies.getAdapter().getCount());
		assertEquals("Movie 1.2", rowText(movies, 2, R.id.tvName));
		MovieDataSrc mSrc = new MovieDataSrc(context);
		mSrc.open();
		// The downloaded movies are also stored under PL1 through the Misc column, so a later
		// visit can read them from the database.
		assertEquals(3, mSrc.getMovies(Table_Movie.Misc, "PL1").size());
		mSrc.close();
	}

	@Test
	public void movieDetailsShowTheUploaderAndPlayInsideOrOutside() {
		// Only ID, Name and ImageURL are given; Description and Misc are absent.
		Intent in = new Intent().putExtra(Table_Movie.ID, "PL0v1").putExtra(Table_Movie.Name, "Movie 0.1")
				.putExtra(Table_Movie.ImageURL, "http://img.test/PL0v1.jpg");
		ActivityController<MoviesDetailsActvity> controller = Robolectric
				.buildActivity(MoviesDetailsActvity.class, in).setup().recreate();
		MoviesDetailsActvity activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		// After recreation (a rotation) the details show once.
		assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
		assertEquals("Movie 0.1", ((TextView) activity.findViewById(R.id.tVMovieName)).getText().toString());
		assertEquals("Uploaded BY:: Test Channel",
				((TextView) activity.findViewById(R.id.tVMovieUploader)).getText().toString());

		// The in-app play button passes the movie ID on to the player.
		activity.findViewById(R.id.btnIntPlay).performClick();
		Intent player = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.evvavan.aa.player.YTFullScreenPlayer", player.getComponent().getClassName());
		assertEquals("PL0v1", player.getStringExtra(Table_Movie.ID));
		// The outside play button sends an ACTION_VIEW intent for the mobile watch address built
		// from the ID.
		activity.findViewById(R.id.btnExtPlay).performClick();
		Intent external = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, external.getAction());
		assertEquals("http://m.youtube.com/#/watch?v=PL0v1", external.getDataString());

		// Back leaves the details screen by finishing it.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
