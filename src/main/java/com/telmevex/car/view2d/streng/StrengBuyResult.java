/*
 * Callback for a gold purchase: isEnabled passes when money is at least the price. onSuccess
 * deducts the price before the screen records the car and saves, so 60000 money at a price of
 * 50000 leaves 10000.
 */
package com.telmevex.car.view2d.streng;

import com.telmevex.car.view2d.init2d.GameManager;
import com.telmevex.thirdparty.pay.PayResultNotifier;

class StrengBuyResult extends PayResultNotifier {
	final CarStreng owner;
	private final int price;

	StrengBuyResult(CarStreng owner, int price) {
		this.owner = owner;
		this.price = price;
	}

	@Override
	public boolean isEnabled() {
		return GameManager.getProgress().money >= price;
	}

	@Override
	public void onSuccess() {
		GameManager.getProgress().money -= price;
		owner.refreshAfterPurchase();
	}
}
