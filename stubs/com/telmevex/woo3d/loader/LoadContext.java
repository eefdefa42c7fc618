// Stand-in for the woo3d engine's LoadContext (the maker's engine layer), not the real library.
package com.telmevex.woo3d.loader;

import com.telmevex.woo3d.context.GameContext;

public class LoadContext {

	private final GameContext context;

	public LoadContext(GameContext context) {
		this.context = context;
	}

	public GameContext getContext() {
		return context;
	}
}
