package com.garsavel.schultegrid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start, not a test: launches the app's MAIN/LAUNCHER activity the way Android does, with the
 * launcher's refusing stand-in answering its bind, and prints what the screen shows. Run it with
 * mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Host.installLauncher();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		// setClassName makes the intent explicit, like the one the platform sends when it starts
		// the resolved activity.
		launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		Activity activity = Robolectric
				.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup()
				.get();
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("== " + launcher.activityInfo.name);
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
		// Expects the launcher activity to hold a recyclerView with an adapter; the tile count
		// comes from that adapter.
		RecyclerView tiles = activity.findViewById(R.id.recyclerView);
		System.out.println("tiles: " + tiles.getAdapter().getItemCount());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
					+ " / " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		}
	}

	private static void print(View view, String indent) {
		// A view without an id prints no id part; one with an id prints @id/ followed by its
		// resource entry name.
		String id = view.getId() == View.NO_ID ? "" : " @id/" + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		// Children are printed depth-first, each level indented two more spaces.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
