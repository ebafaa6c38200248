/*
 * Ties an ad container's visibility to banner load results.
 */
package com.evvavan.aa.util;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the ad container when a banner arrives and hides it when none can be loaded.
 */
public class MyAdViewListener extends AdListener {
	private LinearLayout adContainer;

	public MyAdViewListener(LinearLayout adContainer) {
		this.adContainer = adContainer;
	}

	@Override
	public void onAdLoaded() {
		adContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// The container is removed from layout, so no empty space is left where the banner would
		// be.
		adContainer.setVisibility(View.GONE);
	}
}
