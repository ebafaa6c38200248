/*
 * Stand-in for Google Mobile Ads (not served by Maven Central; an ad service is not rebuilt).
 * Only the members the app calls. It serves no ad: every request ends with no fill.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
