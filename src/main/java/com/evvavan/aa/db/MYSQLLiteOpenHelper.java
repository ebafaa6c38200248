/*
 * Opens the app database file at version 1. When the file is first created, it runs the movie,
 * history and playlist table statements in that order.
 */
package com.evvavan.aa.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MYSQLLiteOpenHelper extends SQLiteOpenHelper {

	private static int DB_VERSION = 1;
	private static String DB_NAME = "newhindiaa.db";

	public MYSQLLiteOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(Table_Movie.CREATE_TABLE_MOVIE);
		db.execSQL(Table_History.CREATE_TABLE_HISTORY);
		db.execSQL(Table_PlayList.CREATE_TABLE_PLAYLIST);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
