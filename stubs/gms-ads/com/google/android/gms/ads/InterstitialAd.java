/*
 * Stand-in for Google Mobile Ads (not served by Maven Central; an ad service is not rebuilt).
 * Only the members the app calls. It serves no ad: every request ends with no fill.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Always false; the real ad is true once loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
