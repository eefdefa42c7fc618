/*
 * Robolectric tests for the launcher screen. Each test resets static state and starts the app
 * through TestSupport, then drives it by clicking views by their text.
 */
package com.telmevex.car.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telmevex.TestSupport;
import com.telmevex.car.view2d.selectcar.SelectCar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Clicks the view showing text on the activity's screen. */
	public static void click(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<>();
		// Searches the whole decor view for views whose text contains the given string.
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Clicks the first match and throws if none is found. performClick returns true only if a
		// click listener ran.
		assertTrue(text, found.get(0).performClick());
	}

	@Test
	public void startButtonOpensSelectCar() throws Exception {
		MainActivity main = TestSupport.startApp();
		click(main, "开始游戏");
		// Starting an activity is only recorded by Robolectric, so the test checks the intent that
		// would be launched.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SelectCar.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void backExitsThroughPayManager() throws Exception {
		MainActivity main = TestSupport.startApp();
		// A back press on the launcher screen must leave the activity finishing.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
