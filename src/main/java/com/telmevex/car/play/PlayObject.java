/*
 * Base for play-scene objects: adds empty enter, exit and prepare hooks to GameObject, plus a
 * start-phase test that subclasses may widen.
 */
package com.telmevex.car.play;

import com.telmevex.car.play.PlayInfo.PlayPhase;
import com.telmevex.woo3d.context.GameContext;
import com.telmevex.woo3d.logic.GameObject;

public abstract class PlayObject extends GameObject {
	
	public PlayObject(GameContext context) {
		super(context);
	}
	
	protected void onEnter() {}
	protected void onExit() {}
	public void onPrepare() {}

	/** 构造时传入的上下文 */
	public PlayContext getPlayContext() {
		// Throws ClassCastException if the constructor was given a context that is not a
		// PlayContext.
		return (PlayContext) context;
	}

	protected boolean isStartPhase(PlayPhase playPhase) {
		return playPhase == PlayPhase.START;
	}
}
