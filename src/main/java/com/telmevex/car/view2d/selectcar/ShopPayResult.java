/*
 * When a shop payment succeeds, posts a redraw of coins and cups to the activity's UI thread.
 */
package com.telmevex.car.view2d.selectcar;

import com.telmevex.thirdparty.pay.PayResult;

class ShopPayResult extends PayResult {

	final SelectCar activity;

	ShopPayResult(SelectCar activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.getWindow().getDecorView().post(new RefreshCupRunnable(this));
	}
}
