// Stand-in for jPCT's CollisionEvent (the 3D renderer's collision report), not the real library.
package com.threed.jpct;

public class CollisionEvent {

	private final Object3D object;

	public CollisionEvent(Object3D object) {
		this.object = object;
	}

	/** The object that was hit (the one whose listener is told) */
	public Object3D getObject() {
		return object;
	}
}
