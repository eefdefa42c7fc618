/*
 * OK button of the not-enough-gold dialog. It starts payment for the activity's chosen coin pack
 * and closes the dialog.
 */
package com.telmevex.car.view2d.selectcar;

import android.content.DialogInterface;

import com.telmevex.thirdparty.pay.PayManager;

/**
 * 金币不足对话框的确定按钮：购买金币包payType.
 */
class GoldPurchaseListener implements DialogInterface.OnClickListener {

	final SelectCar activity;

	GoldPurchaseListener(SelectCar activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// payType is read when the button is clicked, so the activity must set it before the
		// dialog is shown.
		PayManager.getInstance().pay2(activity.payType, new GoldPayResult(this));
		// The dialog closes right away and does not wait for the payment result.
		dialog.dismiss();
	}
}
