/*
 * Holds the immutable data for one car. Price is in units of ten thousand coins, so CarOwnership
 * multiplies it by 10000 before comparing it with money.
 */
package com.telmevex.car.view2d.init2d;

/**
 * 车辆定义：编号、价格（单位：万金币）、图片和属性等级.
 */
public class CarInfo {

	private final int id;
	private final int price;
	/**
	 * A drawable resource id. GameData passes R.drawable values here.
	 */
	private final int imageRes;
	/**
	 * Overall grade, shown apart from the three stat levels below.
	 */
	private final int level;
	private final int speedLevel;
	private final int accelerationLevel;
	private final int handlingLevel;

	public CarInfo(int id, int price, int imageRes, int level, int speedLevel, int accelerationLevel, int handlingLevel) {
		this.id = id;
		this.price = price;
		this.imageRes = imageRes;
		this.level = level;
		this.speedLevel = speedLevel;
		this.accelerationLevel = accelerationLevel;
		this.handlingLevel = handlingLevel;
	}

	public int getId() {
		return id;
	}

	public int getPrice() {
		return price;
	}

	public int getImageRes() {
		return imageRes;
	}

	public int getLevel() {
		return level;
	}

	public int getSpeedLevel() {
		return speedLevel;
	}

	public int getAccelerationLevel() {
		return accelerationLevel;
	}

	public int getHandlingLevel() {
		return handlingLevel;
	}
}
