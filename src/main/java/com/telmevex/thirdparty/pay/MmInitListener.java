/*
 * Receives the MM SDK's init result; only onInitFinish acts. Code 100 marks the owning manager
 * initialized, so doPay starts placing orders. Any other code leaves the flag false, so doPay
 * keeps showing the wait dialog.
 */
package com.telmevex.thirdparty.pay;

import java.util.HashMap;

import com.telmevex.thirdparty.pay.log.PayLog;

import mm.purchasesdk.OnPurchaseListener;

class MmInitListener implements OnPurchaseListener {
	final MmPayManager owner;

	MmInitListener(MmPayManager owner) {
		this.owner = owner;
	}

	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onBillingFinish(int code, HashMap map) {
	}

	@Override
	public void onInitFinish(int code) {
		PayLog.debug("pay", "移动MM初始化回调：  "+code);
		if (code == 100) {
			owner.initialized = true;
			PayLog.debug("pay", "移动MM初始化成功");
		} else {
			PayLog.debug("pay", "移动MM初始化失败: " + code);
		}
		// The activity listener is told on either outcome.
		owner.notifyActivityReady(owner.activity);
	}

	@Override
	public void onQueryFinish(int code, HashMap map) {
	}

	@Override
	public void onUnsubscribeFinish(int code) {
	}

}
