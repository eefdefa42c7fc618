/*
 * Click handler for one car view. A locked car opens the purchase dialog, and an owned one is
 * selected in the CarAdapter.
 */
package com.telmevex.car.view2d.selectcar;

import android.view.View;

import com.telmevex.car.view2d.util.CarOwnership;

/**
 * 点击车辆：未解锁则弹出购买对话框，否则选中它.
 */
class CarClickListener implements View.OnClickListener {

	private final SelectCar activity;

	/**
	 * The car id is used for the ownership check. The position is the child index in the adapter,
	 * which may differ from the id.
	 */
	private final int carId;

	private final int position;

	CarClickListener(SelectCar activity, int carId, int position) {
		this.activity = activity;
		this.carId = carId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!CarOwnership.isUnlocked(carId)) {
			activity.showPurchaseDialog(carId);
		} else {
			// select notifies the listener only if the position differs from the one shown now.
			activity.carAdapter.select(position);
		}
	}
}
