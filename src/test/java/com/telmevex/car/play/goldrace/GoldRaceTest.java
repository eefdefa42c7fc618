/*
 * Runs the gold race end to end under Robolectric, reaching GoldRaceActivity through the map
 * screen's gold race button. Race time passes by idling the main looper. Steering is touch down
 * and up on the turn buttons, and props are clicks whose payment outcome Purchase.setNextPaid sets
 * beforehand. Tests read state through the activity's fields and the static
 * GoldRaceContext.coinMultiplier.
 */
package com.telmevex.car.play.goldrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.threed.jpct.Object3D;
import com.telmevex.TestSupport;
import com.telmevex.car.util.ModelUtils;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.GameManager;
import com.telmevex.car.view2d.selectcar.SelectCar;
import com.telmevex.car.view2d.selectmap.SelectMap;
import com.telmevex.car.view2d.streng.CarStreng;
import com.telmevex.car23.me.R;
import com.telmevex.thirdparty.pay.PayManager;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.Model3DComponent;

import mm.purchasesdk.Purchase;

@RunWith(RobolectricTestRunner.class)
public class GoldRaceTest {

	private GoldRaceActivity race;

	@Before
	public void setUp() throws Exception {
		TestSupport.startApp();
		SelectMap map = Robolectric.buildActivity(SelectMap.class).setup().get();
		map.findViewById(R.id.gold_race).performClick();
		// Built from the intent SelectMap started, so it receives the same extras a player's click
		// gives.
		race = Robolectric.buildActivity(GoldRaceActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
	}

	private static void run(long ms) {
		// Advances the looper clock by ms and runs every task due in that span, which drives the
		// race frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Frames until done, for at most 48 s of race time (the race is over by then). */
	private static void runUntil(BooleanSupplier done) {
		// The condition is checked before each 16 ms step, so the loop stops on the first step
		// where it holds; if it never holds, the loop returns quietly and the caller's assertion
		// fails.
		for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
			run(16);
		}
	}

	private float carX() {
		return car().getPosition().x;
	}

	private float carZ() {
		return car().getPosition().z;
	}

	private Model3DComponent car() {
		return (Model3DComponent) race.track.carEntity.getComponent(ComponentType.MODEL3D);
	}

	private void steer(int button, long ms) {
		race.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		run(ms);
		race.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** Clicks a prop; the pay cooldown from an earlier purchase is skipped. */
	private void buy(int button, boolean paid) throws Exception {
		Field last = PayManager.class.getDeclaredField("lastClickNanos");
		last.setAccessible(true);
		// Sixty seconds in nanoseconds, so the last click looks a minute old.
		last.setLong(PayManager.getInstance(), System.nanoTime() - 60000000000L);
		Purchase.setNextPaid(paid);
		race.findViewById(button).performClick();
		// Runs the pending tasks without moving the clock, so the purchase result lands before the
		// test continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) race.findViewById(id)).getText().toString();
	}

	@Test
	public void carSpeedsUpSteersAndRoadCopiesSwapAhead() {
		Object3D nearRoad = race.track.roadSegments[0];
		run(2000);
		assertTrue(race.move.speed > 0 && carZ() > 300);
		run(4000);
		// By 6 s the first road object has been replaced and the next segment lies ahead of the
		// car.
		assertNotSame(nearRoad, race.track.roadSegments[0]);
		assertTrue(race.track.roadSegments[1].getTransformedCenter().z > carZ());
		assertEquals(0, carX(), 0.01);
		steer(R.id.turn_left, 300);
		float x = carX();
		run(100);
		// A left turn moves the car toward negative x.
		assertTrue(carX() < x);
		// Held 1000 ms against the earlier 300 ms left, so x grows afterward.
		steer(R.id.turn_right, 1000);
		x = carX();
		run(100);
		assertTrue(carX() > x);
	}

	@Test
	public void railsHoldTheCarOnTheRoadAndSlowIt() {
		run(3000);
		assertEquals(race.move.normalMaxSpeed, race.move.speed, 0);
		// Half the model width, so the checks test the car's edges against the road edges at ±200.
		float half = ModelUtils.getWidth(car().getModel()) / 2;
		// held into a rail at full speed: the car stays on the road (400 wide) and each hit slows it
		steer(R.id.turn_left, 6000);
		assertTrue(carX() - half > -200);
		assertTrue(race.move.speed < race.move.normalMaxSpeed * 0.8f);
		steer(R.id.turn_right, 6000);
		assertTrue(carX() + half < 200);
		assertTrue(race.move.speed < race.move.normalMaxSpeed * 0.8f);
	}

	@Test
	public void drivingIntoACoinHidesItAndAddsItsValue() {
		GoldSegment first = race.spawner.getFirstSegment();
		// A brief left steer puts the car into the left coin line; the loop stops at the first
		// coin.
		steer(R.id.turn_left, 100);
		runUntil(() -> race.raceGame.getCoins() > 0);
		assertEquals(100, race.raceGame.getCoins());
		assertEquals("金币 100", text(R.id.race_coins));
		int hidden = 0;
		for (GoldPickup p : first.getLeftGroup().getPickups()) {
			hidden += p.getModel().getVisibility() ? 0 : 1;
		}
		// Exactly one pickup of the first segment's left group is hidden, the one collected.
		assertEquals(1, hidden);
	}

	@Test
	public void propsSendTheirMessageOnlyWhenPaid() throws Exception {
		long timeLeft = race.raceGame.getTimeLeft();
		int[] props = { R.id.prop_time, R.id.prop_speed, R.id.prop_magnet, R.id.prop_double };
		for (int prop : props) {
			buy(prop, false);
		}
		// Unpaid purchases leave time, speed and multiplier unchanged.
		assertEquals(timeLeft, race.raceGame.getTimeLeft());
		assertEquals(race.move.normalMaxSpeed, race.move.maxSpeed, 0);
		assertEquals(1, GoldRaceContext.coinMultiplier);
		// Kept to notice when the spawner moves on to a new second segment.
		GoldSegment ahead = race.spawner.getSecondSegment();

		buy(R.id.prop_time, true);
		assertEquals(timeLeft + 40000, race.raceGame.getTimeLeft());
		assertEquals("比赛时间增加40秒！", ShadowToast.getTextOfLatestToast());
		buy(R.id.prop_speed, true);
		assertEquals(race.move.normalMaxSpeed * 1.5f, race.move.maxSpeed, 0.01);
		buy(R.id.prop_double, true);
		assertEquals(2, GoldRaceContext.coinMultiplier);
		assertEquals("当前金币奖励2倍！", ShadowToast.getTextOfLatestToast());
		buy(R.id.prop_magnet, true);
		// The magnet is bought last, and 2 s of straight driving follows.
		run(2000);
		// driving straight touches no coin: the bonus ball collects them
		assertTrue(race.raceGame.getCoins() > 0);

		// each message queued big gold; the one from 4103 is super gold
		runUntil(() -> race.spawner.getSecondSegment() != ahead);
		// The new second segment's centre pickup is visible and carries 200000 as its user object.
		Object3D big = race.spawner.getSecondSegment().getCenterPickup().getModel();
		assertTrue(big.getVisibility());
		assertEquals(200000, big.getUserObject());
	}

	@Test
	public void timeUpPaysCoinsTimesMultiplierAndOffersCarOrStrengthen() throws Exception {
		buy(R.id.prop_double, true);
		// The race lasts 40 s: the result panel is hidden at 39.9 s and shown by 40.1 s.
		run(39900);
		assertEquals(View.GONE, race.findViewById(R.id.race_result).getVisibility());
		run(200);
		assertEquals(View.VISIBLE, race.findViewById(R.id.race_result).getVisibility());
		int coins = race.raceGame.getCoins();
		// the super gold sits in the car's way
		assertTrue(coins >= 200000);
		assertEquals(coins * 2, GameManager.getProgress().money);
		assertEquals("本场获得金币 " + coins * 2, text(R.id.race_result_text));
		// Money is zeroed in memory and then reloaded, so the credited sum must have been saved.
		GameManager.getProgress().money = 0;
		GameData.load(race);
		assertEquals(coins * 2, GameManager.getProgress().money);
		float z = carZ();
		run(1000);
		assertEquals(z, carZ(), 0);

		race.findViewById(R.id.result_select_car).performClick();
		Intent next = shadowOf(race).getNextStartedActivity();
		assertEquals(SelectCar.class.getName(), next.getComponent().getClassName());
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		SelectCar select = Robolectric.buildActivity(SelectCar.class, next).setup().get();
		// the guide arrow, and no offer to buy the car just driven
		assertEquals(View.VISIBLE, select.findViewById(R.id.instruction_arrow).getVisibility());
		// The latest alert dialog is unchanged, so SelectCar opened no new one.
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		race.findViewById(R.id.result_streng).performClick();
		next = shadowOf(race).getNextStartedActivity();
		assertEquals(CarStreng.class.getName(), next.getComponent().getClassName());
		assertEquals("race", next.getStringExtra("from"));
		// The strengthen screen opens for car index 0 with from set to race.
		assertEquals(0, next.getIntExtra("index", -1));
	}

	@Test
	public void backLeavesTheRaceForTheMapScreen() {
		run(1000);
		race.onBackPressed();
		assertTrue(race.isFinishing());
		assertEquals(SelectMap.class.getName(), shadowOf(race).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void passedSegmentIsRecycledOneLengthAheadWithItsCoinsBack() {
		GoldSegment first = race.spawner.getFirstSegment();
		steer(R.id.turn_left, 100);
		runUntil(() -> race.raceGame.getCoins() > 0);
		// Waits until the first segment has been moved into second place.
		runUntil(() -> race.spawner.getSecondSegment() == first);
		assertSame(first, race.spawner.getSecondSegment());
		// It now sits 2500 ahead of the new first segment, with every left-group coin shown again.
		assertEquals(race.spawner.getFirstSegment().getPosition().z + 2500, first.getPosition().z, 0.01);
		for (GoldPickup p : first.getLeftGroup().getPickups()) {
			assertTrue(p.getModel().getVisibility());
		}
		// past the old fixed place (z 5000) the next segment is still ahead
		runUntil(() -> carZ() >= 8000);
		float ahead = race.spawner.getSecondSegment().getPosition().z;
		// The second segment stays ahead of the car and at most one length (2500) beyond it.
		assertTrue(ahead > carZ() && ahead <= carZ() + 2500);
	}

	@Test
	public void bonusBallStopsCollectingWhenItsTimeRunsOut() throws Exception {
		buy(R.id.prop_magnet, true);
		// Coins grow over 21 s of magnet time, then none arrive over the next 5 s.
		run(21000);
		int coins = race.raceGame.getCoins();
		assertTrue(coins > 0);
		run(5000);
		assertEquals(coins, race.raceGame.getCoins());
	}

	@Test
	public void unknownMessageIdReachesNoListener() {
		long timeLeft = race.raceGame.getTimeLeft();
		// Sending 4104 changes neither time nor multiplier; passing it to the controller directly
		// throws with this message.
		race.raceContext.sendMessage(4104);
		assertEquals(timeLeft, race.raceGame.getTimeLeft());
		assertEquals(1, GoldRaceContext.coinMultiplier);
		try {
			race.controller.handleMessage(4104, null);
			fail();
		} catch (RuntimeException e) {
			assertEquals("错误的消息id: 4104", e.getMessage());
		}
	}

	@Test
	public void timeBonusRunsTheRaceFortySecondsLonger() throws Exception {
		buy(R.id.prop_time, true);
		// The time prop adds 40 s to the 40 s race: at 79.9 s the display reads 1 second left, and
		// the result shows by 80.1 s.
		run(79900);
		assertEquals(View.GONE, race.findViewById(R.id.race_result).getVisibility());
		assertEquals("剩余 1 秒", text(R.id.race_time));
		run(200);
		assertEquals(View.VISIBLE, race.findViewById(R.id.race_result).getVisibility());
	}
}
