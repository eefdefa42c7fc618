/*
 * Car data by index; an index outside the array throws ArrayIndexOutOfBoundsException.
 */
package com.telmevex.car.play.data;

/**
 * 所有车的数据, 下标即车的index.
 */
public class CarList {

	private final RoadData[] cars;

	public CarList(RoadData[] cars) {
		this.cars = cars;
	}

	public RoadData get(int index) {
		return cars[index];
	}
}
