/*
 * Extends the game context with the hosting Activity and the race Stage; the activity is also
 * passed up as the base context.
 */
package com.telmevex.car.play;

import android.app.Activity;

import com.threed.jpct.World;
import com.telmevex.woo3d.context.GameContext;

/**
 * 比赛的上下文：世界、界面和关卡
 */
public class PlayContext extends GameContext {

	private final Activity activity;
	private final Stage stage;

	public PlayContext(Activity activity, World world, Stage stage) {
		super(activity, world);
		this.activity = activity;
		this.stage = stage;
	}

	public Activity getActivity() {
		return activity;
	}

	public Stage getStage() {
		return stage;
	}
}
