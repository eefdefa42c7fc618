/*
 * An item rule adding nothing to the shared carry, cooldown and flag.
 */
package com.telmevex.car.play.data;

public class ShieldRule extends RuleItem {

	public ShieldRule(RuleSet ruleSet) {
		super(ruleSet);
	}
}
