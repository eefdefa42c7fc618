package com.telmevex.thirdparty.pay;

import android.content.DialogInterface;

/**
 * "取消" of showConfirmDialog: only closes the dialog, no callback.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(PayManager manager) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
