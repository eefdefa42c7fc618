/*
 * An item rule that also carries a waypoint index.
 */
package com.telmevex.car.play.data;

public class MineRule extends RuleItem {

	private int waypoint;

	public MineRule(RuleSet ruleSet) {
		super(ruleSet);
	}

	public void setWaypoint(int waypoint) {
		this.waypoint = waypoint;
	}
}
