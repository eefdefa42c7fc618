/*
 * Cancel button of the not-enough-gold dialog; it only closes the dialog.
 */
package com.telmevex.car.view2d.selectcar;

import android.content.DialogInterface;

/**
 * 金币不足对话框的取消按钮.
 */
class GoldCancelListener implements DialogInterface.OnClickListener {

	GoldCancelListener(SelectCar activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
