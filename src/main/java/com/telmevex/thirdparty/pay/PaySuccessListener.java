/*
 * Called by PayManager after the purchase callback on each successful SDK-flow purchase; tryPay
 * purchases do not reach it.
 */
package com.telmevex.thirdparty.pay;

public interface PaySuccessListener {
	void onSuccess(String payCode, Product billingInfo);
}
