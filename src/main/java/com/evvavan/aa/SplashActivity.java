package com.evvavan.aa;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.evvavan.aa.Json.RetrieveMovies;
import com.evvavan.aa.Json.RetrievePlayLists;
import com.evvavan.aa.db.MovieDataSrc;
import com.evvavan.aa.db.PlayListDataSrc;
import com.evvavan.aa.util.ConnectionDetector;
import com.evvavan.aa.util.Movie;
import com.evvavan.aa.util.PlayList;

import java.util.ArrayList;

/**
 * Downloads and stores the playlists, clears cached movies, downloads movies for up to two
 * playlists in parallel, then opens EvvaVan with a status message.
 */
public class SplashActivity extends Activity {
	int progressMovie =-1;
	int progressPlaylist =-1;
	/**
	 * GetMovies indexes playListsCol with 0 to this value minus 1; StorePlayLists resets it before
	 * any download starts.
	 */
	int MAX_MOVIES_RETRIEVAL = 2;//Must not be greater than ArrayCollection
	ArrayList<PlayList> playListsCol = new ArrayList<PlayList>();
	int moviesRetrievals = 0;
	int moviesResult = 1; // the worst result of the movie downloads so far
	
	private boolean endSplashExecuted = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		//Start the retrieving by fetching playlists first
		new GetPlayLists().execute(0);
	}
	 @TargetApi(Build.VERSION_CODES.HONEYCOMB) 
	private void startLoadingMoviesList(int count){
		 try{
			MovieDataSrc ddSrc = new MovieDataSrc(getApplicationContext());
			ddSrc.open();
			// Every movie load starts from an empty movie table.
			ddSrc.DeleteAll();
			ddSrc.close();
		} catch(Exception e){
			endSplash("Error starting LoadingMovieList",1);
			return;
		}
			for(int i=0;i<count;i++){
			// Newer platforms run plain execute() one task at a time, so the thread pool is used
			// to let the downloads overlap.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
				(new GetMovies()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, i);
			}else{
				new GetMovies().execute(i);
			}
		}
		// With no playlists no movie download starts to end the splash, so it ends here.
		if(count == 0){
			endSplash("Nothing Downloaded",1);
		}
	}
	/**
	 * Only the first call starts EvvaVan and finishes; later calls do nothing. MessageType is
	 * 0, 1 or 2.
	 */
	private void endSplash(String Message, int MessageType){
		if(endSplashExecuted == false){
			Intent in = new Intent(this,EvvaVan.class);
			in.putExtra("MessageType", MessageType);
			in.putExtra("Message", Message);
			startActivity(in);
			endSplashExecuted = true;
			finish();
		}
	}
	//GetMovies Class - Which will be called to Download multiple movies once Playlist has been downloaded
		private class GetMovies extends AsyncTask<Integer,Integer,Integer>{
			ArrayList<PlayList> playListstempCol = playListsCol;
			@Override
			protected Integer doInBackground(Integer... params) {
				// Check for Connection
				if((new ConnectionDetector(getApplicationContext())).isConnectingToInternet()){
					//Get using JSON
					int index = params[0];
					PlayList playList = playListstempCol.get(index);
					ArrayList<Movie> arrayList = (new RetrieveMovies()).getAllMovies(playList);
					// An empty download returns -1 if the connection dropped, otherwise 1, which
					// counts as success.
					if(arrayList.size() <= 0){
						if(!(new ConnectionDetector(getApplicationContext())).isConnectingToInternet()){
							return-1;
						}else{
							return 1;//Nothing downloaded
						}
					}else{
						try{
							//Put into DataBase, also a sense of already downloaded
							if(arrayList.size() > 0){
								MovieDataSrc ddSrc = new MovieDataSrc(getApplicationContext());
								ddSrc.open();
								if(!ddSrc.Add(arrayList)){
									ddSrc.close();
									//nothing inserted - Error
									return -1;
								}
								ddSrc.close();
							}
						}catch(Exception e){
							//Error downloading
							return 0;
						}
					}
					return 1;
				}else{
					//Error downloading
					return -1;
				}
			}
			@Override
			protected void onPostExecute(Integer result){
				// Each Movie download completes
				moviesRetrievals++;
				// The message tells of the worst download, not only of the last one to finish.
				moviesResult = Math.min(moviesResult, result);
				if(moviesResult == -1){
					if(moviesRetrievals == MAX_MOVIES_RETRIEVAL){
						endSplash("Playlists Retrieved, Error Retrieving Movies",0);
						moviesRetrievals=0;
					}
				} else if(moviesResult == 0){
					if(moviesRetrievals == MAX_MOVIES_RETRIEVAL){
						endSplash("Playlists Retrieved, Error Retrieving Movies",1);
						moviesRetrievals=0;
					}
				} else {
					if(moviesRetrievals == MAX_MOVIES_RETRIEVAL){
						endSplash("Playlists and Movies Retrieved",2);
						moviesRetrievals = 0;
					}
				}
			}
		}
		private class GetPlayLists extends AsyncTask<Integer,Integer,Integer>{
			ArrayList<PlayList> playListstempCol = new ArrayList<PlayList>();
			@Override
			protected Integer doInBackground(Integer... params) {
				// Check for Connection
				if((new ConnectionDetector(getApplicationContext())).isConnectingToInternet()){
					//Get using JSON
					playListstempCol = new RetrievePlayLists().getAllPlaylists();
					// Any non-null list, even an empty one, counts as success.
					if(playListstempCol != null && playListstempCol.size() >=0){
						return 1;
					}else{
						return -1;
					}
				}else{
					//Error downloading
					return -1;
				}
			}
			@Override
			protected void onPostExecute(Integer result){
				// Set before StorePlayLists is created, because that task copies playListsCol when
				// it is constructed.
				playListsCol = playListstempCol;
				if(result == -1){
					// Nothing downloading, Error
					endSplash("Nothing Downloaded",0);
				}else{
					//Everything seems fine, Let's put data into DataBase
					new StorePlayLists().execute(0);
				}
			}
		}
		
		
		private class StorePlayLists extends AsyncTask<Integer,Integer,Integer>{
			ArrayList<PlayList> playListstempCol = playListsCol;
			@Override
			protected Integer doInBackground(Integer... params) {
				try{
					PlayListDataSrc ddSrc = new PlayListDataSrc(getApplicationContext());
					ddSrc.open();
					// Clears the old playlists first, so the stored set matches the download.
					ddSrc.DeleteAll();
					if(!ddSrc.Add(playListstempCol)){
						ddSrc.close();
						return -1;
					}
					ddSrc.close();
				}catch(Exception e){
					return -1;
				}
				return 1;
			}
			@Override
			protected void onPostExecute(Integer result){
				if(result == -1){
					endSplash("Error Saving Playlists",1);
				}else{
					// Start Movie Retrieval code for specific Group(s) of movies
					if(playListsCol.size() <= 1){
						MAX_MOVIES_RETRIEVAL = playListsCol.size();
						startLoadingMoviesList(playListsCol.size()); // Load all playlists if playlist size is less than or equal to 1
					}else{
						MAX_MOVIES_RETRIEVAL = 2;
						startLoadingMoviesList(2);//Load 2 playlists
					}
				}
			}
		}
}
