/*
 * A plain holder for one playlist row, filled by PlayListDataSrc and listed on the browse screen.
 */
package com.evvavan.aa.util;

/**
 * One playlist of the channel as stored in the playlist table.
 */
public class PlayList {
	/**
	 * Primary key of the playlist table and the "id" extra handed to DetailsActivity.
	 */
	private String ID;
	private String Name;
	private String Description;
	private String ImageURL;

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
}
