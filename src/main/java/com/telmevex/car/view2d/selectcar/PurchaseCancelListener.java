/*
 * Cancel button of the car purchase dialog; it only closes the dialog.
 */
package com.telmevex.car.view2d.selectcar;

import android.content.DialogInterface;

/**
 * 购买车辆对话框的取消按钮.
 */
class PurchaseCancelListener implements DialogInterface.OnClickListener {

	PurchaseCancelListener(SelectCar activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
