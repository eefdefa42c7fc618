/*
 * Control tuning read from configuration: setters fill six floats, and getters expose the damping,
 * rotation multiplier and maximum rotation angle.
 */
package com.telmevex.car.play.data;

/**
 * 操控参数, 来自config.xml的control元素.
 */
public class CarSpec {

	/**
	 * Share of the previous frame's displacement that is kept, as a ratio; 0.8 would keep 80%.
	 */
	private float moveDamping;
	private float startRotateDegree;
	private float rotateMulit;
	private float maxRotateDegree;
	private float assistDrivePower;
	private float assistDriveAngle;

	/** 上一帧位移所占的比例 */
	public float getMoveDamping() {
		return moveDamping;
	}

	public float getRotateMulit() {
		return rotateMulit;
	}

	/** 角度 */
	public float getMaxRotateDegree() {
		return maxRotateDegree;
	}

	public void setMoveDamping(float moveDamping) {
		this.moveDamping = moveDamping;
	}

	public void setStartRotateDegree(float startRotateDegree) {
		this.startRotateDegree = startRotateDegree;
	}

	public void setRotateMulit(float rotateMulit) {
		this.rotateMulit = rotateMulit;
	}

	/**
	 * Set in degrees, matching the getter's unit.
	 */
	public void setMaxRotateDegree(float maxRotateDegree) {
		this.maxRotateDegree = maxRotateDegree;
	}

	public void setAssistDrivePower(float assistDrivePower) {
		this.assistDrivePower = assistDrivePower;
	}

	public void setAssistDriveAngle(float assistDriveAngle) {
		this.assistDriveAngle = assistDriveAngle;
	}
}
