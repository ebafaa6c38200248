/*
 * Stand-in for Google Mobile Ads (not served by Maven Central; an ad service is not rebuilt).
 * Only the members the app calls. It serves no ad: every request ends with no fill.
 */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize LEADERBOARD = new AdSize(728, 90);

	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
