/*
 * A shop entry whose effect is a single number, set once at construction.
 */
package com.telmevex.car.play.shop.product;

public class ShopProduct {
	/** 加时、吸金为毫秒 */
	public final long amount;

	public ShopProduct(long amount) {
		this.amount = amount;
	}
}
