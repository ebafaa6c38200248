/*
 * Builds the app's ad views without loading them; the caller loads each ad and places the banner.
 */
package com.evvavan.aa.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Makes the app's ads: a banner sized to the screen width and an interstitial.
 */
public class GetResizedAdview {
	private Context context;

	public GetResizedAdview(Context context) {
		this.context = context;
	}

	/**
	 * A leaderboard where the screen is at least 728dp wide, otherwise a standard banner.
	 */
	public AdView resizeAds() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		AdView adView = new AdView(context);
		// Width in dp is pixels divided by density: 1080 px at 3.0 is 360 dp and gets BANNER,
		// while 1536 px at 2.0 is 768 dp and gets LEADERBOARD.
		adView.setAdSize(metrics.widthPixels / metrics.density >= 728 ? AdSize.LEADERBOARD
				: AdSize.BANNER);
		adView.setAdUnitId(IdCollections.BannerAdUnitId);
		return adView;
	}

	public InterstitialAd loadInterstitialAd() {
		// Only created and given its unit id here; no ad is requested.
		InterstitialAd interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(IdCollections.InterstitialAdUnitId);
		return interstitial;
	}
}
