/*
 * Stand-in for the YouTube Android Player API (its player runs inside the YouTube app, which is not
 * here). Only the members the app calls. The player plays nothing: it reports the position it was
 * started at plus the time since (SystemClock).
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

	void loadVideo(String videoId, int timeMillis);

	void setFullscreen(boolean fullscreen);

	int getCurrentTimeMillis();

	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}
}
