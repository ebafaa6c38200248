/*
 * Sets up the shared image loader when the app process starts, before any activity asks it to show
 * an image.
 */
package com.evvavan.aa;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Initialises the image loader once for every screen, keeping loaded images in memory and on
 * disk.
 */
public class EvvaVanApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
		// Runs once per process, so every later ImageLoader.getInstance() display uses these cache
		// defaults unless a call passes its own options.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build());
	}
}
