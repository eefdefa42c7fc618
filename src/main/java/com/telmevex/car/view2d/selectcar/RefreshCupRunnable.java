/*
 * Redraws the coin and cup counters; ShopPayResult posts it to the UI thread after a successful
 * shop payment.
 */
package com.telmevex.car.view2d.selectcar;

class RefreshCupRunnable implements Runnable {

	final ShopPayResult payResult;

	RefreshCupRunnable(ShopPayResult payResult) {
		this.payResult = payResult;
	}

	@Override
	public void run() {
		payResult.activity.showMoney();
		payResult.activity.showCupLevel();
	}
}
