/*
 * Holds the computer cars' speed rules and item rule sets, filled through setters.
 */
package com.telmevex.car.play.data;

/**
 * 电脑车的速度规则和道具规则.
 */
public class AiConfig {

	private SpeedRule[] speedRules;
	private RuleSet[] ruleSets;

	public void setSpeedRules(SpeedRule[] speedRules) {
		this.speedRules = speedRules;
	}

	public void setRuleSets(RuleSet[] ruleSets) {
		this.ruleSets = ruleSets;
	}
}
