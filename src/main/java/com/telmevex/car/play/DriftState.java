package com.telmevex.car.play;

/**
 * 漂移状态: 无, 开始, 保持, 结束.
 */
public enum DriftState {
	NONE, STARTING, KEEPING, ENDING
}
