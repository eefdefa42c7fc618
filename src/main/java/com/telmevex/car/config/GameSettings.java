/*
 * An eagerly created singleton of debug switches; isAllPartsVisible always reports false.
 */
package com.telmevex.car.config;

/**
 * 调试设置.
 */
public class GameSettings {

	private static final GameSettings instance = new GameSettings();

	public static GameSettings getInstance() {
		return instance;
	}

	/** 碰撞检测后是否强制显示所有部件 */
	public boolean isAllPartsVisible() {
		return false;
	}
}
