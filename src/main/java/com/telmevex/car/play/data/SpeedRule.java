/*
 * A speed rule of an AI config: whether it applies ahead of the player, a start waypoint, a
 * waypoint unit and a speed multiplier, all set through setters.
 */
package com.telmevex.car.play.data;

public class SpeedRule {

	private final AiConfig config;
	private boolean aheadOfPlayer;
	private int startWaypoint;
	private int unitWaypoint;
	private float speedMulti;

	public SpeedRule(AiConfig config) {
		this.config = config;
	}

	public void setAheadOfPlayer(boolean aheadOfPlayer) {
		this.aheadOfPlayer = aheadOfPlayer;
	}

	public void setStartWaypoint(int startWaypoint) {
		this.startWaypoint = startWaypoint;
	}

	public void setUnitWaypoint(int unitWaypoint) {
		this.unitWaypoint = unitWaypoint;
	}

	public void setSpeedMulti(float speedMulti) {
		this.speedMulti = speedMulti;
	}
}
