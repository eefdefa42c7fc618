/*
 * An item rule with only the shared carry, cooldown and flag.
 */
package com.telmevex.car.play.data;

public class MissileRule extends RuleItem {

	public MissileRule(RuleSet ruleSet) {
		super(ruleSet);
	}
}
