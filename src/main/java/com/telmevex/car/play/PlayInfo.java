/*
 * Pairs one race's context with its road; PlayPhase names the start and finishing phases.
 */
package com.telmevex.car.play;

/**
 * 一场比赛的上下文与赛道
 */
public class PlayInfo {

	public enum PlayPhase {
		START, FINISHING
	}

	private final PlayContext context;
	private final Road road;

	public PlayInfo(PlayContext context, Road road) {
		this.context = context;
		this.road = road;
	}

	public PlayContext getContext() {
		return context;
	}

	public Road getRoad() {
		return road;
	}
}
