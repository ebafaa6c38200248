/*
 * Stand-in for the YouTube Android Player API (its player runs inside the YouTube app, which is not
 * here). Only the members the app calls. The player plays nothing: it reports the position it was
 * started at plus the time since (SystemClock).
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

	public YouTubePlayerView(Context context) {
		super(context);
	}

	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		// Ignores the key and succeeds at once; the real view binds to the YouTube app and can
		// fail.
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			private int startMillis;
			private long startedAt = SystemClock.elapsedRealtime();

			@Override
			public void loadVideo(String videoId, int timeMillis) {
				startMillis = timeMillis;
				startedAt = SystemClock.elapsedRealtime();
			}

			@Override
			public void setFullscreen(boolean fullscreen) {
			}

			@Override
			public int getCurrentTimeMillis() {
				return startMillis + (int) (SystemClock.elapsedRealtime() - startedAt);
			}
		}, false);
	}
}
