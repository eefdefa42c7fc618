/*
 * After a car is bought, re-runs the car selection screen's normal selection path.
 */
package com.telmevex.car.view2d.dialog;

import com.telmevex.car.view2d.init2d.GameManager;
import com.telmevex.car.view2d.selectcar.SelectCar;

/**
 * 购车之后的界面处理.
 */
public class CarSelectionHelper {

	/** 选中刚买的车（当前选中的车），刷新价格、按钮和属性条 */
	public static void afterPurchase(SelectCar activity) {
		// Relies on the purchase code having already stored the new car in progress.selectedCar.
		activity.onCarSelected(GameManager.getProgress().selectedCar);
	}
}
