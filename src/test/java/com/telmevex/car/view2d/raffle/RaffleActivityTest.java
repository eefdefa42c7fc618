/*
 * Starts the app, opens RaffleActivity and buys draws through buyRaffle, with Purchase.setNextPaid
 * choosing whether each draw is paid. It then checks GameProgress and the chain of reward dialogs.
 * items reads the private slots array of progress.items by reflection and indexes it through
 * ItemSlots.toSlotIndex.
 */
package com.telmevex.car.view2d.raffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;
import android.view.View;

import com.telmevex.TestSupport;
import com.telmevex.car.play.data.ItemSlots;
import com.telmevex.car.view2d.init2d.GameManager;
import com.telmevex.car.view2d.init2d.GameManager.GameProgress;
import com.telmevex.car23.me.R;

import mm.purchasesdk.Purchase;

@RunWith(RobolectricTestRunner.class)
public class RaffleActivityTest {
	private RaffleActivity activity;
	private GameProgress progress;

	@Before
	public void setUp() throws Exception {
		TestSupport.startApp();
		progress = GameManager.getProgress();
		activity = Robolectric.buildActivity(RaffleActivity.class).setup().get();
	}

	/** Pays a draw, then lets the dialog animations pass. */
	private void buy(boolean paid) {
		Purchase.setNextPaid(paid);
		activity.buyRaffle(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	private int items(int type) throws Exception {
		Field slots = ItemSlots.class.getDeclaredField("slots");
		slots.setAccessible(true);
		return ((ItemSlots.Slot[]) slots.get(progress.items))[ItemSlots.toSlotIndex(type)].count;
	}

	@Test
	public void wonCarIsUnlockedAndRewardDialogsChain() throws Exception {
		buy(false);
		assertEquals(0, progress.raffleCount);
		// An unpaid draw counts nothing and shows no reward.
		assertEquals(View.INVISIBLE, visibility(R.id.dialog_raffle_reward));

		buy(true);
		assertEquals(1, progress.raffleCount);
		// The first paid draw unlocks car 2 at once, leaving nothing pending, and gives 15 each of
		// item types 1 and 4.
		assertTrue(progress.unlockedCars.contains(2));
		assertTrue(progress.pendingCars.isEmpty());
		assertEquals(15, items(1));
		assertEquals(15, items(4));
		assertEquals(View.VISIBLE, visibility(R.id.dialog_raffle_reward));
		assertEquals(View.VISIBLE, visibility(R.id.dialog_raffle_alpha_bg));

		activity.findViewById(R.id.dialog_raffle_reward).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A click on the reward dialog replaces it with the special reward dialog for the car.
		assertEquals(View.INVISIBLE, visibility(R.id.dialog_raffle_reward));
		assertEquals(View.VISIBLE, visibility(R.id.dialog_raffle_reward_spec));
		assertEquals(R.drawable.raffle_reward_car_3,
				shadowOf(activity.findViewById(R.id.dialog_raffle_spec_icon).getBackground()).getCreatedFromResId());

		activity.findViewById(R.id.dialog_raffle_reward_spec).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.INVISIBLE, visibility(R.id.dialog_raffle_reward_spec));
		// Closing that dialog also hides the dimmed background.
		assertEquals(View.INVISIBLE, visibility(R.id.dialog_raffle_alpha_bg));

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void ownedCarAndUsedUpTableGiveGold() throws Exception {
		progress.unlockedCars.add(2);
		buy(true);
		// With car 2 already owned, the draw pays 6000000 gold and the unlocked set stays at two
		// entries.
		assertEquals(6000000, progress.money);
		assertEquals(2, progress.unlockedCars.size());

		setUp(); // a new start: MM allows one paid order per 20 s
		// Money carries over the second setUp, so the eighth draw adds another 6000000, making
		// 12000000.
		progress.raffleCount = 7;
		buy(true);
		assertEquals(12000000, progress.money);
		assertEquals(8, progress.raffleCount);
	}
}
