/*
 * Handles the purchase dialog's confirm button. It starts payment when the coins cover the car and
 * otherwise offers to buy coins. The dialog is closed in both cases.
 */
package com.telmevex.car.view2d.selectcar;

import android.content.DialogInterface;

import com.telmevex.car.view2d.util.CarOwnership;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final SelectCar activity;

	private final int carIndex;

	ConfirmClickListener(SelectCar activity, int carIndex) {
		this.activity = activity;
		this.carIndex = carIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!CarOwnership.canAfford(carIndex)) {
			activity.showInsufficientGold();

		} else {
			activity.buyCar(carIndex);
		}
		dialog.dismiss();
	}
}
