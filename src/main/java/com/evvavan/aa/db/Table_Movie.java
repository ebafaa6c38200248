/*
 * Names the movie table and its columns and holds the statement that creates it.
 */
package com.evvavan.aa.db;

/**
 * The movie table. Its column order (ID, Name, Description, ImageURL, Misc) is the order the
 * cursors read. The names also key the movie extras passed between screens.
 */
public class Table_Movie {
	public static final String TABLE_MOVIE = "movies";
	public static final String ID = "ID";
	public static final String Name = "Name";
	public static final String Description = "Description";
	public static final String ImageURL = "ImageURL";
	public static final String Misc = "Misc";

	/**
	 * ID is the primary key, so storing a movie with an ID already present clashes with the
	 * existing row.
	 */
	public static final String CREATE_TABLE_MOVIE = "create table " + TABLE_MOVIE + " (" + ID
			+ " text primary key, " + Name + " text, " + Description + " text, " + ImageURL
			+ " text, " + Misc + " text);";
}
