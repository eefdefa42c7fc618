/*
 * Buy button of PayManager's confirm dialog: it calls tryPay with the stored index and callback.
 * The callback's isEnabled alone decides success, with no payment SDK involved.
 */
package com.telmevex.thirdparty.pay;

import android.content.DialogInterface;

class BuyClickListener implements DialogInterface.OnClickListener {
	final PayManager manager;
	private final int payIndex;
	private final PayResultNotifier callback;
	
	BuyClickListener(PayManager manager, int payIndex, 
			PayResultNotifier callback) {
		this.manager = manager;
		this.payIndex = payIndex;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.tryPay(payIndex, 0, 0, callback);
	}
}
