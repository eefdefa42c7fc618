/*
 * Refreshes the strengthening screen after an upgrade: redraws money and cups, stops the blink
 * animation and switches the next button to its strengthened image.
 */
package com.telmevex.car.view2d.streng;

import android.widget.ImageButton;

import com.telmevex.car23.me.R;

/**
 * 强化成功后刷新界面：金币、奖杯，强化的格子不再闪烁，按钮显示已强化
 */
class RefreshTask implements Runnable {
	final CarStreng activity;

	RefreshTask(CarStreng activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showMoneyBar();
		activity.showCupBar();
		// Stops the highlight on the upgraded slot.
		activity.blinkAnimation.cancel();
		((ImageButton) activity.findViewById(R.id.next)).setImageResource(R.drawable.select_car_strenged);
	}
}
