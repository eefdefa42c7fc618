package com.telmevex.car.view2d.selectcar;

import com.telmevex.car.play.shop.PaySdkManager;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.GameManager;
import com.telmevex.car.view2d.init2d.GameManager.GameProgress;
import com.telmevex.thirdparty.pay.PayResult;

class GoldPayResult extends PayResult {

	final GoldPurchaseListener callback;

	GoldPayResult(GoldPurchaseListener callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess() {
		// Credits the coins of the pack chosen by payType (its flag) and saves, then posts the
		// money redraw to the UI thread.
		int price = PaySdkManager.getInstance().getProduct(callback.activity.payType).flag;
		GameProgress progress = GameManager.getProgress();
		progress.money += price;
		GameData.save(callback.activity);
		callback.activity.getWindow().getDecorView().post(new RefreshMoneyRunnable(this));
	}
}
