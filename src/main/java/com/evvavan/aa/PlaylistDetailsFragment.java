/*
 * Shows one playlist's description, image and movies. onCreateView reads the playlist id from the
 * fragment arguments, loads the playlist and any cached movies from the databases on the calling
 * thread, then either binds the cached movies at once or starts DownloadMovieList to fetch, store
 * and then bind them. BindListView is the one place that sets the movie adapter, wires taps to the
 * movie details screen, hides the progress bar and scrolls to selectedIndex, which is kept across
 * saved instance state.
 */
package com.evvavan.aa;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvavan.aa.Json.RetrieveMovies;
import com.evvavan.aa.db.MovieDataSrc;
import com.evvavan.aa.db.PlayListDataSrc;
import com.evvavan.aa.db.Table_Movie;
import com.evvavan.aa.util.Movie;
import com.evvavan.aa.util.PlayList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PlaylistDetailsFragment extends Fragment{
	ProgressBar pBar;
	ListView lvMovies;
	PlayList playList;
	int selectedIndex = 0;
	
	/**
	 * The id goes into the arguments bundle so it survives recreation; getPlaylistId reads it
	 * back, so instances must come from here or getArguments() returns null.
	 */
	public static PlaylistDetailsFragment newInstance(String Id)
	{
		PlaylistDetailsFragment f = new PlaylistDetailsFragment();
		Bundle args = new Bundle();
		args.putString("Id",Id);
		f.setArguments(args);
		return f;
	}
	/**
	 * MoviesListFragment compares this id with the tapped playlist's id to decide whether to
	 * replace the fragment.
	 */
	public String getPlaylistId()
	{
	    return getArguments().getString("Id");
	}
	
	private class PlaylistHolder // Playlist details View Holder
	{
		public ImageView image;
		public TextView tvDescription;
		public ListView listMovies;
		public ProgressBar pBar;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no parent container the fragment is not on screen, so it builds no view and skips
		// the database reads.
		if(container == null){
			return null;
		}
		

		if (savedInstanceState != null) {
			// Restore last state for checked position.
			selectedIndex = savedInstanceState.getInt("selectedIndex", 0);
		}
		
		//Get the PlayList 
		PlayListDataSrc ddSrc = new PlayListDataSrc(getActivity().getApplicationContext());
		ddSrc.open();
		// Must be set before DownloadMovieList is constructed, because that task copies this field
		// when it is created.
		playList = ddSrc.getPlaylists(getPlaylistId());
		ddSrc.close();
		
		//Get the MovieList of specific playlist, from DataBase cache
		MovieDataSrc mdSrc = new MovieDataSrc(getActivity().getApplicationContext());
		mdSrc.open();
		// An empty or null result sends the fragment down the download path below instead of
		// binding.
		ArrayList<Movie> movieList = mdSrc.getMovies(Table_Movie.Misc, getPlaylistId());
		mdSrc.close();
		
		View view = inflater.inflate(R.layout.fragment_movies_list_main_details, null);
		PlaylistHolder plH = new PlaylistHolder();

		plH.image = (ImageView)view.findViewById(R.id.imageView1);
		plH.tvDescription = (TextView)view.findViewById(R.id.textView2);
		plH.listMovies = (ListView)view.findViewById(R.id.lvMovies);
		plH.pBar = (ProgressBar)view.findViewById(R.id.progressBar1);

		// Kept as fields because BindListView also runs later from the download task, after
		// onCreateView has returned.
		pBar = plH.pBar; // for outer usage
		lvMovies = plH.listMovies; // for outer usage 

		// Show the playlist description and image
		plH.tvDescription.setText(""+playList.getDescription());
		ImageLoader.getInstance().displayImage(playList.getImageURL(), plH.image);

		// Bind cached movies, or start downloading them if none are cached
		if(movieList != null && movieList.size() > 0){
			BindListView(movieList);
		}else{
			new DownloadMovieList().execute(0);
		}
		view.setTag(plH);
		return view;

	}
	
	/**
	 * movieList is final so the click listener can fetch the tapped Movie by position. Runs on the
	 * main thread, either from onCreateView or from the task's onPostExecute.
	 */
	private void BindListView(final ArrayList<Movie> movieList){ // Do the actual binding
		lvMovies.setAdapter(new MovieListViewAdapter(getActivity().getApplicationContext(), android.R.layout.simple_list_item_1, movieList));
		lvMovies.setOnItemClickListener(new AdapterView.OnItemClickListener(){ // Set the listener where movie is selected so it goes to Movie Details
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(getActivity(),MoviesDetailsActvity.class);
				Movie movie = movieList.get(position);
				
				Bundle b = new Bundle();
				// The extras use the Table_Movie names as keys, so whatever reads them must use
				// the same constants.
				b.putString(Table_Movie.ID, movie.getID());
				b.putString(Table_Movie.Name, movie.getName());
				b.putString(Table_Movie.Description, movie.getDescription());
				b.putString(Table_Movie.ImageURL, movie.getImageURL());
				b.putString(Table_Movie.Misc, movie.getMisc());
				in.putExtras(b);
				startActivity(in);
			}
		});
		// Hidden only here, so the bar stays visible until some list has been bound.
		pBar.setVisibility(View.GONE);
		if(movieList != null && movieList.size() >= selectedIndex){
			lvMovies.smoothScrollToPosition(selectedIndex);
		}
		lvMovies.invalidate();
	}
	// Class that adds the Each Movie to List View with image ( Using image loader )
	private class MovieListViewAdapter extends ArrayAdapter<Movie>
	{ 
		Context context;
		ArrayList<Movie> movies;

		public MovieListViewAdapter(Context context, int textViewResourceId, ArrayList<Movie> objects) {
			super(context, textViewResourceId, objects);
			this.context = context;
			this.movies = objects;
		}

		private class MovieViewHolder // MovieList View Holder
		{
			public ImageView image;
			public TextView name;
		}

		/**
		 * The holder is attached once when a row is inflated; recycled rows reuse it, so
		 * findViewById runs only for new rows and ImageLoader draws into the reused ImageView.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflate the view if it was null
			if(convertView == null)
			{
				LayoutInflater inf = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inf.inflate(R.layout.movielist_item_image, null);

				MovieViewHolder mvh = new MovieViewHolder();
				mvh.image = (ImageView)convertView.findViewById(R.id.imageView1);
				mvh.name = (TextView)convertView.findViewById(R.id.tvName);
				convertView.setTag(mvh);
			}
			// Update the text view associated with this list item

			MovieViewHolder mvh = (MovieViewHolder)convertView.getTag();

			mvh.name.setText(movies.get(position).getName());
			// With Image loader
			ImageLoader.getInstance().displayImage(movies.get(position).getImageURL(), mvh.image);
			return convertView;

		} 
	}

	/**
	 * Fetches the movies for the playlist copied at construction and stores them with MovieDataSrc
	 * before binding. If an exception is thrown, tempDownloadList keeps whatever it last held, the
	 * empty list at first, and that is what gets bound.
	 */
	private class DownloadMovieList extends AsyncTask<Integer,Integer,Integer>{
		private ArrayList<Movie> tempDownloadList = new ArrayList<Movie>();
		private PlayList playlist = playList;
		@Override
		protected Integer doInBackground(Integer... params) {
			try{
				tempDownloadList = (new RetrieveMovies()).getAllMovies(playlist);
				MovieDataSrc mdsrc = new MovieDataSrc(getActivity().getApplicationContext());
				mdsrc.open();
				mdsrc.Add(tempDownloadList);
				mdsrc.close();
			}catch(Exception e){

			}
			return null;
		}
		@Override
		protected void onPostExecute(Integer result){
			// The fragment may be detached while the download runs; binding then would call
			// getActivity() on a null activity and fail.
			if(getActivity() != null){
				if(tempDownloadList != null){
					BindListView(tempDownloadList);
				}
			}
		}
	}
	/**
	 * Saved so onCreateView can restore it and BindListView can scroll back to the same position.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("selectedIndex", selectedIndex);
	}
	
}
