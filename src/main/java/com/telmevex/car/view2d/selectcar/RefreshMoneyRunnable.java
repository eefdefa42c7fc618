package com.telmevex.car.view2d.selectcar;

class RefreshMoneyRunnable implements Runnable {

	final GoldPayResult outer;

	RefreshMoneyRunnable(GoldPayResult outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		// Runs on the UI thread via post, after the money has been credited.
		outer.callback.activity.showMoney();
	}
}
