/*
 * Robolectric tests of watch history. The full-screen player must store a movie on its first play,
 * save the position on pause and resume from it. HistoryActivity must list, play and delete
 * watched movies. Stored state is read straight from HistoryDataSrc, which each check opens and
 * closes around its use.
 */
package com.evvavan.aa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evvavan.aa.db.HistoryDataSrc;
import com.evvavan.aa.db.Table_Movie;
import com.evvavan.aa.player.YTFullScreenPlayer;
import com.evvavan.aa.util.History;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayerHistoryTest {
	/**
	 * Uses the application context, so it sees the same database the activities write.
	 */
	private final HistoryDataSrc hisDSrc = new HistoryDataSrc(RuntimeEnvironment.getApplication());

	private int storedTime(String id) {
		hisDSrc.open();
		// -1 marks a movie with no history row, which is how deletions are checked.
		int time = hisDSrc.checkVideoId(id) ? hisDSrc.getTime(id) : -1;
		hisDSrc.close();
		return time;
	}

	@Test
	public void playerRecordsHistoryAndResumesWhereItWasLeft() {
		Intent movie = new Intent().putExtra(Table_Movie.ID, "v1").putExtra(Table_Movie.Name, "First")
				.putExtra(Table_Movie.ImageURL, "http://img.test/v1.jpg").putExtra(Table_Movie.Misc, "PL0");
		ActivityController<YTFullScreenPlayer> player = Robolectric
				.buildActivity(YTFullScreenPlayer.class, movie).setup();
		// Right after setup the first play has stored the movie at time 0.
		assertEquals(0, storedTime("v1"));
		// The stored position is expected to follow the five seconds idled, to within 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		player.pause().stop().destroy();
		int leftAt = storedTime("v1");
		assertTrue(leftAt >= 5000 && leftAt < 5500);

		// The second run finds the row and loads at leftAt; for example, leftAt 5000 plus two
		// seconds must store 7000 to 7499.
		player = Robolectric.buildActivity(YTFullScreenPlayer.class, movie).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		player.pause();
		int resumedTo = storedTime("v1");
		assertTrue(resumedTo >= leftAt + 2000 && resumedTo < leftAt + 2500);
		hisDSrc.open();
		// The name from the first play's extras is kept through the position updates.
		assertEquals("First", hisDSrc.getHistory().get(0).getName());
		hisDSrc.close();
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.tVHistTitle)).getText().toString();
	}

	@Test
	public void historyListsPlaysAndDeletesWatchedMovies() {
		hisDSrc.open();
		// Rows A, B and C with ids idA, idB and idC; no time is set, so each starts at 0.
		for (String name : new String[] { "A", "B", "C" }) {
			History history = new History();
			history.setID("id" + name);
			history.setName(name);
			history.setImageURL("http://img.test/" + name + ".jpg");
			hisDSrc.Add(history);
		}
		hisDSrc.close();
		HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lVHistory);
		assertEquals(3, list.getAdapter().getCount());
		// Titles are numbered from 1 by list position, so row 0 shows "1. A".
		assertEquals("1. A", title(list.getAdapter().getView(0, null, list)));

		((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.chkBoxHistory))
				.setChecked(true);
		// Only the checked row, B, is removed, from the list and from the table.
		shadowOf(activity).clickMenuItem(R.id.action_delete);
		assertEquals(2, list.getAdapter().getCount());
		// C moves up to position 1 and is renumbered "2. C".
		assertEquals("2. C", title(list.getAdapter().getView(1, null, list)));
		assertEquals(-1, storedTime("idB"));

		// Tapping a title plays that row's movie, now idC.
		list.getAdapter().getView(1, null, list).findViewById(R.id.tVHistTitle).performClick();
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(YTFullScreenPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals("idC", play.getStringExtra(Table_Movie.ID));

		// Select all checks every box, and delete all then empties both the list and the table.
		shadowOf(activity).clickMenuItem(R.id.action_select_all);
		assertTrue(((CheckBox) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.chkBoxHistory)).isChecked());
		shadowOf(activity).clickMenuItem(R.id.action_delete_all);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(-1, storedTime("idA"));
	}
}
