package com.telmevex.car.play.data;

import com.threed.jpct.SimpleVector;

/**
 * 一辆车的数据, 来自config.xml的car元素. 参数顺序与GameConfigLoader的调用一致.
 */
public class RoadData {

	private final String model;
	private final float speed;
	private final float acc;
	private final float rotation;

	/**
	 * Only the player's values are kept: texture, the shared xrot, the flag, the en* values (for
	 * other cars) and the last value have no reader.
	 */
	public RoadData(String model, String texture, float speed, float acc, float rotationTopSpeed,
			SimpleVector xrot, boolean flag, float enAcc, float enRotationTopSpeed, float enSpeed,
			float scale) {
		this.model = model;
		this.speed = speed;
		this.acc = acc;
		this.rotation = rotationTopSpeed;
	}

	/** 模型名 */
	public String getModel() {
		return model;
	}

	/** 最高速度, 每秒单位 */
	public float getSpeed() {
		return speed;
	}

	/** 加速度, 每秒单位 */
	public float getAcc() {
		return acc;
	}

	/** 转向速度 */
	public float getRotation() {
		return rotation;
	}
}
