// Stand-in for the woo3d engine's MoveComponent (the maker's engine layer), not the real library.
package com.telmevex.woo3d.entity;

import com.threed.jpct.SimpleVector;

/** Speeds in units per second; turnDirection 0 none, 1 left, 2 right. */
public class MoveComponent extends Component {

	public float speed, maxSpeed, normalMaxSpeed, acceleration, turnSpeed, headingDelta;
	public int turnDirection;

	public MoveComponent() {
		super(ComponentType.MOVE);
	}

	/** Active once it belongs to an entity. */
	public boolean isActive() {
		return entity != null;
	}

	/** speed moves toward maxSpeed by acceleration per second. */
	@Override
	public void update(long dt) {
		float step = acceleration * dt / 1000f;
		speed = speed < maxSpeed ? Math.min(maxSpeed, speed + step) : Math.max(maxSpeed, speed - step);
	}

	/** Moves the entity's model. */
	public void translate(SimpleVector v) {
		((Model3DComponent) entity.getComponent(ComponentType.MODEL3D)).getModel().translate(v);
	}

	/** Nothing in the stand-in reads the velocity, so it is not kept. */
	public void setVelocity(SimpleVector v) {
	}

	@Override
	public void reset() {
		speed = 0;
		maxSpeed = normalMaxSpeed;
		turnDirection = 0;
		headingDelta = 0;
	}
}
