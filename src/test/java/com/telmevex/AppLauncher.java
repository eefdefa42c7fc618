/*
 * Launches the app's launcher activity under Robolectric and prints the visible text and clickable
 * views of its screen as a rough text snapshot.
 */
package com.telmevex;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Not a test: the README's start command. Starts the launcher activity that the manifest names,
 * in Robolectric, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Finds the launcher component from the manifest, so no activity class is written in this
		// file.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup drives create, start and resume, as a real launch does.
		Activity activity = Robolectric.buildActivity(type, launch).setup().get();
		// Runs tasks posted to the main looper during startup, so the printed screen includes
		// them.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + type.getName() + " ==");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Invisible views are skipped along with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only positive ids have resource names; other views print without an id.
		String id = view.getId() > 0 && view.getResources() != null ? "#" + view.getResources().getResourceEntryName(view.getId()) : "";
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Text views print their text and are labelled as buttons if they are clickable.
			System.out.println((view.isClickable() ? "[button] " : "[text] ") + ((TextView) view).getText() + " " + id);
		} else if (view.isClickable() && !id.isEmpty()) {
			// A clickable view with no text is printed only if it has a named id.
			System.out.println("[button] " + id);
		}
		if (view instanceof ViewGroup) {
			// Walks children in order, so the output follows the view tree depth-first.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
