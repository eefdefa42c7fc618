/*
 * SDK purchase callback that, on success, has the screen record and save the strengthened car.
 */
package com.telmevex.car.view2d.streng;

import com.telmevex.thirdparty.pay.PayResult;

class StrengPayResult extends PayResult {
	final CarStreng owner;

	StrengPayResult(CarStreng owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		owner.refreshAfterPurchase();
	}
}
