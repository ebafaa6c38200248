/*
 * Reads and writes the playlist table through one writable database taken in open(). Add writes a
 * batch in one transaction, DeleteAll empties the table, and both getPlaylists overloads map rows
 * to PlayList objects through read(). Callers open, use and then close, as BrowseTest does.
 */
package com.evvavan.aa.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evvavan.aa.util.PlayList;

import java.util.ArrayList;

/**
 * Access to the playlist table. open() must be called before any other method, because db is null
 * until then.
 */
public class PlayListDataSrc {
	/**
	 * Null until open() runs; every query and write goes through it.
	 */
	SQLiteDatabase db;
	MYSQLLiteOpenHelper openHelper;

	public PlayListDataSrc(Context context) {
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

	/**
	 * Gives true only when at least one row was removed, so an already empty table gives false.
	 */
	public boolean DeleteAll() {

		int count = db.delete(Table_PlayList.TABLE_PLAYLIST, null, null);
		return count > 0 ? true : false;

	}

	/**
	 * Inserts all playlists in one transaction; any failing row rolls back all of them and gives
	 * false.
	 */
	public boolean Add(ArrayList<PlayList> playLists) {

		boolean error = false;
		SQLiteStatement stmLiteStatement = null;

		try {
			// "insert or replace" makes an existing ID be overwritten, so with a repeated ID in
			// the list the last one wins.
			String sql = "insert or replace into " + Table_PlayList.TABLE_PLAYLIST + " ("
					+ Table_PlayList.ID + "," + Table_PlayList.Name + ","
					+ Table_PlayList.Description + "," + Table_PlayList.ImageURL
					+ ") values(?,?,?,?);";
			// Every row must go in or none does; without setTransactionSuccessful, endTransaction
			// rolls the batch back.
			db.beginTransaction();
			// Compiled once and reused for each row; each round's bindString calls overwrite the
			// previous values.
			stmLiteStatement = db.compileStatement(sql);
			for (PlayList playList : playLists) {
				// bindString throws on a null value, so a playlist with any null field fails and
				// rolls back the whole batch.
				stmLiteStatement.bindString(1, playList.getID());
				stmLiteStatement.bindString(2, playList.getName());
				stmLiteStatement.bindString(3, playList.getDescription());
				stmLiteStatement.bindString(4, playList.getImageURL());
				stmLiteStatement.execute();
			}

			// Reached only when every row executed; an empty list commits nothing and still gives
			// true.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			error = true;
		} finally {
			if (stmLiteStatement != null) {
				stmLiteStatement.close();
			}
			// In finally so the transaction is ended on both the success and the failure path.
			db.endTransaction();
		}
		return error ? false : true;

	}

	/**
	 * Every stored playlist; no rows gives null.
	 */
	public ArrayList<PlayList> getPlaylists() {

		ArrayList<PlayList> playLists = new ArrayList<PlayList>();
		// Select * keeps the table's column order, which read() depends on.
		Cursor c = db.rawQuery("Select * from " + Table_PlayList.TABLE_PLAYLIST, null);
		while (c.moveToNext()) {
			playLists.add(read(c));
		}
		c.close();
		return playLists.size() > 0 ? playLists : null;

	}

	/**
	 * The playlist with this id, or null when none is stored.
	 */
	public PlayList getPlaylists(String id) {

		PlayList playList = null;
		Cursor c = db.rawQuery("Select * from " + Table_PlayList.TABLE_PLAYLIST + " where "
				+ Table_PlayList.ID + "=?", new String[] { id });
		// ID is the primary key, so at most one row matches and only the first is read.
		if (c.moveToFirst()) {
			playList = read(c);
		}
		c.close();
		return playList;

	}

	// Indexes 0 to 3 follow the table's column order: ID, Name, Description, ImageURL.
	private PlayList read(Cursor c) {
		// Cursor indexes are used, not names, so a change to the table's column order must be
		// matched here.
		PlayList pl = new PlayList();
		pl.setID(c.getString(0));
		pl.setName(c.getString(1));
		pl.setDescription(c.getString(2));
		pl.setImageURL(c.getString(3));
		return pl;
	}
}
