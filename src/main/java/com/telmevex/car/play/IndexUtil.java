/*
 * Steps around a ring of count slots: next(4, 5) gives 0.
 */
package com.telmevex.car.play;

public class IndexUtil {

	/** 环形路径的下一个下标 */
	public static int next(int index, int count) {
		return (index + 1) % count;
	}
}
