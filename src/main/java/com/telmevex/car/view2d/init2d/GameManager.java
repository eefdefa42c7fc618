/*
 * Holds the player's progress in one static GameProgress that GameData loads, replaces and saves.
 * Rewards and purchases change its public fields directly.
 */
package com.telmevex.car.view2d.init2d;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.telmevex.car.play.data.ItemSlots;

/**
 * 玩家进度.
 */
public class GameManager {

	private static final GameManager instance = new GameManager();

	/**
	 * Static and replaceable: code that keeps an old reference will not see a progress loaded
	 * later.
	 */
	private static GameProgress progress = new GameProgress();

	public boolean BT;

	public static GameManager getInstance() {
		return instance;
	}

	public static GameProgress getProgress() {
		return progress;
	}

	/**
	 * Package-private, so only classes in init2d, such as GameData.load, can swap in a loaded
	 * progress.
	 */
	static void setProgress(GameProgress loaded) {
		progress = loaded;
	}

	/**
	 * 类型0为金币，1到5为道具.
	 */
	public static void addReward(int type, int amount) {
		// Type 0 with amount 500 adds 500 coins. Any other type is handed to the item slots as a
		// slot number.
		if (type == 0) {
			progress.money += amount;
		} else {
			progress.items.add(type, amount);
		}
	}

	public static class GameProgress implements Serializable {

		/**
		 * A fixed serialVersionUID lets Java serialisation match saved files to this class.
		 */
		private static final long serialVersionUID = 1L;

		public int money;
		public int cupCount;
		public int selectedCar;
		/**
		 * Wrapped in an ArrayList because List.of is immutable and cars are added later. Car 0
		 * starts unlocked.
		 */
		public List<Integer> unlockedCars = new ArrayList<Integer>(List.of(0));
		public List<Integer> strengthenedCars = new ArrayList<Integer>();
		public List<Integer> pendingCars = new ArrayList<Integer>();
		public List<String> purchaseLog = new ArrayList<String>();
		public boolean shopShown;
		public int raffleCount;
		/**
		 * Saved with the rest of the progress, so ItemSlots must also be serialisable for save to
		 * succeed.
		 */
		public ItemSlots items = new ItemSlots();
	}
}
