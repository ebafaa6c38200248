/*
 * Shows one movie's details from its arguments bundle: the name, a thumbnail, and an uploader line
 * that the GetUploader background task fills in later. One button plays the movie in
 * YTFullScreenPlayer with the same arguments forwarded, and the other opens a watch URL built from
 * the ID in an outside viewer. The banner ad is created with the view and follows the fragment's
 * resume, pause and destroy calls.
 */
package com.evvavan.aa;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evvavan.aa.Json.RetrieveVideoDetail;
import com.evvavan.aa.db.Table_Movie;
import com.evvavan.aa.player.YTFullScreenPlayer;
import com.evvavan.aa.util.GetResizedAdview;
import com.evvavan.aa.util.MyAdViewListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MoviesDetailsPlaceHolder extends Fragment {

	AdView adView;
	TextView tvName;
	TextView tVuploader;

	/**
	 * The bundle should hold the Table_Movie keys that onCreateView reads.
	 */
	public static MoviesDetailsPlaceHolder newInstance(Bundle b) {
		MoviesDetailsPlaceHolder movie = new MoviesDetailsPlaceHolder();
		movie.setArguments(b);
		return movie;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView;
		// With no container there is nothing to attach to, so no view is built, no ad is created
		// and no task is started.
		if (container == null) {
			return null;
		}

		rootView = inflater.inflate(R.layout.fragment_movies_details,
				container, false);

		Button btnInt = (Button) rootView.findViewById(R.id.btnIntPlay);
		Button btnExt = (Button) rootView.findViewById(R.id.btnExtPlay);
		tvName = (TextView) rootView.findViewById(R.id.tVMovieName);
		tVuploader = (TextView) rootView.findViewById(R.id.tVMovieUploader);
		ImageView imgThumb = (ImageView) rootView
				.findViewById(R.id.imgMovieThumb);
		final Bundle b = getArguments();
		tvName.setText(b.getString(Table_Movie.Name));
		// Placeholder text that stays until GetUploader's onPostExecute replaces it.
		tVuploader.setText("Retrieving Name..");
		ImageLoader.getInstance().displayImage(b.getString(Table_Movie.ImageURL), imgThumb);

		btnInt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent in = new Intent(getActivity(),
						YTFullScreenPlayer.class);
				in.putExtras(getArguments());
				startActivity(in);
			}
		});

		btnExt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The URL ends with the movie ID read from the arguments.
				Intent in = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://m.youtube.com/#/watch?v="
								+ getArguments().getString(Table_Movie.ID)));
				startActivity(in);
			}
		});

		LinearLayout adContainer = (LinearLayout) rootView
				.findViewById(R.id.ads);

		adView = new GetResizedAdview(rootView.getContext()).resizeAds();
		adView.setAdListener(new MyAdViewListener(adContainer));
		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		adContainer.addView(adView);

		// The lookup runs off the UI thread, and only the ID argument is passed to it.
		new GetUploader().execute(b.getString(Table_Movie.ID));

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	@Override
	public void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * doInBackground returns -1 if the lookup throws and 1 otherwise; onPostExecute, which runs on
	 * the UI thread, turns that result into the uploader text.
	 */
	private class GetUploader extends AsyncTask<String, Integer, Integer> {

		String uploader = "";

		@Override
		protected Integer doInBackground(String... params) {
			try {
				uploader = new RetrieveVideoDetail().getUploader(params[0]);
			} catch (Exception e) {
				return -1;
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {

			// A result of -1 shows "Uploaded BY:: error retrieving.."; any other result shows the
			// fetched name after the same prefix.
			if (result == -1) {
				uploader = "error retrieving..";
				tVuploader.setText("Uploaded BY:: " + uploader);
			} else {
				try {
					tVuploader.setText("Uploaded BY:: " + uploader);
				} catch (Exception e) {
					tVuploader.setText("Uploaded BY:: unknown");
				}
			}
		}
	}
}
