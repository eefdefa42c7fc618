/*
 * Runs on the UI thread after a purchase. It hides the lock on the bought car's item and resyncs
 * all locks. It then reruns onCarSelected so the next and upgrade buttons reflect the new
 * ownership.
 */
package com.telmevex.car.view2d.selectcar;

import android.view.View;

import com.telmevex.car23.me.R;
import com.telmevex.car.view2d.init2d.GameManager;

class UnlockRunnable implements Runnable {

	private final int carIndex;

	final SelectCar activity;

	UnlockRunnable(SelectCar activity, int carIndex) {
		this.activity = activity;
		this.carIndex = carIndex;
	}

	@Override
	public void run() {
		final View carView = activity.carAdapter.getChildAt(carIndex);
		carView.findViewById(R.id.select_car_car_lock).setVisibility(View.GONE);
		activity.updateLockState();
		activity.onCarSelected(GameManager.getProgress().selectedCar);
	}
}
