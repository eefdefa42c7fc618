// Stand-in for the woo3d engine's Entity (the maker's engine layer), not the real library.
package com.telmevex.woo3d.entity;

import com.telmevex.woo3d.context.GameContext;

import java.util.EnumMap;
import java.util.Map;

/** Holds at most one component per type. */
public class Entity {

	private final GameContext engine;
	private final Map<Component.ComponentType, Component> components = new EnumMap<>(
			Component.ComponentType.class);

	public Entity(GameContext engine) {
		this.engine = engine;
	}

	public void addComponent(Component c) {
		c.entity = this;
		components.put(c.getType(), c);
	}

	public Component getComponent(Component.ComponentType type) {
		return components.get(type);
	}

	public GameContext getEngine() {
		return engine;
	}
}
