/*
 * Main menu screen. It shows a banner ad and wires six buttons to other screens, dialogs and a
 * store search. It also shows at most one startup message taken from the launching intent, and
 * preloads an interstitial ad that is shown when the user leaves through Exit or Back. The shown
 * flag is read from the intent, replaced by any saved value, and written back in
 * onSaveInstanceState. The banner is loaded in onResume, paused in onPause and destroyed in
 * onDestroy, so adView must be created in onCreate before any of them runs.
 */
package com.evvavan.aa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evvavan.aa.Dialogs.TransparentDialog;
import com.evvavan.aa.util.GetResizedAdview;
import com.evvavan.aa.util.MyAdViewListener;

public class EvvaVan extends ActionBarActivity implements
		View.OnClickListener {

	Button movies, history, moreApps, exit, about, help;
	/**
	 * True once showMessage has run its switch; a message is only ever shown while this is false.
	 */
	private boolean shown = false;
	AdView adView;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hindi_movies);

		LinearLayout adContainer = (LinearLayout) findViewById(R.id.ads);
		adView = new GetResizedAdview(getApplicationContext()).resizeAds();
		adView.setAdListener(new MyAdViewListener(adContainer));
		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		adContainer.addView(adView);
		
		help = (Button) findViewById(R.id.btnHelp);
		// Each button is wired only if the inflated layout has it, so a layout without one of
		// these ids still works. All of them share this activity's onClick.
		if (help != null)
			help.setOnClickListener(this);

		about = (Button) findViewById(R.id.btnAbout);
		if (about != null)
			about.setOnClickListener(this);

		movies = (Button) findViewById(R.id.btnMovies);
		if (movies != null)
			movies.setOnClickListener(this);

		history = (Button) findViewById(R.id.btnHistory);
		if (history != null)
			history.setOnClickListener(this);

		moreApps = (Button) findViewById(R.id.btnMoreApps);
		if (moreApps != null)
			moreApps.setOnClickListener(this);

		exit = (Button) findViewById(R.id.btnExit);
		if (exit != null)
			exit.setOnClickListener(this);

		// The launching intent says whether the message was already handled; a saved value, if
		// any, replaces it.
		shown = getIntent().getExtras().getBoolean("shown", false);
		// Keep the message from showing again after a recreation
		if (savedInstanceState != null)
			shown = savedInstanceState.getBoolean("shown", shown);
		// Type 10 is the default when none is given.
		int MessageType = getIntent().getExtras().getInt("MessageType", 10);
		// Fallback text used when the intent carries no Message string.
		String Message = "App Error - No value Retrieved";
		if (getIntent().getExtras().getString("Message") != null)
			Message = getIntent().getExtras().getString("Message");
		showMessage(MessageType, Message);

		loadInterstitialAd();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdRequest adRequest = new AdRequest.Builder().build();
		// A new banner request is made on every resume, so returning to this screen reloads the
		// ad.
		adView.loadAd(adRequest);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adView.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adView.pause();
	}

	/**
	 * Loading starts here so the ad may be ready by the time Exit or Back calls
	 * showInterstitialAd.
	 */
	private void loadInterstitialAd() {
		interstitial = new GetResizedAdview(getApplicationContext())
				.loadInterstitialAd();
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("shown", shown);
	}

	/**
	 * Type 2 shows a long toast, 0 the no-internet dialog, and 1 and 10 the standard dialog. Any
	 * other type shows nothing but still sets shown: type 5, for example, leaves the screen
	 * silent, and no message appears later.
	 */
	private void showMessage(int MessageType, String Message) {
		if (!shown) {
			switch (MessageType) {
			case 2:
				Toast.makeText(getApplicationContext(), Message,
						Toast.LENGTH_LONG).show();
				break;
			case 0:
				new TransparentDialog(this).showNoInternet(Message);
				break;
			case 10:
				new TransparentDialog(this)
						.showDialog(Message);
				break;
			case 1:
				new TransparentDialog(this).showDialog(Message);
				break;
			}
			shown = true;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.hindi_movies, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_clear_cache) {
			new TransparentDialog(this).showClearCacheDialog();
		} else if (id == R.id.action_refresh) {
			// Refresh relaunches SplashActivity and finishes this screen, so the start flow runs
			// again.
			Intent inten = new Intent(this, SplashActivity.class);
			startActivity(inten);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_hindi_movies,
					container, false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnMovies:
			Intent intent = new Intent(this, MoviesListMain.class);
			startActivity(intent);
			break;

		case R.id.btnHistory:
			Intent intent2 = new Intent(this, HistoryActivity.class);
			startActivity(intent2);
			break;

		case R.id.btnMoreApps:
			// Opens a store search through an ACTION_VIEW intent on a market: URI.
			Intent in = new Intent(Intent.ACTION_VIEW);
			in.setData(Uri.parse("market://search?q=pub:NAapps"));
			startActivity(in);
			break;

		case R.id.btnExit:
			// The interstitial is requested before finish, so it appears as this screen closes; if
			// it is not loaded, the screen just closes.
			showInterstitialAd();
			finish();
			break;

		case R.id.btnAbout:
			new TransparentDialog(this).showAboutDialog();
			break;

		case R.id.btnHelp:
			new TransparentDialog(this).showHelpDialog();
			break;

		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity first; a loaded interstitial is then shown on
		// top.
		super.onBackPressed();
		showInterstitialAd();
	}

	private void showInterstitialAd() {
		// Any exception from the ad is swallowed, so leaving the screen goes ahead either way.
		try {
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		} catch (Exception e) {
		}
	}
}
