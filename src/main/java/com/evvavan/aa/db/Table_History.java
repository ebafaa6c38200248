/*
 * Names the history table and its columns and holds the statement that creates it.
 */
package com.evvavan.aa.db;

/**
 * The watch history table. Its column order (ID, Name, Description, ImageURL, Time, Misc) is the
 * order the cursors read.
 */
public class Table_History {
	public static final String TABLE_HISTORY = "history";
	public static final String ID = "ID";
	public static final String Name = "Name";
	public static final String Description = "Description";
	public static final String ImageURL = "ImageURL";
	public static final String Time = "Time";
	public static final String Misc = "Misc";

	/**
	 * ID is the primary key, so each video has one history row; Time is an integer column holding
	 * the position in milliseconds.
	 */
	public static final String CREATE_TABLE_HISTORY = "create table " + TABLE_HISTORY + " (" + ID
			+ " text primary key, " + Name + " text, " + Description + " text, " + ImageURL
			+ " text, " + Time + " integer, " + Misc + " text);";
}
