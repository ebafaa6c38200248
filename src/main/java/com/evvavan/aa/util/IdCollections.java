/*
 * Static constants read by the player, the Data API address builder and the ad factory; nothing
 * here changes at run time.
 */
package com.evvavan.aa.util;

/**
 * The ids the app is built with. Each is a placeholder: put the channel's id, your YouTube Data
 * API key and your ad unit ids here before a release.
 */
public class IdCollections {
	public static final String YTChannelId = "UCevvavanMoviesChannel00";
	public static final String DeveloperKey = "YOUR_YOUTUBE_API_KEY";
	public static final String BannerAdUnitId = "ca-app-pub-0000000000000000/0000000000";
	public static final String InterstitialAdUnitId = "ca-app-pub-0000000000000000/1111111111";
}
