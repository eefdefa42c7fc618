/*
 * One application of a buff, pairing the definition with an optional source.
 */
package com.telmevex.car.play.buff;

/**
 * 施加到实体上的一次增益，source为来源(可为null)
 */
public class BuffEffect {

	public final Buff buff;
	public final Object source;

	public BuffEffect(Buff buff, Object source) {
		this.buff = buff;
		this.source = source;
	}
}
