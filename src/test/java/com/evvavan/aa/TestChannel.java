/*
 * Builds JSON in the shape DataApiServer reads: one channel holding playlist PLp with the p-th
 * count of videos PLpvv. serve starts a server on that data and sets yt.api.base, so it must run
 * before the app makes its first request.
 */
package com.evvavan.aa;

import com.evvavan.aa.util.IdCollections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ytdata.DataApiServer;

/**
 * Data for the Data API stand-in: the app's channel with playlists PL0, PL1, ... holding the
 * given numbers of movies PL0v0, PL0v1, ...
 */
final class TestChannel {

	static JSONObject channel(int... moviesPerPlaylist) throws JSONException {
		JSONArray playlists = new JSONArray();
		for (int p = 0; p < moviesPerPlaylist.length; p++) {
			JSONArray videos = new JSONArray();
			for (int v = 0; v < moviesPerPlaylist[p]; v++) {
				// channel(2) gives PL0 holding PL0v0 "Movie 0.0" and PL0v1 "Movie 0.1".
				videos.put(entry("PL" + p + "v" + v, "Movie " + p + "." + v));
			}
			playlists.put(entry("PL" + p, "Playlist " + p).put("description", "About " + p)
					.put("videos", videos));
		}
		// The server lists playlists only when the request's channelId equals this id.
		return new JSONObject().put("channels", new JSONArray().put(new JSONObject()
				.put("id", IdCollections.YTChannelId).put("title", "Test Channel")
				.put("playlists", playlists)));
	}

	/** Starts the stand-in on the data and points the app at it. */
	static DataApiServer serve(JSONObject data) throws Exception {
		DataApiServer server = new DataApiServer(data);
		System.setProperty("yt.api.base", server.baseUrl());
		return server;
	}

	private static JSONObject entry(String id, String title) throws JSONException {
		return new JSONObject().put("id", id).put("title", title)
				.put("thumbnail", "http://img.test/" + id + ".jpg");
	}
}
