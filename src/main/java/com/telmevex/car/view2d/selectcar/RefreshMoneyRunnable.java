/*
 * Redraws the coin counter on the UI thread after GoldPayResult has credited a coin pack.
 */
package com.telmevex.car.view2d.selectcar;

class RefreshMoneyRunnable implements Runnable {

	final GoldPayResult payResult;

	RefreshMoneyRunnable(GoldPayResult payResult) {
		this.payResult = payResult;
	}

	@Override
	public void run() {
		payResult.callback.activity.showMoney();
	}
}
