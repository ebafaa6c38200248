package com.evvavan.aa;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvavan.aa.Dialogs.TransparentDialog;
import com.evvavan.aa.db.PlayListDataSrc;
import com.evvavan.aa.util.PlayList;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists playlist names; in dual-pane layouts the selection is shown in the detailsFragment frame,
 * otherwise DetailsActivity is started.
 */
public class MoviesListFragment extends ListFragment{
	private boolean isDualPane = false;
	private int selectedIndex = 0;
	private ArrayList<PlayList> collection = new ArrayList<PlayList>();
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View detailsFrame = getActivity().findViewById(R.id.detailsFragment);
		// Dual pane only when the layout has the details frame and it is visible.
		isDualPane = (detailsFrame != null) && (detailsFrame.getVisibility() == View.VISIBLE);
		if (savedInstanceState != null) {
			// Restore last state for checked position.
			selectedIndex = savedInstanceState.getInt("selectedIndex", 0);
		}
		// collection starts as an empty list, so a first creation always loads from the database;
		// a retained instance rebinds without reading it again.
		if(collection != null && collection.size() > 0){
			try{
			setListAdapter(new listViewAdapter(getActivity(),R.layout.movie_mainlist_item,getItems(collection)));
			// Only the dual pane shows the selection again; a single pane waits for a tap.
			if(isDualPane){
				showDetails(selectedIndex);
			}
			}catch(Exception e){}
		}else{
			// Load the playlists from the database and reset the list adapter
			new GetPlayLists().execute(0);
		}
	}
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		showDetails(position);
	}
	/**
	 * index must be a valid position in collection, or get() throws; it is stored so
	 * onSaveInstanceState can keep it.
	 */
	private void showDetails(int index) {
		selectedIndex = index;
		if (isDualPane) {
			// We can display everything in-place with fragments, so update
			// the list to highlight the selected item and show the data.
			getListView().setItemChecked(index, true);
			// Check what fragment is currently shown, replace if needed.
			PlaylistDetailsFragment details = (PlaylistDetailsFragment) getFragmentManager()
					.findFragmentById(R.id.detailsFragment);
			// Replaces the details only when none is shown or it shows another playlist id, so
			// reselecting an item or re-creating the fragment keeps the current one.
			if (details == null || !TextUtils.equals(details.getPlaylistId(), collection.get(index).getID())) 
			{
				// Make new fragment to show this selection.
				details = PlaylistDetailsFragment.newInstance(collection.get(index).getID());
				
				// Execute a transaction, replacing any existing
				// fragment with this one inside the frame.
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				ft.replace(R.id.detailsFragment, details);
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				ft.commit();
			}
		} else {
			// Otherwise we need to launch a new activity to display
			// the details of the selected playlist.
			Intent intent = new Intent();
			intent.setClass(getActivity(), DetailsActivity.class);
			intent.putExtra("id",collection.get(index).getID());
			startActivity(intent);
		}
	}
	
	/**
	 * Also makes coll the collection, so adapter positions match the indexes showDetails reads.
	 */
	private List<String> getItems(ArrayList<PlayList> coll)
	{
		collection = coll;
		List<String> movies = new ArrayList<String>();
		for(PlayList pl : coll){
			movies.add(pl.getName());
		}
		return movies;
	}
	private class listViewAdapter extends ArrayAdapter<String>
	{ 
		private List<String> objects;
		private int layoutId;
		private Context context;
		public listViewAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			this.objects = objects;
			this.layoutId = textViewResourceId;
			this.context = context;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflate the view if it was null
			if(convertView == null)
			{
				LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inf.inflate(layoutId, null);
			}
			// Update the text view associated with this list item
			TextView MovieName = (TextView) convertView.findViewById(R.id.tvName);
			// A null name leaves whatever text the recycled row already held.
			if(objects.get(position) != null){
				MovieName.setText(objects.get(position));
			}
			return convertView;
		} 
	}
	/* Async Tasks */
	
	private class GetPlayLists extends AsyncTask<Integer,Integer,Integer>{
		ArrayList<PlayList> playListstempCol = new ArrayList<PlayList>();
		@Override
		protected Integer doInBackground(Integer... params) {
			try{
				PlayListDataSrc ddSrc = new PlayListDataSrc(getActivity().getApplicationContext());
				ddSrc.open();
				playListstempCol = ddSrc.getPlaylists();
				ddSrc.close();
			}catch(Exception e){
				// -1 makes onPostExecute show the error dialog and finish the activity.
				return-1;
			}
			return 1;
		}
		@Override
		protected void onPostExecute(Integer result){
			// Assigned even on failure; after an exception this is still the empty list created
			// with the task.
			collection = playListstempCol;

			if(result == -1){
				new TransparentDialog(getActivity()).showDialog("Error 2: Retrieving Data");
				getActivity().finish();
			}else{
				// An empty result is reported as no internet and closes the activity.
				if(playListstempCol != null && playListstempCol.size() > 0){
					try{
						setListAdapter(new listViewAdapter(getActivity(),R.layout.movie_mainlist_item,getItems(playListstempCol)));
						if(isDualPane){
							// Single choice mode lets setItemChecked in showDetails highlight the
							// selected row.
							getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
							showDetails(selectedIndex);
						}
					} catch(Exception e){}
				}else{
					new TransparentDialog(getActivity()).showNoInternet();
					getActivity().finish();
				}
			}
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("selectedIndex", selectedIndex);
	}
}
