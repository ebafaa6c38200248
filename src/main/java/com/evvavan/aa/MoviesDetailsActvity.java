/*
 * Puts MoviesDetailsPlaceHolder in the content area, with the launching intent's extras as its
 * arguments. It also preloads an interstitial ad, which is shown after Back has closed the screen.
 */
package com.evvavan.aa;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evvavan.aa.util.GetResizedAdview;

public class MoviesDetailsActvity extends FragmentActivity {

	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		
		// A recreated activity keeps the fragment restored from its saved state.
		if (savedInstance == null) {
			MoviesDetailsPlaceHolder mdph = new MoviesDetailsPlaceHolder();
			mdph.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, mdph)
					.commit();
		}
		loadInterstitialAd();
	}

	private void loadInterstitialAd() {
		interstitial = new GetResizedAdview(getApplicationContext()).loadInterstitialAd();
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	/**
	 * An ad that is not loaded, or any exception while showing it, leaves back navigation
	 * unaffected.
	 */
	private void showInterstitialAd() {
		try {
			if (interstitial.isLoaded()) {
				interstitial.show();
			}			
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		showInterstitialAd();
	}
}
