/*
 * Immutable camera parameters: up offset, heading offset, field of view and look-ahead, fixed at
 * construction in that order.
 */
package com.telmevex.car.play.data;

/**
 * 摄像机参数. The argument order follows GameConfigLoader's call.
 */
public class CameraSettings {

	private final float upOffset;
	private final float headingOffset;
	private final float fov;
	private final float lookAhead;

	public CameraSettings(float upOffset, float headingOffset, float fov, float lookAhead) {
		this.upOffset = upOffset;
		this.headingOffset = headingOffset;
		this.fov = fov;
		this.lookAhead = lookAhead;
	}
}
