/*
 * Base of the item rules: each keeps its owning rule set and the carry count, cooldown and flag
 * set through setters.
 */
package com.telmevex.car.play.data;

/**
 * 一条道具规则: 携带数量, 冷却时间(毫秒), 标志.
 */
public abstract class RuleItem {

	protected final RuleSet ruleSet;
	private int carry;
	private long cooldown;
	private int flag;

	protected RuleItem(RuleSet ruleSet) {
		this.ruleSet = ruleSet;
	}

	public void setCarry(int carry) {
		this.carry = carry;
	}

	public void setCooldown(long cooldown) {
		this.cooldown = cooldown;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
