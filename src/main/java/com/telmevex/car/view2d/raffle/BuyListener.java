/*
 * Pay callback for the raffle: on success it moves the draw to the UI thread through the
 * activity's handler.
 */
package com.telmevex.car.view2d.raffle;

import com.telmevex.thirdparty.pay.PayResult;

/**
 * 抽奖付费成功后，交给界面线程抽奖
 */
class BuyListener extends PayResult {
	final RaffleActivity activity;

	BuyListener(RaffleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		// The message body is empty; CarHandler draws on any message it receives.
		activity.handler.sendEmptyMessage(0);
	}
}
