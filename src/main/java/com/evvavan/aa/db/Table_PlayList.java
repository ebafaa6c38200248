/*
 * Names the playlist table and its columns and holds the statement that creates it.
 */
package com.evvavan.aa.db;

/**
 * The playlist table. Its column order (ID, Name, Description, ImageURL) is the order the cursors
 * read.
 */
public class Table_PlayList {
	public static final String TABLE_PLAYLIST = "playlists";
	public static final String ID = "ID";
	public static final String Name = "Name";
	public static final String Description = "Description";
	public static final String ImageURL = "ImageURL";

	/**
	 * ID as primary key is what lets PlayListDataSrc.Add overwrite a playlist with "insert or
	 * replace".
	 */
	public static final String CREATE_TABLE_PLAYLIST = "create table " + TABLE_PLAYLIST + " ("
			+ ID + " text primary key, " + Name + " text, " + Description + " text, " + ImageURL
			+ " text);";
}
