/*
 * Shows the playlist list screen; BrowseTest checks that a tap opens details beside the list in
 * landscape and in DetailsActivity otherwise.
 */
package com.evvavan.aa;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Hosts MoviesListFragment; the landscape layout adds the detailsFragment frame beside it.
 */
public class MoviesListMain extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movies_list_main);
	}
}
