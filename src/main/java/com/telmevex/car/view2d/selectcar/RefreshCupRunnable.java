package com.telmevex.car.view2d.selectcar;

class RefreshCupRunnable implements Runnable {

	final ShopPayResult outer;

	RefreshCupRunnable(ShopPayResult outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		// Redraws both counters, since a shop purchase may change either one.
		outer.activity.showMoney();
		outer.activity.showCupLevel();
	}
}
