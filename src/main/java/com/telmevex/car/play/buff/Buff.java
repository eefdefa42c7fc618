/*
 * Immutable buff definition: its type, duration in milliseconds and speed multiplier, e.g. SPEED
 * for 3000 ms at 1.5.
 */
package com.telmevex.car.play.buff;

/**
 * 增益：类型、持续时间(毫秒)和速度倍数
 */
public class Buff {

	public enum BuffType {
		SPEED
	}

	public final BuffType type;
	public final long duration;
	public final float speedFactor;

	public Buff(BuffType type, long duration, float speedFactor) {
		this.type = type;
		this.duration = duration;
		this.speedFactor = speedFactor;
	}
}
