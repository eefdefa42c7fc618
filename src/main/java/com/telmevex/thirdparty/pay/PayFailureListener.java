/*
 * Called by PayManager after the callback for each SDK-flow purchase that does not succeed,
 * cooldown rejections included.
 */
package com.telmevex.thirdparty.pay;

public interface PayFailureListener {
	void onFailure(String payCode, Product billingInfo, PayOutcome outcome);
}
