/*
 * An item rule that also carries a waypoint index.
 */
package com.telmevex.car.play.data;

public class SpeedUpRule extends RuleItem {

	private int waypoint;

	public SpeedUpRule(RuleSet ruleSet) {
		super(ruleSet);
	}

	public void setWaypoint(int waypoint) {
		this.waypoint = waypoint;
	}
}
