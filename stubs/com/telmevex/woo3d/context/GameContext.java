// Stand-in for the woo3d engine's GameContext (the maker's engine layer), not the real library.
package com.telmevex.woo3d.context;

import android.content.Context;

import com.threed.jpct.World;

public class GameContext {

	private final Context androidContext;
	private final World world;

	public GameContext(Context androidContext, World world) {
		this.androidContext = androidContext;
		this.world = world;
	}

	public World getWorld() {
		return world;
	}

	public Context getAndroidContext() {
		return androidContext;
	}
}
