/*
 * Reads and writes cached movie rows in the movie table, keyed by video ID. open() must run before
 * any other call, since db is null until then, and close() releases the helper and the database.
 * Writes go in one at a time with replace-on-conflict, or as a batch inside one transaction. Reads
 * rebuild Movie objects from columns by position.
 */
package com.evvavan.aa.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evvavan.aa.util.Movie;

import java.util.ArrayList;

public class MovieDataSrc {
	SQLiteDatabase db;
	MYSQLLiteOpenHelper openHelper;

	public MovieDataSrc(Context context) {
		openHelper = new MYSQLLiteOpenHelper(context);

	}

	public void open() {
		db = openHelper.getWritableDatabase();
	}

	public void close() {
		openHelper.close();

		if (db.isOpen()) {
			db.close();
		}

	}

	public boolean DeleteAll() {

		int count = db.delete(Table_Movie.TABLE_MOVIE, null, null);
		return count > 0 ? true : false;

	}

	/**
	 * Inserts the whole list in one transaction with one compiled statement, overwriting its five
	 * bindings for each movie. Any exception, including bindString rejecting a null field, skips
	 * setTransactionSuccessful, so endTransaction rolls back every row of the batch and the method
	 * returns false. An empty list commits nothing and returns true.
	 */
	public boolean Add(ArrayList<Movie> movies) {

			boolean error =false;
			SQLiteStatement stmLiteStatement = null;

			try {
				String sql = "insert or replace into " + Table_Movie.TABLE_MOVIE + " ("
						+ Table_Movie.ID + "," + Table_Movie.Name + ","
						+ Table_Movie.Description + "," + Table_Movie.ImageURL
						+ "," + Table_Movie.Misc + ") values(?,?,?,?,?);";
				db.beginTransaction();
				stmLiteStatement = db.compileStatement(sql);
				for (Movie movie : movies) {
					stmLiteStatement.bindString(1, movie.getID());

					stmLiteStatement.bindString(2, movie.getName());

					stmLiteStatement.bindString(3, movie.getDescription());

					stmLiteStatement.bindString(4, movie.getImageURL());

					stmLiteStatement.bindString(5, movie.getMisc());

					stmLiteStatement.execute();
				}

				db.setTransactionSuccessful();
			} catch (Exception e) {
				// Error in between database transaction
				error = true;
			} finally{
				if (stmLiteStatement != null) {
					stmLiteStatement.close();
				}
				// Runs on every path: it closes the statement and ends the transaction, which
				// commits only if setTransactionSuccessful was reached.
				db.endTransaction();
			}
			return error ? false:true;
		
		

	}

	/**
	 * Single-row insert; a row that conflicts on a table constraint is replaced by this one.
	 */
	public void Add(Movie movie) {

		ContentValues values = new ContentValues();
		values.put(Table_Movie.ID, movie.getID());
		values.put(Table_Movie.Name, movie.getName());
		values.put(Table_Movie.Description, movie.getDescription());
		values.put(Table_Movie.ImageURL, movie.getImageURL());
		values.put(Table_Movie.Misc, movie.getMisc());
		db.insertWithOnConflict(Table_Movie.TABLE_MOVIE, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);

	}

	/**
	 * Rewrites all five columns of the row whose ID equals the movie's ID; if no such row exists,
	 * nothing changes.
	 */
	public void UpdateMovie(Movie movie) {
		ContentValues values = new ContentValues();
		values.put(Table_Movie.ID, movie.getID());
		values.put(Table_Movie.Name, movie.getName());
		values.put(Table_Movie.Description, movie.getDescription());
		values.put(Table_Movie.ImageURL, movie.getImageURL());
		values.put(Table_Movie.Misc, movie.getMisc());
		db.update(Table_Movie.TABLE_MOVIE, values, Table_Movie.ID + "=?",
				new String[] { String.valueOf(movie.getID()) });

	}

	public boolean checkVideoId(String VideoId) {

		Cursor c = db.rawQuery("Select * from " + Table_Movie.TABLE_MOVIE
				+ " where " + Table_Movie.ID + "=?", new String[] { String.valueOf(VideoId) });
		boolean found = false;

		if (c.moveToFirst()) {

			do {
				found = true;
				break;
			} while (c.moveToNext());
			c.close();
		} else {
			c.close();
			found = false;

		}
		return found;

	}

	public ArrayList<Movie> getMovies() {

		ArrayList<Movie> movie = new ArrayList<Movie>();
		Cursor c = db.rawQuery("Select * from " + Table_Movie.TABLE_MOVIE, null);
		// Columns are read by index 0 to 4 as ID, name, description, image URL and misc. An empty
		// table returns null.
		if (c.moveToFirst()) {

			do {
				Movie wh = new Movie();
				wh.setID(c.getString(0));
				wh.setName(c.getString(1));
				wh.setDescription(c.getString(2));
				wh.setImageURL(c.getString(3));
				wh.setMisc(c.getString(4));

				movie.add(wh);

			} while (c.moveToNext());

			c.close();
		} else {
			c.close();
			movie = null;
		}
		return movie;

	}
	
	/**
	 * Column is pasted into the SQL text while only Value is bound, so Column must be an exact
	 * column name of the table. For example, passing Table_Movie.Misc with a playlist ID returns
	 * that playlist's movies, since RetrieveMovies stores the playlist ID in misc. No match
	 * returns null.
	 */
	public ArrayList<Movie> getMovies(String Column,String Value) {

		ArrayList<Movie> movie = new ArrayList<Movie>();
		Cursor c = db.rawQuery("Select * from " + Table_Movie.TABLE_MOVIE+" where "+Column+"=?", new String[] { String.valueOf(Value) });
		if (c.moveToFirst()) {

			do {
				Movie wh = new Movie();
				wh.setID(c.getString(0));
				wh.setName(c.getString(1));
				wh.setDescription(c.getString(2));
				wh.setImageURL(c.getString(3));
				wh.setMisc(c.getString(4));

				movie.add(wh);

			} while (c.moveToNext());

			c.close();
		} else {
			c.close();
			movie = null;
		}
		return movie;

	}

	public int getItemsCount() {

		int i = 0;
		// Counts by loading every row; an empty table gives 0.
		Cursor c = db.rawQuery("Select * from " + Table_Movie.TABLE_MOVIE, null);
		if (c.moveToFirst()) {
			i = c.getCount();
			c.close();
		} else {
			c.close();
			i = 0;
		}
		return i;

	}
	
	

	public void deleteItem(String videoId) {
		db.execSQL("Delete from " + Table_Movie.TABLE_MOVIE+ " where "+ Table_Movie.ID+"=?", new Object[] { String.valueOf(videoId) });
	}
}
