/*
 * Turns a GET to an address into a JSONObject, folding every failure into a null result for the
 * caller.
 */
package com.evvavan.aa.Json;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Fetches an address with the given client and parses the answer as a JSON object.
 */
public class ParserClass {

	/**
	 * The caller owns this client; every request is executed through it, so connection settings
	 * are the caller's.
	 */
	private HttpClient client;

	public ParserClass(HttpClient client) {
		this.client = client;
	}

	/**
	 * Returns null when the request fails, the status is not 200 or the body is not a JSON object.
	 */
	public JSONObject getJsonObject(String url) {
		try {
			// Network errors, a missing body, a non-UTF-8 body that fails to decode or a body that
			// is not valid JSON all end in the catch below.
			HttpResponse response = client.execute(new HttpGet(url));
			// The body is read in every case, which frees the connection for the next request.
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			// A body holding a JSON array, such as "[1]", throws here and so also gives null.
			return new JSONObject(body);
		} catch (Exception e) {
			return null;
		}
	}
}
