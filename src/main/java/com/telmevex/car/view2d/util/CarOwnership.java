/*
 * Static checks on the saved progress (unlocked, strengthened, affordable) and a helper that draws
 * a number as one white TextView.
 */
package com.telmevex.car.view2d.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.GameManager;

/**
 * 车辆拥有状态与数字显示.
 */
public class CarOwnership {

	public static boolean isUnlocked(int carId) {
		// The int is autoboxed, so contains compares by Integer value.
		return GameManager.getProgress().unlockedCars.contains(carId);
	}

	public static boolean isStrengthened(int carIndex) {
		return GameManager.getProgress().strengthenedCars.contains(carIndex);
	}

	/** 强化后等级加2 */
	public static int getUpgradeLevel(int carIndex) {
		// Returns 2 for a strengthened car and 0 otherwise.
		return isStrengthened(carIndex) ? 2 : 0;
	}

	public static boolean canAfford(int carIndex) {
		// Price is in units of ten thousand: car 2 at 608 needs 6,080,000 coins.
		return GameManager.getProgress().money >= GameData.carList.get(carIndex).getPrice() * 10000;
	}

	/**
	 * 把数字画进容器；样式2为价格，单位万.
	 */
	public static void drawNumber(ViewGroup container, Context context, int value, int style) {
		// Earlier contents are removed, so calling again replaces the old number.
		container.removeAllViews();
		TextView text = new TextView(context);
		// Style 2 turns 608 into "608万"; every other style prints the number alone.
		text.setText(style == 2 ? value + "万" : String.valueOf(value));
		text.setTextColor(0xFFFFFFFF);
		container.addView(text);
	}
}
