/*
 * Extends Movie with the playback position kept in the history table.
 */
package com.evvavan.aa.util;

/**
 * A watched movie with the position, in milliseconds, reached in the player.
 */
public class History extends Movie {
	private int Time;

	public int getTime() {
		return Time;
	}

	public void setTime(int time) {
		Time = time;
	}
}
