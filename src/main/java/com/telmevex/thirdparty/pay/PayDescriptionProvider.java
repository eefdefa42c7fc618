/*
 * Turns a product into the pay code string that startPay hands to doPay.
 */
package com.telmevex.thirdparty.pay;

public interface PayDescriptionProvider {
	String describe(Product product);
}
