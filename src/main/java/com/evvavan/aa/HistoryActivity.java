/*
 * Lists watched movies read from the history database, and offers menu actions to delete ticked
 * rows, delete all rows or tick every row. readDatabase is the one path that loads rows: it resets
 * the shared cbStatus list to one false per row and builds a new ListAdapterHistory. Each delete
 * ends by calling it, so rows, flags and adapter are rebuilt together. The activity finishes
 * itself in onPause, so every visit starts with a fresh load.
 */
package com.evvavan.aa;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evvavan.aa.db.HistoryDataSrc;
import com.evvavan.aa.util.GetResizedAdview;
import com.evvavan.aa.util.History;
import com.evvavan.aa.util.MyAdViewListener;

import java.util.ArrayList;

public class HistoryActivity extends ActionBarActivity {

	ListView lvHiListView;
	/**
	 * Rows currently shown; readDatabase replaces the list and never leaves it null.
	 */
	public ArrayList<History> history = new ArrayList<History>();
	HistoryDataSrc hisDSrc;
	/**
	 * Static like cbStatus; readDatabase rebuilds it and select-all notifies it.
	 */
	static ListAdapterHistory lvAdapter;

	/**
	 * Static so ListAdapterHistory can read and write it by row position. It must hold exactly one
	 * entry per history item, and readDatabase rebuilds it that way.
	 */
	public static ArrayList<Boolean> cbStatus = new ArrayList<Boolean>();

	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);

		LinearLayout adContainer = (LinearLayout) findViewById(R.id.ads);
		adView = new GetResizedAdview(getApplicationContext()).resizeAds();
		adView.setAdListener(new MyAdViewListener(adContainer));
		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		adContainer.addView(adView);

		lvHiListView = (ListView) findViewById(R.id.lVHistory);
		hisDSrc = new HistoryDataSrc(getApplicationContext());
		readDatabase();
	}

	private void readDatabase() {
		// Flags are cleared before reloading, so selections from the old list cannot line up with
		// new rows.
		cbStatus.clear();
		hisDSrc.open();
		history = hisDSrc.getHistory();
		hisDSrc.close();
		lvHiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Toast.makeText(getApplicationContext(),
						"Click/Touch on Movie Name to Play Video",
						Toast.LENGTH_SHORT).show();
			}
		});
		lvHiListView.setAdapter(lvAdapter);

		// A null result becomes an empty list, so the adapter and the menu checks always have a
		// list. With 3 rows, cbStatus becomes [false, false, false].
		if (history != null) {
			for (int i = 0; i < history.size(); i++) {
				cbStatus.add(false);
			}
		} else {
			history = new ArrayList<History>();
		}
		// The new adapter binds this same history list, so its positions match the indexes of
		// cbStatus.
		lvAdapter = new ListAdapterHistory(getApplicationContext(),
				android.R.layout.simple_list_item_1, history);
		lvHiListView.setAdapter(lvAdapter);
		lvHiListView.invalidate();
		lvHiListView.refreshDrawableState();

		Toast.makeText(getApplicationContext(),
				"Click/Touch on Movie Name to Play Video", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.history, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_delete:
			// Only rows whose flag is true are deleted, by ID; readDatabase then reloads the list
			// and clears every flag.
			if (history != null && history.size() > 0) {

				hisDSrc.open();
				for (int i = 0; i < history.size(); i++) {
					// Relies on cbStatus having the same size as history, which readDatabase
					// guarantees.
					if (cbStatus.get(i)) {
						hisDSrc.deleteItem(history.get(i).getID());
					}
				}
				readDatabase();
			}
			break;
		case R.id.action_delete_all:
			if (history != null && history.size() > 0) {
				hisDSrc.open();
				hisDSrc.DeleteAll();
				hisDSrc.close();
				readDatabase();
			}
			break;
		case R.id.action_select_all:
			// Sets every flag, then asks the adapter to redraw; getView rechecks the visible boxes
			// from cbStatus.
			if (cbStatus != null && cbStatus.size() > 0) {
				for (int i = 0; i < cbStatus.size(); i++) {
					cbStatus.set(i, true);
				}
				lvAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdRequest adRequest = new AdRequest.Builder().build();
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

		// Finishing here means that leaving the screen, for example to play a video, ends this
		// activity instead of keeping it on the back stack.
		finish();
	}
}
