/*
 * Drives the car selection screen the way a player reaches it, from MainActivity's start button.
 * It covers browsing, buying a car with gold, buying gold when short, saved progress and the ways
 * off the screen. TestSupport.reset inside a test, followed by open(), stands for a restart.
 * open() fetches progress again after the screens start, so later assertions read the object then
 * in use.
 */
package com.telmevex.car.view2d.selectcar;

import static com.telmevex.car.main.MainActivityTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmevex.TestSupport;
import com.telmevex.car.main.MainActivity;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.GameManager;
import com.telmevex.car.view2d.init2d.GameManager.GameProgress;
import com.telmevex.car.view2d.util.CarOwnership;
import com.telmevex.car23.me.R;

import mm.purchasesdk.Purchase;

@RunWith(RobolectricTestRunner.class)
public class SelectCarTest {

	private GameProgress progress;

	@Before
	public void fresh() throws Exception {
		TestSupport.reset();
		progress = GameManager.getProgress();
	}

	/** Starts the app at its launcher and presses 开始游戏, as a player does. */
	private SelectCar open() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, "开始游戏");
		SelectCar car = Robolectric.buildActivity(SelectCar.class, shadowOf(main).getNextStartedActivity()).setup().get();
		progress = GameManager.getProgress();
		return car;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(SelectCar a, int id) {
		// The view is a container whose first child is the TextView holding the value.
		return ((TextView) ((ViewGroup) a.findViewById(id)).getChildAt(0)).getText().toString();
	}

	private static boolean shows(SelectCar a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static boolean background(SelectCar a, int id, int drawable) {
		// The same constant state means the view shows that drawable.
		return a.findViewById(id).getBackground().getConstantState() == a.getDrawable(drawable).getConstantState();
	}

	private static boolean locked(SelectCar a, int car) {
		// A car counts as locked while the lock icon in its adapter page is visible.
		return a.carAdapter.getChildAt(car).findViewById(R.id.select_car_car_lock).getVisibility() == View.VISIBLE;
	}

	private static AlertDialog dialog(String message) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(message, shadowOf(d).getMessage().toString());
		return d;
	}

	private static void press(AlertDialog d, int button) {
		d.getButton(button).performClick();
		idle();
	}

	private static void fling(CarAdapter adapter, float fromX, float toX) {
		// Down, move and up, 10 ms apart at y 40; a right-to-left swipe (200 to 20) goes to the
		// next car, and left-to-right goes to the previous one.
		long t = android.os.SystemClock.uptimeMillis();
		adapter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 40, 0));
		adapter.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 40, 0));
		adapter.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 40, 0));
	}

	/** Checks that car is selected and the screen follows it. */
	private static void assertSelected(SelectCar a, int car) {
		assertEquals(car, GameManager.getProgress().selectedCar);
		for (int i = 0; i < 4; i++) {
			assertEquals(i == car, a.carAdapter.getChildAt(i).getVisibility() == View.VISIBLE);
			// The bar buttons sit at even children 0, 2, 4 and 6 of llayout, and only the selected
			// car's button is disabled.
			assertEquals(i != car, ((ViewGroup) a.findViewById(R.id.llayout)).getChildAt(i * 2).isEnabled());
		}
		assertEquals(GameData.carList.get(car).getPrice() + "万", text(a, R.id.select_car_price));
		int[] titles = { R.drawable.select_car_title_1, R.drawable.select_car_title_2, R.drawable.select_car_title_3, R.drawable.select_car_title_4 };
		assertTrue(background(a, R.id.car_title, titles[car]));
		// There is one speed bar per level: the car's speed level plus its upgrade level.
		assertEquals(GameData.carList.get(car).getSpeedLevel() + CarOwnership.getUpgradeLevel(car), ((ViewGroup) a.findViewById(R.id.select_car_bar1)).getChildCount());
		assertEquals(car > 0, shows(a, R.id.select_car_left));
		assertEquals(car < 3, shows(a, R.id.select_car_right));
	}

	@Test
	public void browseByArrowsBarsTapAndFling() throws Exception {
		progress.money = 123;
		progress.cupCount = 5;
		SelectCar a = open();
		assertSelected(a, 0);
		assertEquals("123", text(a, R.id.money));
		assertEquals("5", text(a, R.id.cup));
		assertTrue(background(a, R.id.next, R.drawable.page_next));
		assertTrue(shows(a, R.id.select_car_streng));
		// Car 0 starts owned, so next shows page_next and the strengthen and raffle entries show.
		assertTrue(shows(a, R.id.select_car_raffle_entry));

		a.findViewById(R.id.select_car_right).performClick();
		assertSelected(a, 1);
		assertTrue(locked(a, 1));
		// Car 1 is locked, so next becomes a buy button and strengthen hides.
		assertTrue(background(a, R.id.next, R.drawable.buy));
		assertFalse(shows(a, R.id.select_car_streng));

		((ViewGroup) a.findViewById(R.id.llayout)).getChildAt(6).performClick();
		assertSelected(a, 3);
		a.findViewById(R.id.select_car_left).performClick();
		assertSelected(a, 2);

		fling(a.carAdapter, 200, 20);
		assertSelected(a, 3);
		fling(a.carAdapter, 20, 200);
		assertSelected(a, 2);

		// a tap on an unlocked car selects it
		a.carAdapter.getChildAt(0).findViewById(R.id.select_car_car_img).performClick();
		// Car 0 is unlocked, so the tap selects it; a tap on a locked car opens the buy dialog
		// instead.
		assertSelected(a, 0);
	}

	@Test
	public void buyCarWithEnoughGold() throws Exception {
		progress.money = 20000000;
		SelectCar a = open();
		a.findViewById(R.id.select_car_right).performClick();
		a.findViewById(R.id.next).performClick();
		press(dialog("是否购买此车？"), DialogInterface.BUTTON_POSITIVE);

		assertTrue(progress.unlockedCars.contains(1));
		assertFalse(locked(a, 1));
		assertTrue(background(a, R.id.next, R.drawable.page_next));
		assertTrue(shows(a, R.id.select_car_streng));
		// The car costs 10080000, leaving 9920000, and one log line goes to tag report.
		assertEquals(20000000 - 10080000, progress.money);
		assertEquals("9920000", text(a, R.id.money));
		assertEquals(1, ShadowLog.getLogsForTag("report").size());

		// saved: a restart of the app loads it back
		TestSupport.reset();
		SelectCar again = open();
		assertEquals(9920000, progress.money);
		assertFalse(locked(again, 1));
		assertSelected(again, 1);
	}

	@Test
	public void notEnoughGoldOffersGoldAndCancelKeepsAll() throws Exception {
		SelectCar a = open();
		((ViewGroup) a.findViewById(R.id.llayout)).getChildAt(4).performClick();
		// Child 4 selects car 2; a tap on its locked image asks to buy, and cancel closes the
		// dialog.
		a.carAdapter.getChildAt(2).findViewById(R.id.select_car_car_img).performClick();
		press(dialog("是否购买此车？"), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		a.findViewById(R.id.next).performClick();
		// Confirming with 0 gold leads to the gold offer; declining it closes that dialog and
		// leaves the car locked and money at 0.
		press(dialog("是否购买此车？"), DialogInterface.BUTTON_POSITIVE);
		AlertDialog gold = dialog("金币不足，是否立刻购买金币？");
		press(gold, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(gold.isShowing());
		assertTrue(locked(a, 2));
		assertEquals(0, progress.money);
	}

	/**
	 * Reaches the gold offer: car 1 is locked and money is 0, so confirming the buy asks for gold.
	 */
	private SelectCar goldDialog() throws Exception {
		SelectCar a = open();
		a.findViewById(R.id.select_car_right).performClick();
		a.findViewById(R.id.next).performClick();
		press(dialog("是否购买此车？"), DialogInterface.BUTTON_POSITIVE);
		return a;
	}

	@Test
	public void buyGoldWhenShort() throws Exception {
		SelectCar a = goldDialog();
		// Paid: the product's 11000000 gold is credited and shown, one purchase is logged, and the
		// sum survives a restart.
		Purchase.setNextPaid(true);
		press(dialog("金币不足，是否立刻购买金币？"), DialogInterface.BUTTON_POSITIVE);
		int coins = 11000000; // product 23, 购买1100万金币
		assertEquals(coins, progress.money);
		assertEquals("" + coins, text(a, R.id.money));
		assertEquals(1, progress.purchaseLog.size());
		TestSupport.reset();
		open();
		assertEquals(coins, progress.money);
	}

	@Test
	public void unpaidGoldCreditsNothing() throws Exception {
		SelectCar a = goldDialog();
		// setNextPaid(true) is not called here, so the purchase fails: nothing is credited or
		// logged, and a toast starts with 计费失败.
		press(dialog("金币不足，是否立刻购买金币？"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, progress.money);
		assertEquals("0", text(a, R.id.money));
		assertTrue(progress.purchaseLog.isEmpty());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("计费失败"));
	}

	@Test
	public void progressSurvivesRestart() throws Exception {
		progress.money = 4321;
		progress.cupCount = 7;
		progress.unlockedCars.add(2);
		progress.strengthenedCars.add(2);
		progress.selectedCar = 2;
		GameData.save(org.robolectric.RuntimeEnvironment.getApplication());
		TestSupport.reset();

		SelectCar a = open();
		assertSelected(a, 2);
		assertEquals("4321", text(a, R.id.money));
		assertEquals("7", text(a, R.id.cup));
		assertFalse(locked(a, 2));
		assertTrue(background(a, R.id.select_car_streng, R.drawable.select_car_strenged));
		// Car 2 is already strengthened, so its button shows select_car_strenged and is disabled.
		assertFalse(a.findViewById(R.id.select_car_streng).isEnabled());
	}

	private static String started(SelectCar a) {
		// getNextStartedActivity takes the intent off the queue, so each call sees the next one;
		// peekNextStartedActivity leaves it in place for the started() that follows.
		return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName();
	}

	@Test
	public void waysOut() throws Exception {
		// Car 1 is owned, so after moving to it, strengthen opens CarStreng with index 1 and next
		// goes to SelectMap.
		progress.unlockedCars.add(1);
		SelectCar a = open();
		a.findViewById(R.id.select_car_right).performClick();
		a.findViewById(R.id.select_car_raffle_entry).performClick();
		assertEquals("com.telmevex.car.view2d.raffle.RaffleActivity", started(a));
		click(a, "商店");
		assertEquals("com.telmevex.car.view2d.store.StoreBuyGold", started(a));
		a.findViewById(R.id.select_car_streng).performClick();
		assertEquals(1, shadowOf(a).peekNextStartedActivity().getIntExtra("index", -1));
		assertEquals("com.telmevex.car.view2d.streng.CarStreng", started(a));
		a.findViewById(R.id.next).performClick();
		assertEquals("com.telmevex.car.view2d.selectmap.SelectMap", started(a));
		click(a, "返回");
		assertEquals(MainActivity.class.getName(), started(a));
		assertTrue(a.isFinishing());
	}
}
