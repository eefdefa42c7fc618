/*
 * Callback that CarAdapter calls with the new child index when the selection changes.
 */
package com.telmevex.car.view2d.selectcar;

/**
 * 选中车辆改变时的回调.
 */
public interface CarSelectListener {
	void onCarSelected(int index);
}
