/*
 * Holds the race time limit in milliseconds: 40000 by default, raised by addTime.
 */
package com.telmevex.car.play.goldrace;

/**
 * 金币赛规则：限时40秒，加时道具延长
 */
public class RaceRules {

	private long timeLimit = 40000;

	/** 毫秒 */
	public void addTime(long ms) {
		timeLimit += ms;
	}

	public long getTimeLimit() {
		return timeLimit;
	}
}
