/*
 * Points the app at a DataApiServer fed from the JSON file, builds the launcher activity, then
 * idles the main looper and follows each screen that finishes with another start queued. It stops
 * when a screen other than SplashActivity holds, or when 60 seconds pass. It then prints the final
 * screen, the latest toast (or else the latest dialog message) and the playlist names read back
 * through PlayListDataSrc.
 */
package com.evvavan.aa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evvavan.aa.db.PlayListDataSrc;
import com.evvavan.aa.util.PlayList;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ytdata.DataApiServer;

/**
 * The start command (see README): runs the app from the manifest's launcher against the Data API
 * stand-in, serving the data file of the system property yt.data, follows it to the screen it
 * ends on and prints that screen, its message and the stored playlists. Surefire's default run
 * leaves it out; it runs with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// A relative path resolves against the working directory, so the default file is found
		// only when run from the folder holding stubs/.
		String dataFile = System.getProperty("yt.data", "stubs/youtube-data-api/sample-channel.json");
		DataApiServer server = new DataApiServer(
				new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), "UTF-8")));
		// Set before any activity exists, so the app's first request already reaches this server's
		// port.
		System.setProperty("yt.api.base", server.baseUrl());
		try {
			Context context = RuntimeEnvironment.getApplication();
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Activity activity = open(launch);
			long deadline = System.currentTimeMillis() + 60000;
			// Each screen that finishes after starting the next is followed to that next one.
			while (System.currentTimeMillis() < deadline) {
				shadowOf(Looper.getMainLooper()).idle();
				Intent next = shadowOf(activity).peekNextStartedActivity();
				// peek leaves the intent queued; getNextStartedActivity consumes it only when the
				// current screen is leaving.
				if (activity.isFinishing() && next != null) {
					activity = open(shadowOf(activity).getNextStartedActivity());
				} else if (!(activity instanceof SplashActivity)) {
					// A splash that is still loading skips this, falls through to the sleep and is
					// polled again.
					break;
				}
				// Gives background threads time to post their results before the next idle.
				Thread.sleep(20);
			}
			System.out.println("Screen: " + activity.getClass().getName());
			String message = ShadowToast.getTextOfLatestToast();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (message == null && dialog != null) {
				message = String.valueOf(shadowOf(dialog).getMessage());
			}
			System.out.println("Message: " + message);
			PlayListDataSrc playLists = new PlayListDataSrc(context);
			playLists.open();
			ArrayList<PlayList> stored = playLists.getPlaylists();
			playLists.close();
			System.out.println("Playlists stored:");
			for (PlayList playList : stored == null ? new ArrayList<PlayList>() : stored) {
				System.out.println("  " + playList.getName());
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * setup() creates, starts and resumes the screen with the intent and its extras; an intent
	 * without a component fails here.
	 */
	private static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
