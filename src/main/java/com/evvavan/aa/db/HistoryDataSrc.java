/*
 * Reads and writes watch-history rows keyed by video ID in a database opened writable through the
 * helper. open() must be called before any other method, since db stays null until then, and
 * close() releases it. Reads map columns by position into History objects.
 */
package com.evvavan.aa.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvavan.aa.util.History;

import java.util.ArrayList;

public class HistoryDataSrc {
	SQLiteDatabase db;
	MYSQLLiteOpenHelper openHelper;

	public HistoryDataSrc(Context context) {
		openHelper = new MYSQLLiteOpenHelper(context);

	}

	public void open() {
		db = openHelper.getWritableDatabase();
	}

	/**
	 * Closes the helper first, then closes db only if it is still open.
	 */
	public void close() {
		openHelper.close();

		if (db.isOpen()) {
			db.close();
		}

	}

	/**
	 * Returns true only when at least one row was deleted, so an empty table gives false.
	 */
	public boolean DeleteAll() {

		int count = db.delete(Table_History.TABLE_HISTORY, null, null);
		return count > 0 ? true : false;

	}

	public void Add(History history) {

		ContentValues values = new ContentValues();
		values.put(Table_History.ID, history.getID());
		values.put(Table_History.Name,history.getName());
		values.put(Table_History.Description, history.getDescription());
		values.put(Table_History.ImageURL, history.getImageURL());
		values.put(Table_History.Time, history.getTime());
		values.put(Table_History.Misc, history.getMisc());
		// With CONFLICT_REPLACE, a row that violates a table constraint, such as a repeated key,
		// is removed and this one is inserted in its place.
		db.insertWithOnConflict(Table_History.TABLE_HISTORY, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Changes only the time column of the row with the matching ID; if no row matches, nothing
	 * changes.
	 */
	public void UpdateHistory(History history) {
		ContentValues content = new ContentValues();
		content.put(Table_History.Time, history.getTime());
		db.update(Table_History.TABLE_HISTORY, content, Table_History.ID
				+ "=?", new String[] { String.valueOf(history.getID()) });

	}

	public boolean checkVideoId(String VideoId) {

		Cursor c = db.rawQuery("Select * from " + Table_History.TABLE_HISTORY
				+ " where " + Table_History.ID + "=?", new String[] { String.valueOf(VideoId) });
		boolean found = false;

		// The loop breaks at once, so the first matching row decides the result. The cursor is
		// closed on both paths.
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

	public ArrayList<History> getHistory() {

		ArrayList<History> history = new ArrayList<History>();
		Cursor c = db.rawQuery("Select * from " + Table_History.TABLE_HISTORY,
				null);
		// Columns are read by index 0 to 5 as ID, name, description, image URL, time and misc, so
		// this relies on the table's column order. An empty table returns null, not an empty list.
		if (c.moveToFirst()) {

			do {
				History wh = new History();
				wh.setID(c.getString(0));
				wh.setName(c.getString(1));
				wh.setDescription(c.getString(2));
				wh.setImageURL(c.getString(3));
				wh.setTime(c.getInt(4));
				wh.setMisc(c.getString(5));

				history.add(wh);

			} while (c.moveToNext());

			c.close();
		} else {
			c.close();
			history = null;
		}
		return history;

	}
	
	public int getHistoryItemsCount() {

		int i = 0;
		Cursor c = db.rawQuery("Select * from " + Table_History.TABLE_HISTORY,
				null);
		// Counts by loading every row; an empty table gives 0.
		if (c.moveToFirst()) {
			i = c.getCount();
			c.close();
		} else {
			c.close();
			i = 0;
		}
		return i;

	}
	
	
	public int getTime(String videoId) {

		int time = 0;
		Cursor c = db.rawQuery("Select * from " + Table_History.TABLE_HISTORY+ " where "+Table_History.ID +"=?",
				new String[] { String.valueOf(videoId) });
		if (c.moveToFirst()) {
			// Index 4 is the time column, as read in getHistory; an unknown ID gives 0.
			time = c.getInt(4);
		}
		c.close();
		
		return time;
	}
	
	public void deleteItem(String videoId) {

		db.execSQL("Delete from " + Table_History.TABLE_HISTORY+ " where " +Table_History.ID
				+"=?", new Object[] { String.valueOf(videoId) });
	}
}
