/*
 * A plain holder for one movie row, also extended by History for the watch history.
 */
package com.evvavan.aa.util;

/**
 * One movie as stored in the movie table. Misc holds the id of the playlist it came from.
 */
public class Movie {
	/**
	 * ID is the video id passed to the player and used as the table's primary key.
	 */
	private String ID;
	private String Name;
	private String Description;
	private String ImageURL;
	/**
	 * In BrowseTest a cached movie of playlist PL0 has Misc "PL0", and MovieDataSrc looks movies
	 * up by this column.
	 */
	private String Misc;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getImageURL() {
		return ImageURL;
	}

	public void setImageURL(String imageURL) {
		ImageURL = imageURL;
	}

	public String getMisc() {
		return Misc;
	}

	public void setMisc(String misc) {
		Misc = misc;
	}
}
