/*
 * Stand-in for Google Mobile Ads (not served by Maven Central; an ad service is not rebuilt).
 * Only the members the app calls. It serves no ad: every request ends with no fill.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
