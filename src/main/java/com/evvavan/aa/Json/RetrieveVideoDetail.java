/*
 * Looks up one video's details through the JSON parser and returns the channelTitle of the first
 * item. It returns an empty string when no response arrives or when any key or item is missing.
 */
package com.evvavan.aa.Json;

import com.evvavan.aa.util.PrepareYTURL;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class RetrieveVideoDetail {

	HttpClient client = new DefaultHttpClient();
	private ParserClass jsonParser = new ParserClass(client);

	private JSONObject getVideoDetail(String URL) {

		return jsonParser.getJsonObject(URL);
	}

	public String getUploader(String VideoID) {

		String uploader = "";
		String URL = new PrepareYTURL().getURLForVideo(VideoID);
		JSONObject json = getVideoDetail(URL);
		if (json != null) {
			try {
				uploader = json.getJSONArray("items").getJSONObject(0).getJSONObject("snippet").getString("channelTitle");

			} catch (Exception ex) {

			}
		}

		return uploader;
	}

}
