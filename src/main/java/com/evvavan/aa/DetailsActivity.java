/*
 * Puts PlaylistDetailsFragment into the window's content view for the playlist named by the
 * starting intent's "id" extra, once per fresh start.
 */
package com.evvavan.aa;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Shows PlaylistDetailsFragment for the playlist whose id comes in the extra "id".
 */
public class DetailsActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated activity gets its fragment back from the FragmentManager.
		if (savedInstanceState == null) {
			// A missing "id" extra gives null, which is handed to newInstance unchanged.
			getSupportFragmentManager().beginTransaction().add(android.R.id.content,
					PlaylistDetailsFragment.newInstance(getIntent().getStringExtra("id")))
					.commit();
		}
	}
}
