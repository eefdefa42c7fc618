/*
 * Wraps a Buff so a shop entry can carry a timed effect.
 */
package com.telmevex.car.play.shop.product;

import com.telmevex.car.play.buff.Buff;

public class BuffProduct {
	public final Buff value;

	public BuffProduct(Buff value) {
		this.value = value;
	}
}
