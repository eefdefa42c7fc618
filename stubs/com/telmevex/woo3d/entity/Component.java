// Stand-in for the woo3d engine's entity Component (the maker's engine layer), not the real library.
package com.telmevex.woo3d.entity;

public abstract class Component {

	public enum ComponentType {
		MOVE, BUFF, MODEL3D, COLLISION, EFFECT, WAYPOINT
	}

	private final ComponentType type;
	/** Set by Entity.addComponent. */
	protected Entity entity;

	public Component(ComponentType type) {
		this.type = type;
	}

	public ComponentType getType() {
		return type;
	}

	public void update(long dt) {
	}

	public void reset() {
	}
}
