/*
 * Fetches every item of one playlist through the JSON parser, page by page. Each item becomes a
 * Movie carrying the video ID, the title, the default thumbnail URL, the playlist's description,
 * and the playlist ID in misc. The number of requests comes from the first response's total, and
 * each later request uses the token read from the response before it.
 */
package com.evvavan.aa.Json;

import com.evvavan.aa.util.Movie;
import com.evvavan.aa.util.PlayList;
import com.evvavan.aa.util.PrepareYTURL;

import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetrieveMovies {

	/**
	 * Reused across calls and returned as this same instance. It is cleared only after a non-null
	 * first response, so a null first response returns whatever an earlier call left in it.
	 */
	private ArrayList<Movie> movieColl = new ArrayList<Movie>();

	HttpClient client = new DefaultHttpClient();
	private ParserClass jsonParser = new ParserClass(client);

	private JSONObject getMovies(String URL) {

		return jsonParser.getJsonObject(URL);
	}

	public ArrayList<Movie> getAllMovies(PlayList playList) {

		String URL = new PrepareYTURL().getURLForPlaylistItems(playList.getID());
		JSONObject json = getMovies(URL);
		if (json != null) {
			try {
				movieColl.clear();
				String pageToken = "";
				int totalItems = json.getJSONObject("pageInfo").getInt("totalResults");
				
				// results come in pages of 50 items
				int pages = totalItems/50;
				// pages ends up as the last page index: 120 items give 2 (three requests), 100
				// give 2 - 1 = 1 (two requests), and 0 give -1, so the loop never runs.
				if(totalItems %50 ==0){
					pages--;
				}
				int i;
				int j;
				for (j = 0; j <= pages; j++) {
					// The token is read before the fetch, so page j is requested with the token
					// from page j-1's response.
					if (json.has("nextPageToken")) {
						pageToken = json.getString("nextPageToken");
					}
					if (j > 0) {
						URL = new PrepareYTURL().getURLForPlaylistItems(playList.getID(), pageToken);
						json = getMovies(URL);
						if(json==null){
							return movieColl;
						}
					}
					JSONArray movies = json.getJSONArray("items");
					for (i = 0; i < movies.length(); i++) {

						JSONObject itemsObj = movies.getJSONObject(i);
						// An item missing any field, or with a malformed thumbnail URL, is skipped
						// while the rest of the page continues.
						try {
							String Title = itemsObj.getJSONObject("snippet").getString("title");
							URL url = new URL(itemsObj.getJSONObject("snippet").getJSONObject("thumbnails")
									.getJSONObject("default").getString("url"));

							Movie movie = new Movie();
							movie.setDescription(playList.getDescription());
							movie.setName(Title);
							movie.setImageURL(url.toString());
							movie.setID(itemsObj.getJSONObject("snippet").getJSONObject("resourceId").getString("videoId"));
							movie.setMisc(playList.getID());
							movieColl.add(movie);

						} catch (Exception ex) {

						}
					}
				}
			} catch (JSONException e) {

			}
		}

		return movieColl;
	}

}
