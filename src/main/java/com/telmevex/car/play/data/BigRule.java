/*
 * An item rule with an extra behind time in milliseconds.
 */
package com.telmevex.car.play.data;

public class BigRule extends RuleItem {

	private long behindTime;

	public BigRule(RuleSet ruleSet) {
		super(ruleSet);
	}

	/** 毫秒 */
	public void setBehindTime(long behindTime) {
		this.behindTime = behindTime;
	}
}
