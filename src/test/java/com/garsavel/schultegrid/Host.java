package com.garsavel.schultegrid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.welsara.engine.platsign.RefusingPlatformService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part, as the device gives it: the launcher's platform service, here the refusing
 * stand-in from stubs/, answers the app's bind. And a user's way in: a tap on a menu tile.
 */
final class Host {
	static final Intent PLATFORM_SERVICE = new Intent().setClassName("com.garsavel.launcher",
			"com.welsara.engine.platsign.PlatformService");

	private Host() {
	}

	static void installLauncher() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(PLATFORM_SERVICE,
				PLATFORM_SERVICE.getComponent(), new RefusingPlatformService());
	}

	/**
	 * Starts the menu, taps a tile and opens the screen that it starts.
	 */
	static <T extends Activity> T open(int tile, Class<T> screen) {
		return start(tile, screen).get();
	}

	static <T extends Activity> ActivityController<T> start(int tile, Class<T> screen) {
		SettingActivity menu = Robolectric.buildActivity(SettingActivity.class).setup().get();
		menu.<RecyclerView>findViewById(R.id.recyclerView).getChildAt(tile).performClick();
		return Robolectric.buildActivity(screen, shadowOf(menu).getNextStartedActivity()).setup();
	}
}
