/*
 * Runs RaffleActivity.drawRaffle on the main thread for each message posted to it.
 */
package com.telmevex.car.view2d.raffle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在界面线程执行抽奖
 */
class CarHandler extends Handler {
	final RaffleActivity activity;

	CarHandler(RaffleActivity activity) {
		// Bound to the main looper, so messages sent from a pay callback on another thread still
		// run on the UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The message's what and data are ignored.
		activity.drawRaffle();
	}
}
