/*
 * Stand-in for the YouTube Android Player API (its player runs inside the YouTube app, which is not
 * here). Only the members the app calls. The player plays nothing: it reports the position it was
 * started at plus the time since (SystemClock).
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
	/**
	 * Only two of the real enum's constants.
	 */
	SUCCESS, SERVICE_MISSING
}
