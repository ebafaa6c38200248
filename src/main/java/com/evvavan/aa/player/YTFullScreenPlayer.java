/*
 * Plays one movie in a full-screen YouTube player and keeps its history row in step. onCreate
 * keeps the extras and starts player initialisation; onInitializationSuccess either reads the
 * stored position or inserts a new row at 0, then loads the video at that position; onPause writes
 * the current position back. HistoryDataSrc is opened and closed around each use, so no database
 * is held between callbacks.
 */
package com.evvavan.aa.player;

import android.os.Bundle;

import com.evvavan.aa.Dialogs.TransparentDialog;
import com.evvavan.aa.db.HistoryDataSrc;
import com.evvavan.aa.db.Table_Movie;
import com.evvavan.aa.util.History;
import com.evvavan.aa.util.IdCollections;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays the movie of the Table_Movie extras full screen. The first play adds it to history; a
 * movie watched before resumes at the stored position, and the position reached is stored when
 * the player is left.
 */
public class YTFullScreenPlayer extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	/**
	 * Stays null until initialisation succeeds; onPause uses this to know whether there is a
	 * position to save.
	 */
	private YouTubePlayer player;
	private HistoryDataSrc hisDSrc;
	/**
	 * The starting intent's extras, keyed by Table_Movie column names and read again in both later
	 * callbacks.
	 */
	private Bundle b;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		b = getIntent().getExtras();
		hisDSrc = new HistoryDataSrc(getApplicationContext());
		YouTubePlayerView playerView = new YouTubePlayerView(this);
		setContentView(playerView);
		// Initialisation is asynchronous; the result comes back through one of the two listener
		// methods below.
		playerView.initialize(IdCollections.DeveloperKey, this);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
			boolean wasRestored) {
		this.player = player;
		player.setFullscreen(true);
		String videoId = b.getString(Table_Movie.ID);
		// 0 means start from the beginning, the value a first play uses.
		int time = 0;
		hisDSrc.open();
		// A movie already in history resumes; for example a stored 5000 makes loadVideo start five
		// seconds in.
		if (hisDSrc.checkVideoId(videoId)) {
			time = hisDSrc.getTime(videoId);
		} else {
			History history = new History();
			history.setID(videoId);
			history.setName(b.getString(Table_Movie.Name));
			history.setDescription(b.getString(Table_Movie.Description));
			history.setImageURL(b.getString(Table_Movie.ImageURL));
			history.setMisc(b.getString(Table_Movie.Misc));
			history.setTime(0);
			hisDSrc.Add(history);
		}
		hisDSrc.close();
		// Loaded after the database is closed; the second argument is the start position in
		// milliseconds.
		player.loadVideo(videoId, time);
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult result) {
		new TransparentDialog(this).showDialog("Error initializing the player: " + result);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// When initialisation failed or has not finished, nothing is stored.
		if (player != null) {
			History history = new History();
			history.setID(b.getString(Table_Movie.ID));
			// The History passed carries only the ID and this position; its other fields stay
			// unset.
			history.setTime(player.getCurrentTimeMillis());
			hisDSrc.open();
			hisDSrc.UpdateHistory(history);
			hisDSrc.close();
		}
	}
}
