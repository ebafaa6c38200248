/*
 * Builds Data API request addresses for a channel's playlists, a playlist's items and one video,
 * adding the developer key to each.
 */
package com.evvavan.aa.util;

/**
 * Builds YouTube Data API v3 addresses, 50 results a page. The base address is read from the
 * system property yt.api.base, so that runs and tests can point it at a local server.
 */
public class PrepareYTURL {
	/**
	 * Read once per instance at construction; the base must end with "/" because each path is
	 * appended directly.
	 */
	private String base = System.getProperty("yt.api.base", "https://www.googleapis.com/youtube/v3/");

	public String getURLForPlayLists(String channelId) {
		return base + "playlists?part=snippet&maxResults=50&channelId=" + channelId + "&key="
				+ IdCollections.DeveloperKey;
	}

	/**
	 * For channel "C" and token "T" this gives base +
	 * "playlists?part=snippet&maxResults=50&channelId=C&key=" + the developer key +
	 * "&pageToken=T".
	 */
	public String getURLForPlayLists(String channelId, String pageToken) {
		return getURLForPlayLists(channelId) + "&pageToken=" + pageToken;
	}

	public String getURLForPlaylistItems(String playlistId) {
		return base + "playlistItems?part=snippet&maxResults=50&playlistId=" + playlistId + "&key="
				+ IdCollections.DeveloperKey;
	}

	public String getURLForPlaylistItems(String playlistId, String pageToken) {
		return getURLForPlaylistItems(playlistId) + "&pageToken=" + pageToken;
	}

	public String getURLForVideo(String videoId) {
		return base + "videos?part=snippet&id=" + videoId + "&key=" + IdCollections.DeveloperKey;
	}
}
