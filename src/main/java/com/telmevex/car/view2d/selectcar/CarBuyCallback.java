/*
 * Finishes a car purchase once payment succeeds. It unlocks the car, takes the car's price from
 * the coins and redraws the money. It saves last, so the stored balance includes the deduction.
 */
package com.telmevex.car.view2d.selectcar;

import com.telmevex.car.view2d.dialog.CarSelectionHelper;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.thirdparty.pay.PayResultNotifier;

class CarBuyCallback extends PayResultNotifier {

	private final int carIndex;

	final SelectCar activity;

	CarBuyCallback(SelectCar activity, int carIndex) {
		this.activity = activity;
		this.carIndex = carIndex;
	}

	@Override
	public void onSuccess() {
		activity.onBuySuccess(carIndex);
		SelectCar.deductPrice();
		activity.showMoney();
		CarSelectionHelper.afterPurchase(activity);
		GameData.save(activity);
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
