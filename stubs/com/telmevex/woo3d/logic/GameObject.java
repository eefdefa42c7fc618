// Stand-in for the woo3d engine's GameObject (the maker's engine layer), not the real library.
package com.telmevex.woo3d.logic;

import com.telmevex.woo3d.context.GameContext;

/** Something the frame loop updates; tick runs only between start and reset. */
public class GameObject {

	protected final GameContext context;
	private boolean running;

	public GameObject(GameContext context) {
		this.context = context;
	}

	public void start() {
		running = true;
	}

	public void reset() {
		running = false;
	}

	public boolean isRunning() {
		return running;
	}

	public void update(long dt) {
		if (running) {
			tick(dt);
		}
	}

	public void tick(long dt) {
	}
}
