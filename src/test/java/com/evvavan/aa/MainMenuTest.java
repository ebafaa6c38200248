/*
 * Robolectric tests of the main menu activity EvvaVan. The MessageType and Message extras decide
 * whether the greeting is a toast or one of several dialogs, and recreation must not show it
 * again. The buttons each start a screen or show a dialog, and the options menu clears the image
 * cache after a confirmation or restarts through SplashActivity.
 */
package com.evvavan.aa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Runs create, start and resume and returns the controller, so a test can recreate the
	 * activity.
	 */
	private ActivityController<EvvaVan> open(int messageType, String message) {
		Intent in = new Intent().putExtra("MessageType", messageType).putExtra("Message", message);
		return Robolectric.buildActivity(EvvaVan.class, in).setup();
	}

	/**
	 * Gives null when the click only showed a dialog and started no activity.
	 */
	private Intent click(EvvaVan menu, int button) {
		menu.findViewById(button).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	private static String latestDialogMessage() {
		// String.valueOf turns the dialog's CharSequence message into a String for comparison.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void menuShowsTheMessageAndLeadsToEveryScreen() {
		// Type 2 is the success case, shown as a toast rather than a dialog.
		EvvaVan menu = open(2, "Playlists and Movies Retrieved").get();
		assertEquals("Playlists and Movies Retrieved", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, menu.findViewById(R.id.ads).getVisibility());

		assertEquals(MoviesListMain.class.getName(),
				click(menu, R.id.btnMovies).getComponent().getClassName());
		assertEquals(HistoryActivity.class.getName(),
				click(menu, R.id.btnHistory).getComponent().getClassName());
		// More apps opens a market search for the publisher.
		Intent market = click(menu, R.id.btnMoreApps);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pub:NAapps", market.getDataString());
		// About and Help start nothing; their dialogs are checked through the latest dialog's
		// message.
		click(menu, R.id.btnAbout);
		assertTrue(latestDialogMessage().startsWith("(c)App Developed By"));
		click(menu, R.id.btnHelp);
		assertTrue(latestDialogMessage().contains("YouTube Official app"));

		RoboMenu options = new RoboMenu(menu);
		// The two items clicked below are action_clear_cache and action_refresh.
		menu.onCreateOptionsMenu(options);
		assertEquals(2, options.size());
		// A 1x1 bitmap is cached first, so the empty cache after clearing shows that the clear
		// really ran.
		ImageLoader.getInstance().getMemoryCache().put("img",
				Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		shadowOf(menu).clickMenuItem(R.id.action_clear_cache);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you Sure???", shadowOf(confirm).getTitle());
		// The clear runs only after the positive button; idling lets it finish before the toast is
		// read.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Cache Cleared Successfully ", ShadowToast.getTextOfLatestToast());
		assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());

		// Refresh starts SplashActivity and finishes the menu.
		shadowOf(menu).clickMenuItem(R.id.action_refresh);
		assertEquals(SplashActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());

		// A second menu is opened because the first is already finishing.
		EvvaVan other = open(2, "again").get();
		other.findViewById(R.id.btnExit).performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void eachMessageTypeHasItsDialogShownOnlyOnce() {
		// Type 1 shows the message as it is, in a dialog titled "Evva Van".
		open(1, "Error Saving Playlists");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Evva Van", shadowOf(dialog).getTitle());
		assertEquals("Error Saving Playlists", latestDialogMessage());

		// Type 0 wraps the message in the connection problem text.
		ActivityController<EvvaVan> controller = open(0, "Nothing Downloaded");
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connection Problem", shadowOf(dialog).getTitle());
		assertEquals("No internet Connection \nNothing Downloaded\n Connect to Internet and Then Refresh",
				latestDialogMessage());
		controller.recreate();
		// The latest dialog is still the same object after recreation, so the dialog was not shown
		// again.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

		open(2, "Playlists and Movies Retrieved").recreate();
		// Types 1 and 0 showed dialogs, so a count of 1 proves the type 2 toast was not repeated
		// by the recreate.
		assertEquals(1, ShadowToast.shownToastCount());

		// Without a type the message shows in a dialog on the menu's own window, which a device
		// needs (a window without a token can't be shown).
		Robolectric.buildActivity(EvvaVan.class, new Intent().putExtra("Message", "Hello")).setup();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Hello", latestDialogMessage());
		assertNotNull(dialog.getWindow().getAttributes().token);
	}
}
