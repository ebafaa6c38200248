/*
 * Stand-in for the YouTube Data API v3 server, for tests and the start command: a small HTTP
 * server on 127.0.0.1 that answers the playlists, playlistItems and videos requests of the app from
 * a data file (see sample-channel.json), paged by maxResults (at most 50) and pageToken.
 */
package ytdata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataApiServer {
	private final JSONObject data;
	private final HttpServer server;

	/**
	 * data: {"channels":[{"id","title","playlists":[{"id","title","description","thumbnail",
	 * "videos":[{"id","title","thumbnail"}]}]}]}
	 */
	public DataApiServer(JSONObject data) throws Exception {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/youtube/v3/", this::handle);
		server.start();
	}

	/** The address to give the app in the system property yt.api.base. */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws java.io.IOException {
		int status = 200;
		String body;
		try {
			Map<String, String> query = new HashMap<>();
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
			}
			String path = exchange.getRequestURI().getPath();
			String resource = path.substring(path.lastIndexOf('/') + 1);
			body = page(answer(resource, query), query).toString();
		} catch (Exception e) {
			status = 400;
			// The real API's error body also carries a message and an errors list.
			body = "{\"error\":{\"code\":400}}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Every item the request asks for, before paging. */
	private JSONArray answer(String resource, Map<String, String> query) throws Exception {
		// Parameters other than the ids, pageToken and maxResults are ignored, so part and key are
		// never checked as the real API does.
		if (!resource.matches("playlists|playlistItems|videos")) {
			throw new IllegalArgumentException("unknown resource " + resource);
		}
		JSONArray items = new JSONArray();
		JSONArray channels = data.getJSONArray("channels");
		for (int c = 0; c < channels.length(); c++) {
			JSONObject channel = channels.getJSONObject(c);
			JSONArray playlists = channel.getJSONArray("playlists");
			for (int p = 0; p < playlists.length(); p++) {
				JSONObject playlist = playlists.getJSONObject(p);
				if (resource.equals("playlists")) {
					if (channel.getString("id").equals(query.get("channelId"))) {
						items.put(new JSONObject().put("id", playlist.getString("id"))
								.put("snippet", snippet(playlist)
										.put("description", playlist.getString("description"))));
					}
					continue;
				}
				JSONArray videos = playlist.getJSONArray("videos");
				for (int v = 0; v < videos.length(); v++) {
					JSONObject video = videos.getJSONObject(v);
					if (resource.equals("playlistItems")
							&& playlist.getString("id").equals(query.get("playlistId"))) {
						items.put(new JSONObject().put("snippet", snippet(video).put("resourceId",
								new JSONObject().put("videoId", video.getString("id")))));
					} else if (resource.equals("videos") && video.getString("id").equals(query.get("id"))
							&& items.length() == 0) {
						items.put(new JSONObject().put("id", video.getString("id"))
								.put("snippet", snippet(video).put("channelTitle", channel.getString("title"))));
					}
				}
			}
		}
		return items;
	}

	private static JSONObject snippet(JSONObject entry) throws Exception {
		return new JSONObject().put("title", entry.getString("title")).put("thumbnails",
				new JSONObject().put("default", new JSONObject().put("url", entry.getString("thumbnail"))));
	}

	/** One page of items: maxResults (default 5, at most 50) from the offset that pageToken names. */
	private static JSONObject page(JSONArray items, Map<String, String> query) throws Exception {
		int max = Math.min(Integer.parseInt(query.getOrDefault("maxResults", "5")), 50);
		// Tokens here are decimal offsets; the real API's tokens are opaque strings.
		int from = Integer.parseInt(query.getOrDefault("pageToken", "0"));
		JSONArray page = new JSONArray();
		for (int i = from; i < Math.min(from + max, items.length()); i++) {
			page.put(items.get(i));
		}
		JSONObject answer = new JSONObject().put("items", page).put("pageInfo",
				new JSONObject().put("totalResults", items.length()).put("resultsPerPage", max));
		if (from + max < items.length()) {
			answer.put("nextPageToken", String.valueOf(from + max));
		}
		return answer;
	}
}
