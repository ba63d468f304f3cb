package com.garsavel.schultegrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() {
		Host.installLauncher();
		// Frames take no time, so a game lasts just as long as the test waits.
		ShadowChoreographer.setFrameDelay(Duration.ZERO);
		// Each clip is told by its offset in the resources .ap_.
		DataSource.setFileDescriptorTransform((fd, offset) -> "clip@" + offset);
		// Every clip reports a 300 ms duration and no preparation delay, so prepareAsync completes
		// on the next idle.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		// Each new player records its shadow, so playing() can find the started ones.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	@After
	public void tearDown() {
		// DB is one per process, and each test is a new process.
		ReflectionHelpers.setStaticField(DB.class, "instance", null);
	}

	@Test
	public void easyGameMarksFoundCellsPlaysItsClipsAndSavesTheResult() throws IOException {
		PlayActivity game = openGame(0);
		assertEquals("简单模式", text(game.findViewById(R.id.title)));
		assertEquals("3", text(game.findViewById(R.id.tv_count_down)));
		// The count-down spans 3000 ms; once it is over, the cover view is gone.
		idleFor(3000);
		assertEquals(View.GONE, game.findViewById(R.id.fl_count_down).getVisibility());
		// Two more seconds of simulated clock show as 00:00:02 on the timer.
		idleFor(2000);
		assertEquals("00:00:02", text(game.findViewById(R.id.time_over)));

		cell(game, 1).performClick();
		// idleFor(0) runs the posted work, so the click clip's player prepares and starts.
		idleFor(0);
		assertTrue(cell(game, 1).isSelected());
		assertFalse(cell(game, 2).isSelected());
		assertEquals(List.of(clip(R.raw.click)), playing());
		// Cell 1 was tapped above, so the loop goes on from 2. In easy mode each correct tap is
		// marked at once.
		for (int n = 2; n <= 25; n++) {
			cell(game, n).performClick();
			assertTrue(cell(game, n).isSelected());
		}
		idleFor(0);
		List<DataSource> playing = playing();
		// Either success clip may be chosen, so the check accepts one of the two.
		assertTrue(playing.toString(), playing.contains(clip(R.raw.good1)) || playing.contains(clip(R.raw.good2)));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The game lasted 2000 ms after the 3000 ms count-down, and the taps took no clock time,
		// giving 2.0 s.
		assertEquals("完成！用时 2.0秒", text(dialog.findViewById(R.id.text2)));
		assertEquals("", text(dialog.findViewById(R.id.edit)));
		((EditText) dialog.findViewById(R.id.edit)).setText("Ann");
		dialog.findViewById(R.id.save).performClick();
		assertTrue(game.isFinishing());
		assertEquals("Ann", DB.getInstance(game).getLastName());
	}

	@Test
	public void hardGameMarksNothingAddsATenthOfASecondForEachWrongTapAndCancelSavesNothing() {
		PlayActivity game = openGame(1);
		assertEquals("困难模式", text(game.findViewById(R.id.title)));
		idleFor(3000);
		// Both taps are wrong first taps, worth 0.1 s each. With no clock time past the
		// count-down, the result is 0.2 s.
		cell(game, 2).performClick();
		cell(game, 7).performClick();
		AlertDialog dialog = finish(game);
		for (int n = 1; n <= 25; n++) {
			assertFalse(cell(game, n).isSelected());
		}
		assertEquals("完成！用时 0.2秒", text(dialog.findViewById(R.id.text2)));
		dialog.findViewById(R.id.cancel).performClick();
		assertTrue(game.isFinishing());
		// Cancel writes no row, so there is still no latest name.
		assertNull(DB.getInstance(game).getLastName());
	}

	@Test
	public void historyListsSavedResultsFastestFirstAndTheNextGameOffersTheLastName() {
		PlayActivity game = openGame(0);
		// Tile 0 plays easy for 5 s and tile 1 plays hard for 3 s, so Bob's 3.0 s row sorts ahead
		// of Ann's 5.0 s.
		idleFor(3000 + 5000);
		AlertDialog dialog = finish(game);
		((EditText) dialog.findViewById(R.id.edit)).setText("Ann");
		dialog.findViewById(R.id.save).performClick();

		game = openGame(1);
		idleFor(3000 + 3000);
		dialog = finish(game);
		// The name field is pre-filled with the last saved name.
		assertEquals("Ann", text(dialog.findViewById(R.id.edit)));
		((EditText) dialog.findViewById(R.id.edit)).setText("Bob");
		dialog.findViewById(R.id.save).performClick();

		ListAdapter rows = Host.open(2, HistoryActivity.class).<ListView>findViewById(R.id.list).getAdapter();
		assertEquals(2, rows.getCount());
		assertEquals("Bob  3.0秒", rows.getItem(0));
		assertEquals("Ann  5.0秒", rows.getItem(1));
	}

	@Test
	public void leavingAGameBeforeTheEndStopsItsClock() {
		ActivityController<PlayActivity> controller = Host.start(0, PlayActivity.class);
		PlayActivity game = controller.get();
		game.onWindowFocusChanged(true);
		idleFor(3000 + 1000);
		game.onBackPressed();
		controller.pause().stop().destroy();
		// No message with what 0 stays queued on the game's handler after destroy; this is how the
		// test sees that the clock stopped.
		assertFalse(game.mHandler.hasMessages(0));
	}

	@Test
	public void gapTimeLeavesOutZeroHoursAndMinutes() {
		// 3723450 ms is 3600000 (1 h) plus 120000 (2 min) plus 3450 (3.45 s). 59000 ms has no hour
		// or minute part, so only seconds appear.
		assertEquals("1小时2分3.45秒", PlayActivity.getGapTime(3723450));
		assertEquals("59.0秒", PlayActivity.getGapTime(59000));
	}

	private static PlayActivity openGame(int tile) {
		PlayActivity game = Host.open(tile, PlayActivity.class);
		game.onWindowFocusChanged(true);
		idleFor(0);
		return game;
	}

	/**
	 * Taps 1 to 25 in order and returns the result dialog.
	 */
	private static AlertDialog finish(PlayActivity game) {
		for (int n = 1; n <= 25; n++) {
			cell(game, n).performClick();
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Looks a cell up by its label, so the test does not depend on where each number sits in the
	 * grid.
	 */
	private static Button cell(PlayActivity game, int number) {
		GridLayout grid = game.findViewById(R.id.grid);
		for (int i = 0; i < grid.getChildCount(); i++) {
			Button button = (Button) grid.getChildAt(i);
			if (text(button).equals(String.valueOf(number))) {
				return button;
			}
		}
		throw new AssertionError("no cell " + number);
	}

	/**
	 * Only players in the STARTED state count; prepared or stopped ones are left out.
	 */
	private List<DataSource> playing() {
		List<DataSource> playing = new ArrayList<>();
		for (ShadowMediaPlayer player : players) {
			if (player.getState() == ShadowMediaPlayer.State.STARTED) {
				playing.add(player.getDataSource());
			}
		}
		return playing;
	}

	/**
	 * Builds the same clip@offset name that the transform in setUp gives, so it equals the source
	 * of a player playing that clip.
	 */
	private static DataSource clip(int raw) throws IOException {
		try (AssetFileDescriptor clip = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(raw)) {
			return DataSource.toDataSource("clip@" + clip.getStartOffset());
		}
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
