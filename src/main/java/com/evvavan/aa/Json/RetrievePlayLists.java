/*
 * Lists every playlist of the channel in IdCollections.YTChannelId, page by page, turning each
 * item into a PlayList with its ID, title, description and default thumbnail URL. Paging works as
 * in RetrieveMovies: the first response's total fixes how many requests are made, and each later
 * request uses the token from the previous response.
 */
package com.evvavan.aa.Json;

import com.evvavan.aa.util.IdCollections;
import com.evvavan.aa.util.PlayList;
import com.evvavan.aa.util.PrepareYTURL;

import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetrievePlayLists {

	/**
	 * Reused across calls and returned as this same instance. It is cleared only when the first
	 * response is non-null.
	 */
	private ArrayList<PlayList> playlistColl = new ArrayList<PlayList>();

	HttpClient client = new DefaultHttpClient();
	private ParserClass jsonParser = new ParserClass(client);

	private JSONObject getPlaylists(String URL) {

		return jsonParser.getJsonObject(URL);
	}

	public ArrayList<PlayList> getAllPlaylists() {

		String URL = new PrepareYTURL().getURLForPlayLists(IdCollections.YTChannelId);
		JSONObject json = getPlaylists(URL);
		if (json != null) {
			try {
				playlistColl.clear();
				String pageToken = "";
				int totalItems = json.getJSONObject("pageInfo").getInt("totalResults");
				
				// results come in pages of 50 items
				int pages = totalItems/50;
				// Last page index: 51 playlists give 1 (two requests), 50 give 0 (one request),
				// and 0 give -1 (no requests).
				if(totalItems % 50==0){
					pages--;
				}
				int i;
				int j;
				for (j = 0; j <= pages; j++) {
					if (json.has("nextPageToken")) {
						pageToken = json.getString("nextPageToken");
					}
					if (j > 0) {
						URL = new PrepareYTURL().getURLForPlayLists(IdCollections.YTChannelId, pageToken);
						// A null page ends paging early and returns the playlists gathered so far.
						json = jsonParser.getJsonObject(URL);
						if(json==null){
							return playlistColl;
						}
					}
					// A page without items throws a JSONException that is caught outside both
					// loops, so paging stops and the collected playlists are returned.
					JSONArray playlist = json.getJSONArray("items");
					for (i = 0; i < playlist.length(); i++) {

						JSONObject itemsObj = playlist.getJSONObject(i);
						try {
							String Title = itemsObj.getJSONObject("snippet").getString("title");
							String description = itemsObj.getJSONObject("snippet").getString("description");
							URL url = new URL(itemsObj.getJSONObject("snippet").getJSONObject("thumbnails")
									.getJSONObject("default").getString("url"));

							PlayList plh = new PlayList();
							plh.setDescription(description);
							plh.setName(Title);
							plh.setImageURL(url.toString());
							// The playlist ID is read from the item's top level, while the other
							// fields come from snippet.
							plh.setID(itemsObj.getString("id"));

							playlistColl.add(plh);

						} catch (Exception ex) {

						}
					}
				}
			} catch (JSONException e) {

			}
		}

		return playlistColl;
	}

}
