package com.garsavel.schultegrid;

import static com.garsavel.schultegrid.GameTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsara.engine.platsign.PlatSignatureWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences setting = app.getSharedPreferences("setting", Context.MODE_PRIVATE);

	@Before
	public void setUp() {
		Host.installLauncher();
	}

	@Test
	public void firstStartWritesTheDefaultsAndShowsFourTilesInTwoColumns() {
		SettingActivity menu = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("困难", setting.getString("difficulty", null));
		assertEquals("5×5", setting.getString("size", null));
		RecyclerView tiles = menu.findViewById(R.id.recyclerView);
		assertEquals(4, tiles.getChildCount());
		assertEquals(2, ((GridLayoutManager) tiles.getLayoutManager()).getSpanCount());
	}

	@Test
	public void aLaterStartLeavesWhatIsAlreadySet() {
		// When a difficulty is already stored, the menu writes no defaults, so size stays unset as
		// well.
		setting.edit().putString("difficulty", "简单").commit();
		Robolectric.buildActivity(SettingActivity.class).setup();
		assertEquals("简单", setting.getString("difficulty", null));
		assertNull(setting.getString("size", null));
	}

	@Test
	public void tilesStoreTheirDifficultyAndOpenTheirScreens() {
		SettingActivity menu = Robolectric.buildActivity(SettingActivity.class).setup().get();
		RecyclerView tiles = menu.findViewById(R.id.recyclerView);
		// History and about leave the difficulty as it is; tile 1 then 2 each store their own.
		int[] order = { 2, 3, 0, 1 };
		String[] difficulty = { "困难", "困难", "简单", "困难" };
		Class<?>[] screen = { HistoryActivity.class, AboutActivity.class, PlayActivity.class, PlayActivity.class };
		// Each check takes that tap's intent off the queue, so the next getNextStartedActivity
		// sees only the next tap.
		for (int i = 0; i < order.length; i++) {
			tiles.getChildAt(order[i]).performClick();
			assertEquals(screen[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
			assertEquals(difficulty[i], setting.getString("difficulty", null));
		}

		AboutActivity about = Host.open(3, AboutActivity.class);
		// The rules text is the second child of the layout's root view.
		ViewGroup page = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		String rules = text(page.getChildAt(1));
		assertTrue(rules, rules.contains("1 到 25") && rules.contains("简单模式") && rules.contains("加 0.1 秒"));
	}

	@Test
	public void theRefusingLauncherBringsTheLicenceDialogWhoseButtonClosesTheMenu() {
		SettingActivity menu = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The bind's answer arrives through the looper, so the dialog exists only after idle.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle());
		assertEquals("系统未注册授权，请注册正版软件", shadowOf(dialog).getMessage());
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertFalse(menu.isFinishing());
		// Finishing is also posted, so a second idle is needed before isFinishing turns true.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void theWrapperAsksTheBoundServiceUntilReleased() {
		PlatSignatureWrapper wrapper = new PlatSignatureWrapper(app);
		// Before start the getters differ: getSeries gives null while getCertification already
		// gives an empty string.
		assertNull(wrapper.getSeries());
		assertEquals("", wrapper.getCertification());
		List<Boolean> verified = new ArrayList<>();
		wrapper.start(verified::add);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(false), verified);
		assertEquals("", wrapper.getCustomIsbn());
		assertEquals("", wrapper.getFlashID());
		assertEquals("", wrapper.getSeries());

		// Only one unbind is recorded across both release calls, and afterwards the getters give
		// null.
		wrapper.release();
		wrapper.release();
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		assertNull(wrapper.getFlashID());
	}

	@Test
	public void releaseBeforeTheServiceConnectsStillUnbinds() {
		PlatSignatureWrapper wrapper = new PlatSignatureWrapper(app);
		wrapper.start(verified -> { });
		// Releasing right after start, before the looper idles, still leaves no bound connection.
		wrapper.release();
		assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
	}

	@Test
	public void aLauncherThatCannotBeBoundIsReportedAtOnce() {
		// When the service cannot be bound, the callback gets false during start itself, with no
		// idle needed.
		shadowOf(app).declareComponentUnbindable(Host.PLATFORM_SERVICE.getComponent());
		List<Boolean> verified = new ArrayList<>();
		new PlatSignatureWrapper(app).start(verified::add);
		assertEquals(List.of(false), verified);
	}
}
